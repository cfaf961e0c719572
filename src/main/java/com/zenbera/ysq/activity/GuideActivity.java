/*
 * Decides the first screen of the app. When both the first-run flag and the new-version check in
 * PbCache are true, it inflates the guide layout and adds a GuideFragment. Otherwise it starts
 * HomeActivity and finishes itself. In both cases it then resets the home and discover target
 * tags.
 */
package com.zenbera.ysq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.manager.cache.PbCache;

/**
 * 功能：引导页<br/>
 */
public class GuideActivity extends BaseActivity {

    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            init();
            // Runs after init, including when init has already started HomeActivity and called
            // finish, so the tags are written on both paths.
            PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
            PbCache.setDiscoverTargetTag(AppConst.DISC_TARTGET_COMMUNITY);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadErr(this, e);
        }
    }

    private static final String TAG = "GuideActivity";

    private void init() throws CustomException {
        boolean isFirst = PbCache.getFirstRunTag();
        boolean isNewVersion = PbCache.isRunByNewVersion(true);
        // The guide is shown only when both flags are true. For example, first run with no new
        // version goes straight to home.
        if (isFirst && isNewVersion) {
            //显示引导页
            showGuideViews();
        } else {
            //进入主页
            showHomeViews();
        }
    }

    /**
     * 显示引导视图
     */
    private void showGuideViews() {
        setContentView(R.layout.activity_guid);
        GuideFragment gFrag = new GuideFragment();
        FragmentTransaction fs = getSupportFragmentManager().beginTransaction();
        fs.add(R.id.guidContent, gFrag);
        fs.commit();
    }

    /**
     * 显示主页视图
     *
     * @throws CustomException
     */
    private void showHomeViews() throws CustomException {
        startActivity(HomeActivity.class);
        // finish removes this routing screen, so Back from home does not return to it.
        finish();
    }


}
