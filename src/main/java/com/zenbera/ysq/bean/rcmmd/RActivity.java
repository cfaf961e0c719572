/*
 * Recommended activity mapped onto IRecommandItemView, with PreImage as image and a participant
 * count as description.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;

public class RActivity implements IRecommandItemView {

	/**
	 * 活动链接
	 */
	public String LinkUrl;

	/**
	 * 活动名字
	 */
	public String Title;

	/**
	 * 已报名人数
	 */
	public int EntryTotals;

	/**
	 * 活动图片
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
		// E.g. EntryTotals 35 gives "35人参与".
		return String.valueOf(EntryTotals) + "人参与";
	}

	@Override
	public String getLinkUrl() {
		return LinkUrl;
	}
}
