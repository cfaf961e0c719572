/*
 * Exposes a user record's capitalized fields through the IUserBasicInfo accessors, so callers read
 * account, avatar, credits, unread count and display name through the interface.
 */
package com.zenbera.ysq.bean.user;

import com.zenbera.ysq.bean.impl.IUserBasicInfo;

public class User implements IUserBasicInfo{
    public long UserID;
    public String UserName;
    public String HeadImg;
    public String NickName;
    public long PUID;
    public int Credits;
    public int NewMsgCount;

    public long getId() {
        return UserID;
    }

    @Override
    public String getAccount() {
        return UserName;
    }

    @Override
    public String getAvatarUrl() {
        return HeadImg;
    }

    @Override
    public int getCredits() {
        return Credits;
    }

    @Override
    public int getNewMsgCnt() {
        return NewMsgCount;
    }

    /**
     * The display name comes from NickName, while getAccount returns UserName.
     */
    @Override
    public String getName() {
        return NickName;
    }
}
