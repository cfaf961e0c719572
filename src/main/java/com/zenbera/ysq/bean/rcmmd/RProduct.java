/*
 * Recommended product mapped onto IRecommandItemView, with PreImage as image and Title as title.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;

public class RProduct  implements IRecommandItemView {

	/**
	 * 产品链接
	 */
	public String LinkUrl;

	/**
	 * 产品名字
	 */
	public String Title;

	/**
	 * 产品图片
	 */
	public String PreImage;

	@Override
	public String getImageUrl() {
		return PreImage;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public String getDesc() {
		// No description exists, so null is returned; callers must allow for it.
		return null;
	}

	@Override
	public String getLinkUrl() {
		return LinkUrl;
	}
}
