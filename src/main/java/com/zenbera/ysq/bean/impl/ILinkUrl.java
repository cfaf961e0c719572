package com.zenbera.ysq.bean.impl;

/**
 * persion to implementations the interface if has url pointed to web
 * site.
 * 
 */
public interface ILinkUrl {

    /**
     * Beans return their LinkUrl field, which is null when unset.
     */
    String getLinkUrl();
}
