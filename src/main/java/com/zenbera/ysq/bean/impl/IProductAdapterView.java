/*
 * Product list item data; DProduct supplies its view and comment totals as scan and leave counts.
 */
package com.zenbera.ysq.bean.impl;

public interface IProductAdapterView extends ILinkUrl {

    public String getCoverUrl();
    
    public String getName();

    public String getDetail();
    
    public int getScanCount();
    
    public int getLeaveCount();
    
}
