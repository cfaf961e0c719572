/*
 * Base list adapter for the discover lists. It holds the callback and footer flag shared by
 * subclasses, and declares the refresh, load-more and search operations they implement.
 */
package com.zenbera.ysq.activity.disc;

import android.widget.BaseAdapter;

import rx.functions.Action0;
import rx.functions.Action1;

abstract class BaseDiscAdapter extends BaseAdapter {

    protected boolean footerEnable = true;
    protected IAdapterCallBack callBack;
    /**
     * Cleared after the first onAdapterSet that has a non-null callback, so onFirstSetAdapter
     * fires only that once.
     */
    private boolean isFirst = true;

    public BaseDiscAdapter(IAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public void onAdapterSet() {

        if (callBack != null)
            callBack.onFooterEnable(footerEnable);

        if (isFirst && callBack != null) {
            callBack.onFirstSetAdapter();
            isFirst = false;
        }
    }

    public abstract void pullDownToRefresh(Action1<Throwable> throwableAction, Action0 finishAction);

    public abstract void pullUpToRefresh(Action1<Throwable> throwableAction, Action0 finishAction);

    public abstract void onAdapterSearch(String searchKey, Action1<Throwable> throwableAction, Action0 finishAction);
}
