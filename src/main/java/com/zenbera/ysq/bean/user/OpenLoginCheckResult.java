/*
 * Adds a first flag to the login response fields inherited from LRFBean.
 */
package com.zenbera.ysq.bean.user;

public class OpenLoginCheckResult extends LRFBean {
    /**
     * false:登录后查询用户信息返回的值
     * true:登录时查询用户是否绑定返回的值
     */
    public boolean first;
}
