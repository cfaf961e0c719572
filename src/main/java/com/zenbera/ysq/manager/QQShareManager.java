package com.zenbera.ysq.manager;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQShareManager
 */
public class QQShareManager {
    /**
     * @param tencentAppId APPID
     */
    public static void shareToQQ(Activity activity, String tencentAppId, String title, String summary, String appName, String targetUrl, String imageUrl, IUiListener iUiListener) {
        // Uses the calling Activity as context. The bundle gets req_type 1 plus imageUrl from
        // getQQImageShareBundle.
        Tencent tencent = Tencent.createInstance(tencentAppId, activity);
        final Bundle params = getQQImageShareBundle(title, summary, appName, targetUrl, imageUrl);
        tencent.shareToQQ(activity, params, iUiListener);
    }

    public static void shareToQZone(Activity activity, String tencentAppId, String title, String summary, String appName, String targetUrl, ArrayList<String> imgList, IUiListener iUiListener) throws Exception {
        // The bundle is built first, so a null, empty or over-nine image list throws before any
        // Tencent instance is created.
        Bundle params = getQZoneShareImageTextBundle(title, summary, targetUrl, imgList);

        Tencent tencent = Tencent.createInstance(tencentAppId, activity);
        tencent.shareToQzone(activity, params, iUiListener);
    }

    /**
     * Base for text-and-link shares. getQQImageShareBundle adds imageUrl on top of these keys.
     */
    public static Bundle getQQShareBundle(String title, String summary, String appName, String targeUrl) {
        Bundle bundle = new Bundle();
        // req_type picks the share kind, and each builder here sets its own value.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);//标题
        bundle.putString("summary", summary);//摘要
        bundle.putString("targetUrl", targeUrl);//web链接
        bundle.putString("appName", appName);
        return bundle;
    }

    /**
     * 分享图片的链接地址
     *
     * @param title         标题
     * @param summary       描述
     * @param appName       来源
     * @param targeUrl      点击地址
     * @param imageUrl      图片链接
     * @return
     */
    public static Bundle getQQImageShareBundle(String title, String summary, String appName, String targeUrl, String imageUrl) {
        Bundle bundle = getQQShareBundle(title, summary, appName, targeUrl);
        bundle.putString("imageUrl", imageUrl);//图片连接
        return bundle;
    }

    /**
     * 分享本地的图片
     *
     * @param localImgUrl 分享本地的图片地址
     * @return
     */
    public static Bundle getQQLocalImageShareBundle(String localImgUrl) {
        // Holds only the local path and req_type 5. The three-argument overload adds appName and
        // cflag.
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", localImgUrl);
        bundle.putInt("req_type", 5);
        return bundle;
    }

    /**
     * 分享本地图片
     *
     * @param localImgUrl
     * @param appName       应用名称
     * @param shareToQzone  为true时cflag取1，否则取2
     * @return
     */
    public static Bundle getQQLocalImageShareBundle(String localImgUrl, String appName, boolean shareToQzone) {
        // Starts from the one-argument bundle, so req_type stays 5.
        Bundle bundle = getQQLocalImageShareBundle(localImgUrl);
        bundle.putString("appName", appName);
        if (shareToQzone) {
            bundle.putInt("cflag", 1);
        } else {
            bundle.putInt("cflag", 2);
        }
        return bundle;
    }


    /**
     * 分享音乐
     *
     * @param title      标题
     * @param summary    描述
     * @param targetUrl  点击地址
     * @param audio_url  音乐地址
     * @return
     */
    public static Bundle getQQMusicShareBundle(String title, String summary, String targetUrl, String audio_url) {
        // The music overloads chain: this one sets req_type 2 and the four base keys, the next
        // adds imageUrl, the last adds appName.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);
        bundle.putString("title", title);//标题
        bundle.putString("summary", summary);//摘要
        bundle.putString("targetUrl", targetUrl);//web链接
        bundle.putString("audio_url", audio_url);//歌曲地址
        return bundle;
    }

    //--------------Music

