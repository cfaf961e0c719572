/*
 * Basic user profile data: avatar, name, account, new message count and credits.
 */
package com.zenbera.ysq.bean.impl;

public interface IUserBasicInfo {

    public String getAvatarUrl();

    public String getName();
    
    public String getAccount();

    public int getNewMsgCnt();
    
    public int getCredits();
    
}
