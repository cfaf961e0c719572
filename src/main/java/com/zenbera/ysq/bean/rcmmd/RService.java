/*
 * Recommended service mapped onto IRecommandItemView the same way as RProduct, image from
 * PreImage.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;

public class RService implements IRecommandItemView {

	
	/**
	 * 服务名字
	 */
	public String Title;
	
	/**
	 * 服务图片 URL
	 */
	public String PreImage;

	/**
	 * 链接 URL
	 */
	public String LinkUrl;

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
		// Returns null, not text, so callers must handle a missing description.
		return null;
	}

	@Override
	public String getLinkUrl() {
		return LinkUrl;
	}
}
