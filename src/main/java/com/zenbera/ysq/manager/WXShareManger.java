/*
 * Builds WeChat SendMessageToWX.Req objects for text, image, music, web page and video shares, and
 * shareToWx sends one under a given app id. Each builder fills a WXMediaMessage with its media
 * object and texts. It may attach a thumbnail taken from a drawable resource, a local file, a
 * Bitmap or a URL, then hands the message to getReq, which adds a transaction id and picks chat or
 * timeline from isCircle. Thumbnail errors are caught in every builder except getImageBitmapReq,
 * so those builders still return a request, just without thumbData. getTextReq and
 * getImageBitmapReq return null on empty input, so check the result before calling shareToWx.
 */
package com.zenbera.ysq.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutionException;

import ms.frame.manager.MSImageLoader;
import ms.tool.BitmapUtil;
import ms.tool.FileUtil;

/**
 * WXShareManger
 */
public class WXShareManger {

    /**
     * Side length in pixels of the square thumbnail. getImageBmpByteArray and
     * getImagePathByteArray stretch any image to 90x90 whatever its aspect ratio, and the URL path
     * passes the same size to the loader.
     */
    public static final int THUMB_SIZE = 90;

    /**
     * 分享到微信
     * @param context
     * @param req
     * @param wxAPPID 应用ID
     */
    public static void shareToWx(Context context, SendMessageToWX.Req req, String wxAPPID) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAPPID);
        // A new IWXAPI is created and registered with wxAPPID on every call, and registration
        // comes before sendReq.
        api.registerApp(wxAPPID);
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // The id is the type followed by the current milliseconds, e.g. type "img" at 123456 ms
        // gives "img123456"; a null type yields the digits alone. Two requests of one type in the
        // same millisecond share an id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Common tail of every builder: attaches msg, a transaction id from buildTransaction(type) and
     * the chat or timeline scene.
     */
    private static SendMessageToWX.Req getReq(WXMediaMessage msg, String type, boolean isCircle) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = msg;
        //分享类型，发送到微信聊天 0
        //发送到微信朋友圈 WXSceneTimeline  1
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }


    /**
     * 字符串分享消息
     *
     * @param text  内容
     * @param isCircle 是否分享到朋友圈
     * @return
     */
    public static SendMessageToWX.Req getTextReq(String text, boolean isCircle) {
        // Null or empty text gives null instead of a request, so the result must be checked before
        // shareToWx.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text also becomes the message description.
        msg.description = text;

        return getReq(msg, "text", isCircle);
    }

    public static byte[] getImageResByteArray(Context context, int resId, boolean isRecycle) {
        // decodeResource gives null when the resource is not a decodable image, and that null is
        // returned in place of thumbnail bytes.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), resId);
        if (thumb == null) {
            return null;
        }
        return getImageBmpByteArray(thumb, isRecycle);
    }

    public static byte[] getImageBmpByteArray(Bitmap bmp, boolean isRecycle) {
        if (bmp == null) {
            return null;
        }
        // createScaledBitmap may return bmp itself when it is already THUMB_SIZE square, which is
        // why the next lines compare the two references.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        if (thumbBmp == null) {
            return null;
        }
        // The flag passed to toByteArray is true only when the thumbnail is a separate bitmap from
        // bmp.
        byte[] bs = BitmapUtil.toByteArray(thumbBmp, thumbBmp != bmp);
        // The source is recycled only when asked, and only after its bytes are taken, so a caller
        // passing false can keep using bmp.
        if (isRecycle) {
            bmp.recycle();
        }
        return bs;
    }

    public static byte[] getImagePathByteArray(String path, boolean isRecycle){
        // decodeFile gives null for a missing or undecodable file. createScaledBitmap then throws,
        // and every caller in this class catches that and leaves thumbData unset.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        if (isRecycle && thumbBmp != bmp) {//已是90x90时二者为同一图，由toByteArray回收
            bmp.recycle();
        }
        // Unlike getImageBmpByteArray, toByteArray always receives true here, even when thumbBmp
        // and bmp are one bitmap.
        return BitmapUtil.toByteArray(thumbBmp, true);
    }

    public static byte[] getImageUrlByteArray(Context context,String url,boolean isRecycle) throws ExecutionException, InterruptedException {
        // The loader is asked for a THUMB_SIZE by THUMB_SIZE image, and the file's bytes are
        // returned as they are, with no decoding or rescaling here.
        File file = MSImageLoader.loadFile(context,url,THUMB_SIZE,THUMB_SIZE);
        return FileUtil.getBytes(file);
    }



    public static SendMessageToWX.Req getImageBitmapReq(Bitmap imgBmp, boolean isRecycle, boolean isCircle) {
        // A null bitmap gives null instead of a request.
        if (imgBmp == null) {
            return null;
        }
        // The thumbnail leaves imgBmp alone; only isRecycle below decides whether it is recycled.
        WXImageObject imgObj = new WXImageObject(imgBmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = getImageBmpByteArray(imgBmp,false);
        if (isRecycle) {
            imgBmp.recycle();
        }
        return getReq(msg, "img", isCircle);
    }


    public static SendMessageToWX.Req getImageFileReq(String filePath, boolean isCircle) throws Exception {
        File file = new File(filePath);
        // A missing file throws before any message is built, so the thumbnail step only runs for
        // paths that exist.
        if (!file.exists()) {
            throw new Exception("文件不存在 path = " + filePath);
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        try {
            // The full image goes by path while the thumbnail is read from the same file. A
            // thumbnail failure is swallowed and the request is returned without thumbData.
            msg.thumbData = getImagePathByteArray(filePath, true);
        }catch (Exception e){}
        return getReq(msg, "img", isCircle);
    }

    public static SendMessageToWX.Req getImageUrlReq(Context context,String imgUrl, boolean isCircle) throws MalformedURLException, IOException {
        WXImageObject imgObj = new WXImageObject();
        // Only the URL is set on the image object; the thumbnail is fetched from that same URL.
        imgObj.imageUrl = imgUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        try {
            msg.thumbData = getImageUrlByteArray(context,imgUrl, true);
        }catch (Exception e){}
        return getReq(msg, "img", isCircle);
    }

    /**
     * title and summary become the message title and description; callers set the music URL field
     * and thumbnail themselves.
     */
    private static WXMediaMessage getMusicMediaMessage(WXMusicObject musicObject, String title, String summary) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = musicObject;
        msg.title = title;
        msg.description = summary;
        return msg;
    }

    /**
     * Music share pointing musicUrl at url, with a thumbnail from a drawable; an undecodable
     * resource leaves thumbData null.
     */
    public static SendMessageToWX.Req getMusicReq(Context context, int imgResId, String url, String title, String summary, boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImageResByteArray(context, imgResId, true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }

    /**
     * Same as getMusicReq, but the thumbnail comes from a local file path.
     */
    public static SendMessageToWX.Req getMusicPathReq(String path, String url, String title, String summary, boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImagePathByteArray(path,true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }

    /**
     * Same as getMusicReq, but the thumbnail is fetched from imgUrl.
     */
    public static SendMessageToWX.Req getMusicUrlReq(Context context,String imgUrl, String url, String title, String summary, boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImageUrlByteArray(context,imgUrl,true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }

    public static SendMessageToWX.Req getMusicLowBandReq(Context context, String url, String title, String summary, int imgResId, boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        // Low-band variant: url fills musicLowBandUrl and musicUrl is left unset.
        musicObj.musicLowBandUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImageResByteArray(context, imgResId, true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }



    /**
     * imgUrl is the thumbnail image URL, and url becomes the low-band music URL.
     */
    public static SendMessageToWX.Req getMusicLowBandUrlReq(Context context,String imgUrl, String url, String title, String summary,  boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicLowBandUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImageUrlByteArray(context, imgUrl, true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }


    /**
     * path is read as a local file path for the thumbnail, and url becomes the low-band music
     * URL.
     */
    public static SendMessageToWX.Req getMusicLowBandPathReq(String path, String url, String title, String summary,  boolean isCircle) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicLowBandUrl = url;
        WXMediaMessage msg = getMusicMediaMessage(musicObj, title, summary);
        try {
            msg.thumbData = getImagePathByteArray(path,true);
        }catch (Exception e){}
        return getReq(msg, "music", isCircle);
    }






    /**
     * Web page share with a thumbnail fetched from thumImgNetUrl. The overload below takes a
     * drawable id instead and puts it before shareUrl, so the argument order differs between the
     * two.
     */
    public static SendMessageToWX.Req getWebPageReq(Context context, String shareUrl, String thumImgNetUrl, String title, String summary, boolean isCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        try {
          msg.thumbData = getImageUrlByteArray(context,thumImgNetUrl,true);
        }catch (Exception e){}
        return getReq(msg, "webpage", isCircle);
    }

    public static SendMessageToWX.Req getWebPageReq(Context context, int thumResId, String shareUrl, String title, String summary, boolean isCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        try {
            msg.thumbData = getImageResByteArray(context,thumResId,true);
        }catch (Exception e){}
        return getReq(msg, "webpage", isCircle);
    }


    /**
     * Video share with a thumbnail fetched from thumbImgUrl, which comes last here; the overload
     * below takes a drawable id second.
     */
    public static SendMessageToWX.Req getVideoReq(Context context, String videoUrl, String title, String summary, String thumbImgUrl, boolean isCircle) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = summary;
        try {
            msg.thumbData = getImageUrlByteArray(context,thumbImgUrl,true);
        }catch (Exception e){}
        return getReq(msg, "video", isCircle);
    }

    public static SendMessageToWX.Req getVideoReq(Context context,  int imgResId, String videoUrl, String title, String summary, boolean isCircle) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = summary;
        try {
            msg.thumbData = getImageResByteArray(context,imgResId,true);
        }catch (Exception e){}
        return getReq(msg, "video", isCircle);
    }


    /**
     * No thumbnail is attached, and videoUrl goes only into videoLowBandUrl.
     */
    public static SendMessageToWX.Req getVideoLowBandReq(String videoUrl, String title, String summary, boolean isCircle) {
        WXVideoObject video = new WXVideoObject();
        video.videoLowBandUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = summary;
        return getReq(msg, "video", isCircle);
    }


}
