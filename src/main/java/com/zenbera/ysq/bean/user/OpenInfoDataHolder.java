/*
 * Extends OpenUserInfo with an attached login check result, and can copy its six profile fields
 * out to a new OpenUserInfo.
 */
package com.zenbera.ysq.bean.user;

import java.io.Serializable;

public class OpenInfoDataHolder extends OpenUserInfo implements Serializable{
    public OpenLoginCheckResult loginBean;

    /**
     * loginBean is not copied, so the returned object carries only the six profile fields.
     */
    public OpenUserInfo toOpenUInfo(){
        OpenUserInfo info = new OpenUserInfo();

        info.openid = this.openid;
        info.gender = this.gender;
        info.nickName = this.nickName;
        info.openType = this.openType;
        info.headImg = this.headImg;
        info.unionid = this.unionid;

        return info;
    }
}
