/*
 * Recommended community mapped onto IRecommandItemView, with Logo as image and Name as title.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;

public class RCommunity implements IRecommandItemView {

	/**
	 * 圈子链接
	 */
	public String LinkUrl;

	/**
	 * 圈子名字
	 */
	public String Name;

	/**
	 * 圈子图像
	 */
	public String Logo;

	@Override
	public String getImageUrl() {
		return Logo;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public String getDesc() {
		// Communities show no description, so an empty string is returned, not null.
		return "";
	}

	@Override
	public String getLinkUrl() {
		return LinkUrl;
	}
}
