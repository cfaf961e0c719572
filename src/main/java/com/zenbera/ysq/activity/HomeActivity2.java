/*
 * Shows the same four-fragment home screen, but selects tabs through RadioButtons whose check
 * changes drive everything. checkMenu only marks a button checked. The resulting
 * onMenuCheckChanged call, wired in HomeActivity2_ViewBinding, records the target in PbCache,
 * switches the FragmentTabHost tab and updates currentCheckMenuId. When a login or community
 * requirement is not met, the handler checks the previously current button again. onResume and the
 * RxBus handlers reuse checkMenu to restore or change the tab.
 */
package com.zenbera.ysq.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.activity.disc.DiscoverFragment;
import com.zenbera.ysq.activity.mgr.ManagerFragment;
import com.zenbera.ysq.activity.my.MyFragment;
import com.zenbera.ysq.activity.rcmd.RcmmdFragment;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.util.PbIntent;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class HomeActivity2 extends BaseActivity {


    private static final String TAB_SPEC_RCMD = "RCMD";
    private static final String TAB_SPEC_DISC = "DISC";
    private static final String TAB_SPEC_MGR = "MGR";
    private static final String TAB_SPEC_MY = "MY";

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.rg_menu)
    RadioGroup mMenuGroup;
    @BindView(R.id.rb_rcmd)
    RadioButton rbRCMD;
    @BindView(R.id.rb_disc)
    RadioButton rbDisc;
    @BindView(R.id.rb_manager)
    RadioButton rbMgr;
    @BindView(R.id.rb_my)
    RadioButton rbMy;

    /**
     * Button of the last tab actually shown. It starts at rb_rcmd, so onResume does not reselect
     * recommend when the stored target is already recommend.
     */
    int currentCheckMenuId = R.id.rb_rcmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any setup failure shows a dialog that cannot be cancelled and whose only button finishes
        // the activity. Bus registration is the last step.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
            ButterKnife.bind(this);
            initViews();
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
        // Same mapping as HomeActivity, but to radio ids, with rb_rcmd as the fallback. Because
        // checkMenu goes through onMenuCheckChanged, a stored manager or my target still passes
        // the login and community checks.
        int target = PbCache.getHomeTargetTag();
        int vId;
        if (target == AppConst.HOME_TARGET_DISC) {
            vId = R.id.rb_disc;
        } else if (target == AppConst.HOME_TARGET_MGR) {
            vId = R.id.rb_manager;
        } else if (target == AppConst.HOME_TARGET_MY) {
            vId = R.id.rb_my;
        } else {
            vId = R.id.rb_rcmd;
        }
        // Skipped when the button is already current, so resuming does not redo the tab switch.
        if (currentCheckMenuId != vId) checkMenu(vId);
    }


    /**
     * Runs on every resume, so the manager button's text follows the community flag in DataCache.
     */
    private void setTabText() {
        if (DataCache.instance().isHasCommunity()) {
            rbMgr.setText("管理");
        } else {
            rbMgr.setText("创建社圈");
        }
    }

    /**
     * Unlike HomeActivity, no button is checked here. The starting selection relies on
     * currentCheckMenuId's default and on onResume.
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
    }

    /**
     * Checking a button that is already checked raises no change event, so calling this with the
     * current id has no effect. Ids outside the four buttons are ignored.
     */
    private void checkMenu(int id) {
        switch (id) {
            case R.id.rb_rcmd:
                rbRCMD.setChecked(true);
                break;
            case R.id.rb_disc:
                rbDisc.setChecked(true);
                break;
            case R.id.rb_manager:
                rbMgr.setChecked(true);
                break;
            case R.id.rb_my:
                rbMy.setChecked(true);
                break;

        }

    }


    @OnCheckedChanged({R.id.rb_rcmd, R.id.rb_disc, R.id.rb_manager, R.id.rb_my})
    void onMenuCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button becoming checked acts; a callback with isChecked false is ignored.
        if (isChecked) {
            try {
                switch (buttonView.getId()) {
                    case R.id.rb_rcmd:
                        // Recommend and discover switch with no requirement and then record their
                        // button as current.
                        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
                        mTabHost.setCurrentTab(0);
                        currentCheckMenuId = buttonView.getId();
                        break;
                    case R.id.rb_disc:
                        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_DISC);
                        mTabHost.setCurrentTab(1);
                        PbIntent.startInnerBrowser(this, "http://m2.host.example/Home/Test");
                        currentCheckMenuId = buttonView.getId();
                        break;
                    case R.id.rb_manager:
                        onMgrClick();
                        break;
                    case R.id.rb_my:
                        // With no user, LoginActivity opens with "data" set to HOME_TARGET_MY and
                        // the previous button is checked again. If that button had been unchecked
                        // by this one, re-checking it calls this handler again for it, which
                        // re-applies its tab. currentCheckMenuId is left unchanged.
                        if (DataCache.instance().getUser() == null) {
                            Bundle data = new Bundle();
                            data.putInt("data", AppConst.HOME_TARGET_MY);
                            startActivity(LoginActivity.class, data); //请登录
                            checkMenu(currentCheckMenuId);
                            break;
                        }
                        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);
                        mTabHost.setCurrentTab(3);
                        currentCheckMenuId = buttonView.getId();
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only printed, not shown to the user as HomeActivity does.
                e.printStackTrace();
            }
        }
    }

    /**
     * Manager needs a logged-in user and an existing community. With no user, the previous button
     * is re-checked. With no community, the creation page opens and the previous button is
     * re-checked too.
     */
    private void onMgrClick() {
        if (DataCache.instance().getUser() == null) {
            Bundle data = new Bundle();
            data.putInt("data", AppConst.HOME_TARGET_MGR);
            startActivity(LoginActivity.class, data); //请登录
            checkMenu(currentCheckMenuId);
        } else if (DataCache.instance().getMyCommunity() == null) {
            PbIntent.startInnerBrowser(this, "http://m2.host.example/Community/CommunityAdd"); //请添加社圈
            checkMenu(currentCheckMenuId);
        } else {

            // Success path: stores the manager target, shows tab 2 and makes rb_manager the
            // current button.
            PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MGR);
            mTabHost.setCurrentTab(2);
            currentCheckMenuId = R.id.rb_manager;
        }
    }

    /**
     * Handles TAG_CHANGE_HOME_TAG_IMMEDIATELY by checking the matching button, so the usual
     * handler checks still apply. Unknown values go to recommend, and a null payload fails on
     * unboxing.
     */
    @Subscribe(tags = {
            @Tag("TAG_CHANGE_HOME_TAG_IMMEDIATELY")
    })
    public void swithHomeTagImmediately(Integer target) {
        if (target == AppConst.HOME_TARGET_DISC) {
            checkMenu(R.id.rb_disc);
        } else if (target == AppConst.HOME_TARGET_MY) {
            checkMenu(R.id.rb_my);
        } else if (target == AppConst.HOME_TARGET_MGR) {
            checkMenu(R.id.rb_manager);
        } else {
            checkMenu(R.id.rb_rcmd);
        }
    }

    /**
     * Checks the discover button, whose handler switches the tab, then stores the payload as the
     * discover target.
     */
    @Subscribe(tags = {
            @Tag("TAG_CHAGE_TO_DISC_TAB")
    })
    public void switchToDiscTab(Integer target) {
        checkMenu(R.id.rb_disc);
        PbCache.setDiscoverTargetTag(target);

    }


}
