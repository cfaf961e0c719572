/*
 * Data for one section of the recommendation screen, implemented by RecommadFace: header
 * background, titles, more-target, footer text, items and layout type.
 */
package com.zenbera.ysq.bean.impl;

import java.util.List;

/** 
 * 对应于推荐界面各个栏目的数据
 *
 */
public interface IRecommandView {

	/**
	 * @return 栏目TitleView的背景资源
	 */
	int getBgResource();
	
	String getTitle();
	
	String getSubTitle();
	
	/**
	 * @return 对应需要打开的目标界面，具体值和目标界面在{@link com.zenbera.ysq.app.AppConst}中定义了
	 */
	int getMoreWithTarget();
	
	String getFooterString();
	
	List<? extends IRecommandItemView> getItemList();
	
	int getViewType();
}
