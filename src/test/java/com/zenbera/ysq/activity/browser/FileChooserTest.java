/*
 * Tests the chooser that InnerBrowserActivity's chrome listener opens when a page asks for a file.
 * Each test hands the listener a recording callback, finds the latest dialog, and clicks one of
 * its buttons by its label text. It then checks what reaches the callback: null on cancel, on back
 * or on a camera that cannot start, the picked uri for the newer callback, and a file uri built
 * from the resolved path for the older one. The same provider class is registered under two
 * authorities before the activity is built, so path lookups and camera scans get fixed answers.
 */
package com.zenbera.ysq.activity.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's file chooser: ActionSheet (camera / album / cancel) and UriUtil turning the picked
 * uri into the file path handed to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    /** A media provider holding one picture at /sdcard/DCIM/a.jpg. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri, projection or selection, returns one row in the single
         * DATA column, so any content uri under these authorities resolves to the same path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return c;
        }
        /** The scan a camera file:// output goes through before the camera starts. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Returns the same content uri under EXTRA_STREAM whatever method or arguments are
            // passed.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }
        /**
         * The remaining operations store nothing and return null or zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Records what the page is handed. */
    static class Page<T> implements ValueCallback<T> {
        /**
         * Values are kept in arrival order; tests check the count as well as the value, so a
         * repeated call or a missing call shows up.
         */
        final List<T> values = new ArrayList<T>();
        @Override public void onReceiveValue(T value) { values.add(value); }
    }

    private InnerBrowserActivity act;

    @Before
    public void openBrowser() {
        // One provider class serves both the test authority that picked uris use and the real
        // media authority; both must be registered before the activity is built below.
        Robolectric.setupContentProvider(MediaProvider.class, "ms.test.media");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent it = new Intent().putExtra("extra_data", "127.0.0.1:9/page");
        act = Robolectric.buildActivity(InnerBrowserActivity.class, it).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the label
     * exactly; if no view matches, nothing is clicked and no error is raised.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                click(((ViewGroup) v).getChildAt(i), text);
            }
        }
        // Runs for every visited view, so work posted by a click has run before the outer call
        // returns.
        idle();
    }

    private static Dialog sheet() {
        idle();
        // Takes whichever dialog was shown last, so the sheet has to be the most recent dialog
        // opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void cancelHandsThePageAnEmptyResult() throws Exception {
        Page<Uri[]> page = new Page<Uri[]>();
        act.chromeListener.onReceiveFileChooseAboveL(page);
        Dialog d = sheet();
        click(d.getWindow().getDecorView(), "取消");
        assertFalse(d.isShowing());
        assertEquals(1, page.values.size());
        // Cancel delivers one null, not an empty array.
        assertNull(page.values.get(0));

        // Back (or a touch outside) cancels the same way.
        page = new Page<Uri[]>();
        act.chromeListener.onReceiveFileChooseAboveL(page);
        // Cancelling the dialog itself takes the same path as back or an outside touch; the idle
        // lets the cancel listener run.
        sheet().cancel();
        idle();
        assertEquals(1, page.values.size());
        assertNull(page.values.get(0));

        // So does a camera that cannot start: a file stands where the picture folder goes.
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), act.getExternalCacheDir()}) {
            dir.mkdirs();
            assertTrue(new File(dir, "Eha").createNewFile());
        }
        page = new Page<Uri[]>();
        act.chromeListener.onReceiveFileChooseAboveL(page);
        click(sheet().getWindow().getDecorView(), "拍照");
        assertEquals(1, page.values.size());
        assertNull(page.values.get(0));
    }

    @Test
    public void buttonsOpenCameraOrAlbum() {
        Page<Uri[]> page = new Page<Uri[]>();
        act.chromeListener.onReceiveFileChooseAboveL(page);
        click(sheet().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Starting the camera hands the page nothing yet; the answer would come with the activity
        // result.
        assertTrue(page.values.isEmpty());

        // The recorder is reused; the camera request got no answer, so its list is still empty
        // before the album result arrives.
        act.chromeListener.onReceiveFileChooseAboveL(page);
        click(sheet().getWindow().getDecorView(), "从相册获取");
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://ms.test.media/images/1");
        // Delivers the album result through the activity's onActivityResult, matched to the
        // request the pick was started with.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, page.values.size());
        // The newer callback receives the picked content uri itself, not a resolved path.
        assertEquals(picked, page.values.get(0)[0]);
    }

    /** The old WebView callback gets a file uri built from UriUtil's path. */
    private String pickOld(Uri picked) {
        Page<Uri> page = new Page<Uri>();
        act.chromeListener.onReceiveFileChoose(page);
        click(sheet().getWindow().getDecorView(), "从相册获取");
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Reads the first value; if nothing arrived this fails with an index error.
        return page.values.get(0).toString();
    }

    @Test
    public void contentAndFileUrisBecomePaths() {
        assertEquals("file:////sdcard/DCIM/a.jpg", pickOld(Uri.parse("content://ms.test.media/images/1")));
        assertEquals("file:////sdcard/b.jpg", pickOld(Uri.parse("file:///sdcard/b.jpg")));
    }
}
