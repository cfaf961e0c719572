/*
 * Place list item data: cover, name, size text, plus a link.
 */
package com.zenbera.ysq.bean.impl;

public interface IPlaceAdapterView extends ILinkUrl{

    public String getCoverUrl();

    public String getName();

    public String getSize();

}
