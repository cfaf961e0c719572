/*
 * Runs the home screen as four fragment tabs under a FragmentTabHost, with a custom bar of image
 * and text pairs that marks which tab is selected. Taps, onResume and two RxBus events all go
 * through checkMenu. checkMenu sets the enabled state of the eight bar views, records the chosen
 * tab in PbCache and switches the host's tab. Because the choice is stored in PbCache, onResume
 * can restore the tab last chosen here or one set elsewhere. Taps on the manager and my tabs
 * require a cached user, and the manager tab also requires a cached community.
 */
package com.zenbera.ysq.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.activity.disc.DiscoverFragment;
import com.zenbera.ysq.activity.mgr.ManagerFragment;
import com.zenbera.ysq.activity.my.MyFragment;
import com.zenbera.ysq.activity.rcmd.RcmmdFragment;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.util.PbIntent;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class HomeActivity extends BaseActivity {


    /**
     * Tags passed to newTabSpec. The order they are added in initViews fixes the indices 0 to 3
     * that checkMenu hands to setCurrentTab.
     */
    private static final String TAB_SPEC_RCMD = "RCMD";
    private static final String TAB_SPEC_DISC = "DISC";
    private static final String TAB_SPEC_MGR = "MGR";
    private static final String TAB_SPEC_MY = "MY";

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.iv_tab_rcmd)
    ImageView ivRcmd;
    @BindView(R.id.iv_tab_disc)
    ImageView ivDisc;
    @BindView(R.id.iv_tab_mgr)
    ImageView ivMgr;
    @BindView(R.id.iv_tab_my)
    ImageView ivMy;
    @BindView(R.id.tv_tab_mgr)
    TextView tvMgr;
    @BindView(R.id.tv_tab_rcmd)
    TextView tvRcmd;
    @BindView(R.id.tv_tab_disc)
    TextView tvDisc;
    @BindView(R.id.tv_tab_my)
    TextView tvMy;

    /**
     * Id of the bar item currently selected. It starts at 0, so the first checkMenu call from
     * initViews is never skipped by its same-id check.
     */
    int currentCheckMenuId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during layout, binding or tab setup lands in the catch. It shows a dialog
        // that cannot be cancelled and whose single button finishes the activity. Bus registration
        // comes last, so an earlier failure leaves the activity unregistered.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
            ButterKnife.bind(this);
            initViews();
            // Registering lets the two @Subscribe methods receive their tagged events; onDestroy
            // undoes it.
            RxBus.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(this).setMessage("程序执行出错:" + e.getMessage()).setCancelable(false).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTabText();
        // Maps the stored home target to a bar id, and any value other than disc, mgr or my falls
        // back to the recommend tab. Example: if the tag holds HOME_TARGET_MY, vId becomes
        // tab_menu_my. This path selects the tab directly, without the user and community checks
        // that a tap goes through.
        int target = PbCache.getHomeTargetTag();
        int vId;
        if (target == AppConst.HOME_TARGET_DISC) {
            vId = R.id.tab_menu_disc;
        } else if (target == AppConst.HOME_TARGET_MGR) {
            vId = R.id.tab_menu_mgr;
        } else if (target == AppConst.HOME_TARGET_MY) {
            vId = R.id.tab_menu_my;
        } else {
            vId = R.id.tab_menu_rcmd;
        }
        // Skipping when the tab is already selected avoids redoing the view state and the tab
        // switch on every resume.
        if (currentCheckMenuId != vId) checkMenu(vId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }


    /**
     * Refreshed on each resume, so the manager label follows the community flag in DataCache after
     * returning from other screens.
     */
    private void setTabText() {
        if (DataCache.instance().isHasCommunity()) {
            tvMgr.setText("管理");
        } else {
            tvMgr.setText("创建社圈");
        }
    }

    /**
     * setup must come before addTab, and R.id.realcontent is the container the tab fragments are
     * placed into. Indicators are empty because the bar views supply the visible tab controls.
     */
    private void initViews() {
        //mTabHost配置
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.realcontent);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SPEC_RCMD)
                        .setIndicator(""),
                RcmmdFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SPEC_DISC)
                        .setIndicator(""),
                DiscoverFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SPEC_MGR)
                        .setIndicator(""),
                ManagerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SPEC_MY)
                        .setIndicator(""),
                MyFragment.class, null);


        // Recommend is the initial tab; onResume may then move to a stored target.
        checkMenu(R.id.tab_menu_rcmd);
    }

    /**
     * Does nothing when id is already current or is not one of the four bar ids. Each case enables
     * only its own image and text, stores the matching home target tag and switches to the tab
     * index that initViews added for it.
     */
    private void checkMenu(int id) {
        if (currentCheckMenuId != id) {
            currentCheckMenuId = id;
            switch (id) {
                case R.id.tab_menu_rcmd:
                    ivRcmd.setEnabled(true);
                    ivDisc.setEnabled(false);
                    ivMgr.setEnabled(false);
                    ivMy.setEnabled(false);
                    tvRcmd.setEnabled(true);
                    tvDisc.setEnabled(false);
                    tvMgr.setEnabled(false);
                    tvMy.setEnabled(false);
                    // Saving the tag here is what lets onResume restore this tab later.
                    PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
                    mTabHost.setCurrentTab(0);
                    break;
                case R.id.tab_menu_disc:
                    ivRcmd.setEnabled(false);
                    ivDisc.setEnabled(true);
                    ivMgr.setEnabled(false);
                    ivMy.setEnabled(false);
                    tvRcmd.setEnabled(false);
                    tvDisc.setEnabled(true);
                    tvMgr.setEnabled(false);
                    tvMy.setEnabled(false);
                    PbCache.setHomeTargetTag(AppConst.HOME_TARGET_DISC);
                    mTabHost.setCurrentTab(1);
                    break;
                case R.id.tab_menu_mgr:
                    ivRcmd.setEnabled(false);
                    ivDisc.setEnabled(false);
                    ivMgr.setEnabled(true);
                    ivMy.setEnabled(false);
                    tvRcmd.setEnabled(false);
                    tvDisc.setEnabled(false);
                    tvMgr.setEnabled(true);
                    tvMy.setEnabled(false);
                    PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MGR);
                    mTabHost.setCurrentTab(2);
                    break;
                case R.id.tab_menu_my:
                    ivRcmd.setEnabled(false);
                    ivDisc.setEnabled(false);
                    ivMgr.setEnabled(false);
                    ivMy.setEnabled(true);
                    tvRcmd.setEnabled(false);
                    tvDisc.setEnabled(false);
                    tvMgr.setEnabled(false);
                    tvMy.setEnabled(true);
                    PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);
                    mTabHost.setCurrentTab(3);
                    break;

            }

        }
    }


    /**
     * Recommend and discover switch at once. Manager with no cached user opens LoginActivity with
     * "data" set to HOME_TARGET_MGR and leaves the selection unchanged. With a user but no
     * community, it opens the in-app browser instead. My follows the same login rule without the
     * community check. Exceptions go to AppUtil.showException and do not propagate.
     */
    @OnClick({R.id.tab_menu_rcmd, R.id.tab_menu_disc, R.id.tab_menu_mgr, R.id.tab_menu_my})
    void onTabMenuClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tab_menu_rcmd:
                    checkMenu(v.getId());
                    break;
                case R.id.tab_menu_disc:
                    checkMenu(v.getId());
                    break;
                case R.id.tab_menu_mgr:
                    if (DataCache.instance().getUser() == null) {
                        Bundle data = new Bundle();
                        data.putInt("data", AppConst.HOME_TARGET_MGR);
                        startActivity(LoginActivity.class, data); //请登录
                        break;
                    }
                    if (DataCache.instance().getMyCommunity() == null) {
                        PbIntent.startInnerBrowser(this, "http://m2.host.example/Community/CommunityAdd"); //请添加社圈
                        break;
                    }
                    checkMenu(v.getId());
                    break;
                case R.id.tab_menu_my:
                    if (DataCache.instance().getUser() == null) {
                        Bundle data = new Bundle();
                        data.putInt("data", AppConst.HOME_TARGET_MY);
                        startActivity(LoginActivity.class, data); //请登录
                        break;
                    }
                    checkMenu(v.getId());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showException(this, e);
        }

    }

    /**
     * Handles TAG_CHANGE_HOME_TAG_IMMEDIATELY by mapping the Integer to a tab the same way
     * onResume does, with unknown values going to recommend. The Integer is unboxed for each
     * comparison, so the payload must not be null.
     */
    @Subscribe(tags = {
            @Tag("TAG_CHANGE_HOME_TAG_IMMEDIATELY")
    })
    public void swithHomeTagImmediately(Integer target) {
        if (target == AppConst.HOME_TARGET_DISC) {
            checkMenu(R.id.tab_menu_disc);
        } else if (target == AppConst.HOME_TARGET_MY) {
            checkMenu(R.id.tab_menu_my);
        } else if (target == AppConst.HOME_TARGET_MGR) {
            checkMenu(R.id.tab_menu_mgr);
        } else {
            checkMenu(R.id.tab_menu_rcmd);
        }
    }

    /**
     * Selects the discover tab first, then stores the payload as given as the discover target in
     * PbCache.
     */
    @Subscribe(tags = {
            @Tag("TAG_CHAGE_TO_DISC_TAB")
    })
    public void switchToDiscTab(Integer target) {
        checkMenu(R.id.tab_menu_disc);
        PbCache.setDiscoverTargetTag(target);

    }


}
