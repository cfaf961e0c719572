/*
 * Holds one call parsed from a page link: a method name, string parameters and two callback
 * fields. Lookups by key return an empty string when the key is missing, and the typed readers
 * fall back to 0 or false.
 */
package com.zenbera.ysq.activity.browser;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;

public class JsBridge {
    private String method;
    /**
     * Null until the first addParams or setParams call; getParams(String) allows for that.
     */
    private HashMap<String, String> params;

    private String callBack;
    private String callBackJsonValue;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }


    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getCallBackJsonValue() {
        return callBackJsonValue;
    }

    public void setCallBackJsonValue(String callBackJsonValue) {
        this.callBackJsonValue = callBackJsonValue;
    }

    @SuppressLint("DefaultLocale")
    public void addParams(String key, String value) {
        // Null or empty keys are dropped, and a null or empty value is stored as "", so values
        // added here are never null.
        if (!TextUtils.isEmpty(key)) {
            if (this.params == null) {
                this.params = new HashMap<String, String>();
            }
            this.params.put(key, TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public String getParams(String key) {
        if (!TextUtils.isEmpty(key) && this.params != null && this.params.containsKey(key)) {
            return this.params.get(key);
        }
        return "";
    }

    /**
     * A missing, empty or non-numeric value gives 0, e.g. "12" gives 12 and "abc" gives 0.
     */
    public int getParamsInt(String key) {
        int rtnValue = 0;
        String val = getParams(key);
        try {
            if (!TextUtils.isEmpty(val)) {
                rtnValue = Integer.parseInt(val);
            }
        }
        catch (Exception e) {
        }

        return rtnValue;
    }

    public long getParamsLong(String key) {
        long rtnValue = 0;
        String val = getParams(key);
        try {
            // There is no empty check here, so Long.parseLong("") throws and the catch leaves 0.
            rtnValue = Long.parseLong(val);
        }
        catch (Exception e) {
        }

        return rtnValue;
    }

    @SuppressLint("DefaultLocale")
    public boolean getParamsBool(String key) {
        boolean rtnValue = false;
        // Upper-casing makes the test case-insensitive: "true", "True" and "1" give true, and
        // anything else, including a missing key, gives false.
        String val = getParams(key).toUpperCase();
        if ("TRUE".equals(val) || "1".equals(val)) {
            rtnValue = true;
        }
        return rtnValue;
    }
}
