/*
 * Recommendation payload with one list per content kind plus top adverts; toFaceList turns the
 * non-empty content lists into display sections and calCount counts how many such sections there
 * will be. Adverts in topadlist are not part of either.
 */
package com.zenbera.ysq.bean.rcmmd;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;

import java.util.ArrayList;
import java.util.List;

public class Recommand {

	/**
	 * 商品
	 */
	public List<RProduct> productlist;
	
	/**
	 * 服务
	 */
	public List<RService> servicelist;
	
	/**
	 * 场地
	 */
	public List<RPlace> placelist;
	
	/**
	 * 活动
	 */
	public List<RActivity> activitylist;
	
	/**
	 * 圈子
	 */
	public List<RCommunity> communitylist;
	
	/**
	 * 广告
	 */
	public List<AD> topadlist;


    /**
     * Builds sections in a fixed order, activity, community, product, place, service, skipping any
     * list that is null or empty; e.g. only activities and places present gives two sections,
     * activity then place. Each section gets its own titles, footer, layout, background and
     * more-target.
     */
    public List<RecommadFace> toFaceList() {

        List<RecommadFace> ret = new ArrayList<RecommadFace>();
        if (activitylist != null && activitylist.size() > 0) {
			RecommadFace activity = new RecommadFace(
					activitylist,
					"最新活动",
					"ACTIVITY",
					"更多活动 >",
					RecommadFace.VIEW_TYPE_HORIZONTAL,
					R.drawable.bg_rcmd_activity,
                    AppConst.DISC_TARTGET_ACTIVITY
			);
            ret.add(activity);
        }

        if (communitylist != null && communitylist.size() > 0) {
			RecommadFace community = new RecommadFace(
					communitylist,
					"热门社圈",
					"COMMUNITY",
					"更多社圈 >",
					RecommadFace.VIEW_TYPE_HORIZONTAL,
					R.drawable.bg_rcmd_community,
                    AppConst.DISC_TARTGET_COMMUNITY
			);
            ret.add(community);
        }

        if (productlist != null && productlist.size() > 0) {
			RecommadFace product = new RecommadFace(
					productlist,
					"精选产品",
					"PRODUCT",
					"更多产品 >",
					RecommadFace.VIEW_TYPE_HORIZONTAL,
					R.drawable.bg_rcmd_product,
                    AppConst.DISC_TARGET_PRODUCT
			);

            ret.add(product);
        }

        // Places are the only section laid out vertically.
        if (placelist != null && placelist.size() > 0) {
			RecommadFace place = new RecommadFace(
					placelist,
					"场地展览",
					"PLACE",
					"更多场地 >",
					RecommadFace.VIEW_TYPE_VERTICAL,
					R.drawable.bg_rcmd_place,
                    AppConst.DISC_TARGET_PLACE
			);
            ret.add(place);
        }

        // Service has no footer text (null) and DISC_TARTGET_NONE as target.
        if (servicelist != null && servicelist.size() > 0) {
			RecommadFace service = new RecommadFace(
					servicelist,
					"服务",
					"SERVICE",
					null,
					RecommadFace.VIEW_TYPE_HORIZONTAL,
					R.drawable.bg_rcmd_service,
                    AppConst.DISC_TARTGET_NONE
			);
            ret.add(service);
        }
        return ret;
    }

	
	/**
	 * Applies the same five null-or-empty checks as toFaceList, so the result equals the size of
	 * its list, from 0 to 5; topadlist is never counted.
	 */
	public int calCount(){
		int count = 0;
		
		if(communitylist!=null&&communitylist.size()>0){
			count++;
		}
		
		if(activitylist!=null&&activitylist.size()>0){
			count++;
		}
		
		if(productlist!=null&&productlist.size()>0){
			count++;
		}
		
		if(placelist!=null&&placelist.size()>0){
			count++;
		}
		
		if(servicelist!=null&&servicelist.size()>0){
			count++;
		}
		
		return count;
	}
}
