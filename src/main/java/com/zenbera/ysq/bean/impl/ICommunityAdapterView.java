/*
 * Community list item data: avatar, name, detail, location, plus ILinkUrl's link.
 */
package com.zenbera.ysq.bean.impl;

public interface ICommunityAdapterView extends ILinkUrl{

    public String getAvatarUrl();

    public String getName();

    public String getDetail();

    // 小区
    public String getLocation();
    
}
