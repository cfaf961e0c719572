/*
 * Discovery product record mapped onto IProductAdapterView: PreImage as cover, Title as name,
 * TextSummary as detail.
 */
package com.zenbera.ysq.bean.disc;

import com.zenbera.ysq.bean.impl.IProductAdapterView;

public class DProduct implements IProductAdapterView{

    public long ArticleID;

    public String Title;

    public String TextSummary;
    
    public String CreationDateString;

    public String PreImage;

    public String LinkUrl;

    public int ViewTotals;

    public int CommentTotals;

    @Override
    public String getCoverUrl() {
        return PreImage;
    }

    @Override
    public String getName() {
        return Title;
    }

    @Override
    public String getDetail() {
        return TextSummary;
    }

    /**
     * Scan count comes from ViewTotals.
     */
    @Override
    public int getScanCount() {
        return ViewTotals;
    }

    /**
     * Leave count comes from CommentTotals.
     */
    @Override
    public int getLeaveCount() {
        return CommentTotals;
    }

    @Override
    public String getLinkUrl() {
        return LinkUrl;
    }
}
