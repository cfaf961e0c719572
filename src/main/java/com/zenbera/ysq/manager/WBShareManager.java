/*
 * Wraps the Weibo share SDK. register creates an IWeiboShareAPI for the app key and registers the
 * app, getWebpageObj builds a web page post, and share sends that post through the API from the
 * given activity, so register must come first.
 */
package com.zenbera.ysq.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Weibo share. Weibo's answer comes back to the sharing activity's onNewIntent, which hands it to
 * IWeiboShareAPI.handleWeiboResponse.
 */
public class WBShareManager {

    public static final String APP_KEY = "YOUR_WB_APP_KEY";

    public static IWeiboShareAPI register(Activity activity) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        // registerApp runs on every register call, so each activity that shares gets its own
        // registered API object.
        api.registerApp();
        return api;
    }

    /**
     * A web page post; a null thumb shares without a thumbnail.
     */
    public static BaseMediaObject getWebpageObj(String title, String desc, Bitmap thumb, String url, String defaultText) {
        WebpageObject obj = new WebpageObject();
        obj.title = title;
        obj.description = desc;
        if (thumb != null) {
            obj.setThumbImage(thumb);
        }
        obj.actionUrl = url;
        obj.defaultText = defaultText;
        return obj;
    }

    public static void share(Activity activity, IWeiboShareAPI api, BaseMediaObject mediaObject) {
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current time in milliseconds becomes the transaction id that identifies this
        // request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.mediaObject = mediaObject;
        api.sendRequest(activity, request);
    }
}
