/*
 * Notifications BaseDiscAdapter subclasses send to whoever hosts their list.
 */
package com.zenbera.ysq.activity.disc;

public interface IAdapterCallBack {

    /**
     * 没有更多数据时的响应
     */
    void noAdapterMoreData();

    void onFirstSetAdapter();

    void onFooterEnable(boolean enable);
}
