/*
 * Click handler that opens one fixed URL in the in-app browser with the clicked view's context,
 * reporting any launch failure through AppUtil.showException instead of throwing.
 */
package com.zenbera.ysq.activity.pb;

import android.view.View;

import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.util.PbIntent;

/**
 * to open a url by inner browser
 */
public class ToInnerBrowserClickListener implements View.OnClickListener {
    String url;

    public ToInnerBrowserClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try {
            PbIntent.startInnerBrowser(v.getContext(), url);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showException(v.getContext(), e);
        }
    }
}
