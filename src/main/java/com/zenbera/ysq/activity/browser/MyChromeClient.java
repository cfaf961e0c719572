package com.zenbera.ysq.activity.browser;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's title and its file-chooser requests to the listener (InnerBrowserActivity),
 * which answers the callback once a file is chosen or the choice is cancelled.
 */
public class MyChromeClient extends WebChromeClient {

    Activity mActivity;
    WebView mWebView;
    IMyChromeClientListener mListener;

    public MyChromeClient(Activity activity, WebView webView, IMyChromeClientListener listener) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.mListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mListener != null) {
            mListener.onReceiveTitle(title);
        }
    }

    /**
     * Android 5.0 and later. Returning true promises the callback an answer.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mListener == null) {
            return false;
        }
        mListener.onReceiveFileChooseAboveL(filePathCallback);
        return true;
    }

    /**
     * Before Android 5.0 the WebView calls these (not part of the public API) by name.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mListener != null) {
            mListener.onReceiveFileChoose(uploadMsg);
        }
    }

    public interface IMyChromeClientListener {
        void onReceiveTitle(String title);

        void onReceiveFileChooseAboveL(ValueCallback<Uri[]> filePathCallback);

        void onReceiveFileChoose(ValueCallback<Uri> fileUploadCallback);
    }
}
