/*
 * Activity list item data; the link URL comes from ILinkUrl.
 */
package com.zenbera.ysq.bean.impl;

public interface IActivityHDAdapterView extends ILinkUrl {

    public String getCoverUrl();

    public String getSubject();

    public String getTimeString();

    public int getPeopleCount();
}
