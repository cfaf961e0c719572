/*
 * Holder for one recommendation section: the constructor sets every field and the IRecommandView
 * getters only read them; Recommand.toFaceList creates one per non-empty list.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.bean.impl.IRecommandItemView;
import com.zenbera.ysq.bean.impl.IRecommandView;

import java.util.List;

public class RecommadFace implements IRecommandView {
	 
	/**
	 * Layout values for viewType; toFaceList uses VERTICAL only for places.
	 */
	public static final int VIEW_TYPE_HORIZONTAL = 0;
	
	public static final int VIEW_TYPE_VERTICAL = 1;
	
	 /**
	  * Package-private fields, set in this class only by the constructor.
	  */
	 List<? extends IRecommandItemView> datas;
	 
	 String title;
	 
	 String subTitle;
	 
	 String footerStr;
	 
	 int viewType;
	 
	 int bgRes;

	int moreWithTarget;
	 
	 /**
	  * The item list is stored by reference, so later changes to it show through getItemList;
	  * tartgetMore becomes moreWithTarget.
	  */
	 public RecommadFace(List<? extends IRecommandItemView> items,
             String title, String subTitle, String footerStr, int viewType, int bgRes, int tartgetMore) {
         super();
         this.datas = items;
         this.title = title;
         this.subTitle = subTitle;
         this.footerStr = footerStr;
         this.viewType = viewType;
         this.bgRes = bgRes;
         this.moreWithTarget = tartgetMore;
     }

	@Override
	public int getBgResource() {
		return bgRes;
	}

	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public int getMoreWithTarget() {
		return moreWithTarget;
	}

	@Override
	public String getFooterString() {
		return footerStr;
	}

	@Override
	public List<? extends IRecommandItemView> getItemList() {
		return datas;
	}

	@Override
	public int getViewType() {
		return viewType;
	}
}
