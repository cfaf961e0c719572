/*
 * Discovery activity record whose public fields are mapped onto IActivityHDAdapterView for list
 * adapters, with PreImage as cover and EntryTotals as people count.
 */
package com.zenbera.ysq.bean.disc;

import com.zenbera.ysq.bean.impl.IActivityHDAdapterView;

public class DActivity implements IActivityHDAdapterView {

    public long ActivityID;

    public String Title;

    public String StartDate;

    public String PreImage;

    public String LinkUrl;

    public int EntryTotals;

    public String StartDateString;
    
    @Override
    public String getCoverUrl() {
        return PreImage;
    }

    @Override
    public String getSubject() {
        return Title;
    }

    @Override
    public String getTimeString() {
        return StartDateString;
    }

    @Override
    public int getPeopleCount() {
        return EntryTotals;
    }

    @Override
    public String getLinkUrl() {
        return LinkUrl;
    }
}
