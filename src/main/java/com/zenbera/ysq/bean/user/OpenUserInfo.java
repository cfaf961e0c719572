/*
 * Serializable holder for a third-party account's id, account type, gender, avatar, nickname and
 * unionid.
 */
package com.zenbera.ysq.bean.user;

import java.io.Serializable;

public class OpenUserInfo implements Serializable{
    public String openid;
    public String openType;
    public String gender;
    public String headImg;
    public String nickName;
    public String unionid;

    public static final String OPEN_TYPE_WIXIN = "Weixin";
}
