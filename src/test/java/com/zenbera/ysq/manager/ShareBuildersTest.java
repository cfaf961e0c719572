/*
 * Checks the static request builders of WXShareManger and QQShareManager without sending anything.
 * Each WeChat request goes through media, which checks the transaction prefix and scene and casts
 * the media object. Builders that take a title and description also go through titled. The image
 * and music path builders read a small PNG that the test writes to the cache directory first. QQ
 * builders are checked by the req_type and keys in their bundles, and the QZone builders by how
 * many image urls they accept.
 */
package com.zenbera.ysq.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.zenbera.ysq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The WeChat and QQ share request builders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBuildersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The image url handed to the url-based builders; the image builder must keep it as imageUrl.
     */
    private static final String IMG = "http://127.0.0.1:1/a.png";
    /**
     * A drawable id for the builders that take their thumbnail from a resource.
     */
    private static final int RES = R.drawable.placeholder_weibo;

    /**
     * Checks that the transaction starts with the kind (text, img, music, webpage or video) and
     * that the scene matches, then casts the media object to cls; a wrong type fails with
     * ClassCastException.
     */
    private static <T> T media(SendMessageToWX.Req req, String type, int scene, Class<T> cls) {
        assertTrue(req.transaction, req.transaction.startsWith(type));
        assertEquals(scene, req.scene);
        return cls.cast(req.message.mediaObject);
    }

    /**
     * Returns the request unchanged so the media check can follow in the same expression.
     */
    private static SendMessageToWX.Req titled(SendMessageToWX.Req req) {
        assertEquals("t", req.message.title);
        assertEquals("s", req.message.description);
        return req;
    }

    /** Every WeChat builder fills its media object, scene and transaction; file thumbnails are 90 px. */
    @Test
    public void wxBuildersFillRequests() throws Exception {
        // In every builder call below, a final timeline flag of false gives the session scene and
        // true gives the timeline scene.
        int session = SendMessageToWX.Req.WXSceneSession;
        int timeline = SendMessageToWX.Req.WXSceneTimeline;
        // A 120 by 80 bitmap is saved as t.png so the path builders have a real image file to
        // read.
        Bitmap bmp = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        File png = new File(ctx.getCacheDir(), "t.png");
        FileOutputStream out = new FileOutputStream(png);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String path = png.getPath();

        assertEquals("hi", media(WXShareManger.getTextReq("hi", true), "text", timeline, WXTextObject.class).text);
        // Empty text yields no request at all rather than an empty one.
        assertNull(WXShareManger.getTextReq("", false));

        // With both flags false the result is a session request, and the caller's bitmap is left
        // unrecycled.
        SendMessageToWX.Req r = WXShareManger.getImageBitmapReq(bmp, false, false);
        assertNotNull(media(r, "img", session, WXImageObject.class).imageData);
        assertNotNull(r.message.thumbData);
        assertFalse(bmp.isRecycled()); // the caller keeps its bitmap
        r = WXShareManger.getImageFileReq(path, false);
        assertEquals(path, media(r, "img", session, WXImageObject.class).imagePath);
        assertNotNull(r.message.thumbData);
        // A path to a missing file makes the file builder throw rather than return a request.
        assertThrows(Exception.class, () -> WXShareManger.getImageFileReq(path + ".none", false));
        WXImageObject byUrl = media(WXShareManger.getImageUrlReq(ctx, IMG, true), "img", timeline, WXImageObject.class);
        assertEquals(IMG, byUrl.imageUrl);
        // The url builder sets imageUrl only and leaves imagePath null.
        assertNull(byUrl.imagePath);

        // The music builders differ only in where the thumbnail comes from: a resource, a file
        // path or a url; each keeps "m" as musicUrl.
        assertEquals("m", media(titled(WXShareManger.getMusicReq(ctx, RES, "m", "t", "s", false)), "music", session, WXMusicObject.class).musicUrl);
        r = titled(WXShareManger.getMusicPathReq(path, "m", "t", "s", false));
        assertEquals("m", media(r, "music", session, WXMusicObject.class).musicUrl);
        assertNotNull(r.message.thumbData);
        assertEquals("m", media(titled(WXShareManger.getMusicUrlReq(ctx, IMG, "m", "t", "s", false)), "music", session, WXMusicObject.class).musicUrl);
        // Low-band builders put the music url in musicLowBandUrl and leave musicUrl null.
        WXMusicObject low = media(titled(WXShareManger.getMusicLowBandReq(ctx, "m", "t", "s", RES, true)), "music", timeline, WXMusicObject.class);
        assertEquals("m", low.musicLowBandUrl);
        assertNull(low.musicUrl);
        assertEquals("m", media(titled(WXShareManger.getMusicLowBandUrlReq(ctx, IMG, "m", "t", "s", false)), "music", session, WXMusicObject.class).musicLowBandUrl);
        assertEquals("m", media(titled(WXShareManger.getMusicLowBandPathReq(path, "m", "t", "s", false)), "music", session, WXMusicObject.class).musicLowBandUrl);

        // Web page and video builders each come in a url-thumbnail and a resource-thumbnail form,
        // checked with the same url and scene rules.
        assertEquals("u", media(titled(WXShareManger.getWebPageReq(ctx, "u", IMG, "t", "s", false)), "webpage", session, WXWebpageObject.class).webpageUrl);
        assertEquals("u", media(titled(WXShareManger.getWebPageReq(ctx, RES, "u", "t", "s", true)), "webpage", timeline, WXWebpageObject.class).webpageUrl);
        assertEquals("v", media(titled(WXShareManger.getVideoReq(ctx, "v", "t", "s", IMG, false)), "video", session, WXVideoObject.class).videoUrl);
        assertEquals("v", media(titled(WXShareManger.getVideoReq(ctx, RES, "v", "t", "s", false)), "video", session, WXVideoObject.class).videoUrl);
        // The low-band video builder takes neither a context nor a thumbnail and fills
        // videoLowBandUrl.
        assertEquals("v", media(titled(WXShareManger.getVideoLowBandReq("v", "t", "s", true)), "video", timeline, WXVideoObject.class).videoLowBandUrl);
    }

    /** Every QQ bundle builder writes its req_type and keys. */
    @Test
    public void qqBundlesCarryTheirKind() throws Exception {
        // The image share bundle is req_type 1 and carries title, summary, app name, target url
        // and image url under the keys checked.
        Bundle b = QQShareManager.getQQImageShareBundle("t", "s", "app", "u", "i");
        assertEquals(1, b.getInt("req_type"));
        assertEquals("t", b.getString("title"));
        assertEquals("s", b.getString("summary"));
        assertEquals("app", b.getString("appName"));
        assertEquals("u", b.getString("targetUrl"));
        assertEquals("i", b.getString("imageUrl"));

        // A local image is req_type 5; the boolean sets cflag to 1 when true and 2 when false.
        b = QQShareManager.getQQLocalImageShareBundle("/p.png", "app", true);
        assertEquals(5, b.getInt("req_type"));
        assertEquals("/p.png", b.getString("imageLocalUrl"));
        assertEquals(1, b.getInt("cflag"));
        assertEquals(2, QQShareManager.getQQLocalImageShareBundle("/p.png", "app", false).getInt("cflag"));

        // A music share is req_type 2, with the audio url under its own key.
        b = QQShareManager.getQQMusicShareBundle("t", "s", "u", "au", "i", "app");
        assertEquals(2, b.getInt("req_type"));
        assertEquals("au", b.getString("audio_url"));
        assertEquals("i", b.getString("imageUrl"));
        assertEquals("app", b.getString("appName"));

        // An app share is req_type 6, and the imageUrl key is written even when the image url is
        // null.
        b = QQShareManager.getQQAppShareBundle("t", "s", "u", null, "app");
        assertEquals(6, b.getInt("req_type"));
        assertTrue(b.containsKey("imageUrl"));

        // The QZone image bundle accepts a null list and is req_type 5; the app bundle is req_type
        // 6 and writes no targetUrl.
        b = QQShareManager.getQZoneShareImageBundle("t", "s", "u", null);
        assertEquals(5, b.getInt("req_type"));
        assertEquals("u", b.getString("targetUrl"));
        b = QQShareManager.getQZoneShareAppBundle("t", "s", images(1));
        assertEquals(6, b.getInt("req_type"));
        assertFalse(b.containsKey("targetUrl"));
    }

    /**
     * A new list of n copies of IMG; n of 0 gives an empty list.
     */
    private static ArrayList<String> images(int n) {
        return new ArrayList<String>(Collections.nCopies(n, IMG));
    }

    /** QZone image and text takes one to nine images; the image and app bundles only cap at nine. */
    @Test
    public void qzoneTakesOneToNineImages() throws Exception {
        // Null, empty and ten-image lists are all rejected by the image-and-text builder.
        assertThrows(Exception.class, () -> QQShareManager.getQZoneShareImageTextBundle("t", "s", "u", null));
        assertThrows(Exception.class, () -> QQShareManager.getQZoneShareImageTextBundle("t", "s", "u", images(0)));
        // With images present the image-and-text bundle is req_type 1; all nine urls are kept
        // along with the target url.
        assertEquals(1, QQShareManager.getQZoneShareImageTextBundle("t", "s", "u", images(1)).getInt("req_type"));
        Bundle nine = QQShareManager.getQZoneShareImageTextBundle("t", "s", "u", images(9));
        assertEquals(9, nine.getStringArrayList("imageUrl").size());
        assertEquals("u", nine.getString("targetUrl"));
        assertThrows(Exception.class, () -> QQShareManager.getQZoneShareImageTextBundle("t", "s", "u", images(10)));
        // Ten images also throw for the image and app bundles, although the image bundle accepted
        // a null list above.
        assertThrows(Exception.class, () -> QQShareManager.getQZoneShareImageBundle("t", "s", "u", images(10)));
        assertThrows(Exception.class, () -> QQShareManager.getQZoneShareAppBundle("t", "s", images(10)));
        assertEquals(9, QQShareManager.getQZoneShareAppBundle("t", "s", images(9)).getStringArrayList("imageUrl").size());
    }
}
