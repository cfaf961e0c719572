/*
 * Groups the cookie, user and community objects carried by one response body, on top of the
 * BaseBean fields.
 */
package com.zenbera.ysq.bean.user;

import com.zenbera.ysq.bean.BaseBean;

/**
 * 登录,注册和第三方登录后查询用户接口返回的body数据
 */
public class LRFBean extends BaseBean {
    public Cookie cookie;
    public User user;
    public MyCommunity community;
}
