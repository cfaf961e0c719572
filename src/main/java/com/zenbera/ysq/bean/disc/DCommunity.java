/*
 * Discovery community record mapped onto ICommunityAdapterView for list adapters: Logo serves as
 * the avatar, Description as detail and RegionName as location.
 */
package com.zenbera.ysq.bean.disc;

import com.zenbera.ysq.bean.impl.ICommunityAdapterView;

public class DCommunity implements ICommunityAdapterView {

    public long CommunityID;

    public String CommunityName;

    public String RegionName;

    public String Logo;

    public String Description;

    public String LinkUrl;

    public String CreationDateString;

    @Override
    public String getAvatarUrl() {
        return Logo;
    }

    @Override
    public String getName() {
        return CommunityName;
    }

    @Override
    public String getDetail() {
        return Description;
    }

    @Override
    public String getLocation() {
        // RegionName is the only location field on this record.
        return RegionName;
    }

    @Override
    public String getLinkUrl() {
        return LinkUrl;
    }
}