    /**
     * 分享音乐
     *
     * @param title      标题
     * @param summary    描述
     * @param targetUrl  点击地址
     * @param audio_url  音乐地址
     * @param imageUrl   图片地址
     * @return
     */
    public static Bundle getQQMusicShareBundle(String title, String summary, String targetUrl, String audio_url, String imageUrl) {
        Bundle bundle = getQQMusicShareBundle(title, summary, targetUrl, audio_url);
        bundle.putString("imageUrl", imageUrl);
        return bundle;
    }

    /**
     * 分享音乐
     *
     * @param title      标题
     * @param summary    描述
     * @param targetUrl  点击地址
     * @param audio_url  音乐地址
     * @param imageUrl   图片地址
     * @param appName    应用名称
     * @return
     */
    public static Bundle getQQMusicShareBundle(String title, String summary, String targetUrl, String audio_url, String imageUrl, String appName) {
        Bundle bundle = getQQMusicShareBundle(title, summary, targetUrl, audio_url, imageUrl);
        bundle.putString("appName", appName);
        return bundle;
    }

    //--------------App

    /**
     * 分享应用
     *
     * @param title         标题
     * @param summary       描述
     * @param targetUrl     点击地址
     * @param thumImgUrl    图片地址
     * @param appName       应用名称
     * @return
     */
    public static Bundle getQQAppShareBundle(String title, String summary, String targetUrl, String thumImgUrl, String appName) {
        // Built on its own rather than from getQQShareBundle, so req_type is 6 and the imageUrl
        // key is always written, as null when thumImgUrl is null.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 6);
        bundle.putString("title", title);//标题
        bundle.putString("summary", summary);//摘要
        bundle.putString("targetUrl", targetUrl);//web链接
        bundle.putString("imageUrl", thumImgUrl);
        bundle.putString("appName", appName);
        return bundle;
    }


//--------------QQ Zone
    private static Bundle getQZoneShareBundle(int shareType, String title, String summary) {
        // Shared start for the QZone bundles. Callers add targetUrl and imageUrl after it.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", shareType);
        bundle.putString("title", title);//标题
        bundle.putString("summary", summary);//摘要
        return bundle;
    }

    /**
     * 分享 qq空间文字加图片
     *
     * @param title   标题
     * @param summary 描述
     * @param imgList 图片集合
     * @return
     */
    public static Bundle getQZoneShareImageTextBundle(String title, String summary, String targetUrl, ArrayList<String> imgList) throws Exception {
        // Needs one to nine images: a null or empty list throws, and so does a tenth image.
        if (imgList == null || imgList.size() == 0) {
            throw new Exception("图片地址不能为空。");
        } else if (imgList.size() > 9) {
            throw new Exception("最多分享9张图片");
        }
        Bundle bundle = getQZoneShareBundle(1, title, summary);
        bundle.putString("targetUrl", targetUrl);//web链接
        bundle.putStringArrayList("imageUrl", imgList);
        return bundle;
    }

    /**
     * 分享 qq空间图片
     *
     * @param title   标题
     * @param summary 描述
     * @param imgList 图片集合
     * @return
     */
    public static Bundle getQZoneShareImageBundle(String title, String summary, String targetUrl, ArrayList<String> imgList) throws Exception {
        // Unlike the image-text variant, a null list passes and is stored as null. Only more than
        // nine images throws.
        if (imgList != null) {
            if (imgList.size() > 9) {
                throw new Exception("最多分享9张图片");
            }
        }
        Bundle bundle = getQZoneShareBundle(5, title, summary);
        bundle.putString("targetUrl", targetUrl);//web链接
        bundle.putStringArrayList("imageUrl", imgList);
        return bundle;
    }
    //--------------App Show

    /**
     * 分享 qq空间应用
     *
     * @param title   标题
     * @param summary 描述
     * @param imgList 图片集合
     * @return
     */
    public static Bundle getQZoneShareAppBundle(String title, String summary, ArrayList<String> imgList) throws Exception {
        // Same nine-image limit, and a null list is allowed. No targetUrl key is written for this
        // type.
        if (imgList != null) {
            if (imgList.size() > 9) {
                throw new Exception("最多分享9张图片");
            }
        }
        Bundle bundle = getQZoneShareBundle(6, title, summary);
        bundle.putStringArrayList("imageUrl", imgList);
        return bundle;
    }


}
