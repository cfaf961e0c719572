/*
 * Holds a single Bus for the process, created by the nested Holder class the first time getBus()
 * touches it; the JVM runs that initialization once. The TAG_ strings are constants declared
 * beside it.
 */
package com.zenbera.ysq.manager;

import com.hwangjr.rxbus.Bus;

public class RxBus {
    public static final String TAG_CHANGE_HOME_TAG = "TAG_CHANGE_HOME_TAG";
    public static final String TAG_CHANGE_HOME_TAG_IMMEDIATELY = "TAG_CHANGE_HOME_TAG_IMMEDIATELY";
    public static final String TAG_CHAGE_TO_DISC_TAB = "TAG_CHAGE_TO_DISC_TAB";
    public static final String TAG_CLOSE_LRF_ACTIVITY = "TAG_CLOSE_LRF_ACTIVITY";

    private Bus mBus;

    private RxBus() {
        this.mBus = new Bus();
    }

    public static Bus getBus() {
        return Holder.instance.mBus;
    }

    private static class Holder {
        private static final RxBus instance = new RxBus();
    }
}
