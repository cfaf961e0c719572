/*
 * Recommended place mapped onto IRecommandItemView, using its area in square metres as the
 * description.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;

public class RPlace implements IRecommandItemView {

	/**
	 * 场地链接
	 */
	public String LinkUrl;

	/**
	 * 场地名字
	 */
	public String Title;

	/**
	 * 场地面积
	 */
	public int M2;

	/**
	 * 场地图片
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
		// E.g. M2 = 80 gives "80㎡".
		return M2 + "㎡";
	}

	@Override
	public String getLinkUrl() {
		return LinkUrl;
	}
}
