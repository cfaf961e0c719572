/*
 * Discovery place record mapped onto IPlaceAdapterView: PreImage as cover, Title as name, area as
 * size text.
 */
package com.zenbera.ysq.bean.disc;

import com.zenbera.ysq.bean.impl.IPlaceAdapterView;

public class DPlace implements IPlaceAdapterView {

    public long PlaceID;
    
    public String Title;

    public String TextSummary;
    
    public String CreationDateString;

    public DPlaceCategory Category;

    public String PreImage;

    public String LinkUrl;

    public int ViewTotals;

    public int CommentTotals;

    public int M2;

    @Override
    public String getCoverUrl() {
        return PreImage;
    }

    @Override
    public String getName() {
        return Title;
    }

    /**
     * Appends the square-metre sign to the area, e.g. M2 = 120 gives "120㎡".
     */
    @Override
    public String getSize() {
        return M2 + "㎡";
    }

    @Override
    public String getLinkUrl() {
        return LinkUrl;
    }
}
