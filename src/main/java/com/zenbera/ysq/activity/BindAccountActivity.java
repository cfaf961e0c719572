/*
 * Links a third-party login to a local account. The activity reads an OpenUserInfo from the
 * launching intent and offers two paths: log in without binding, or bind the third-party identity
 * to an existing account and password. Both paths call UserApi, show a progress dialog while the
 * request runs, and on success pass the result to onLoginSuccess. That method caches the user,
 * picks the home tab, and posts TAG_CLOSE_LRF_ACTIVITY on RxBus, which finishes this activity and
 * any other registered login-flow screen. Registering on the bus in onCreate and unregistering in
 * onDestroy is what makes that broadcast reach it.
 */
package com.zenbera.ysq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.bean.user.OpenUserInfo;
import com.zenbera.ysq.biz.api.UserApi;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import ms.frame.manager.MSLogger;

import rx.Subscriber;

public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.nav_home)
    ImageView ivHome;
    @BindView(R.id.nav_title)
    TextView tvTitle;
    @BindView(R.id.et_acct)
    EditText etAcc;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Third-party profile from the intent extra "extra_data". Both login calls read its fields, so
     * clicks assume it is non-null.
     */
    OpenUserInfo uInfo;

    Activity mActivity = this;

    //第一步：页面启动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bind_account);
            // If the extra is missing, the CustomException below skips ButterKnife.bind and bus
            // registration; the catch hands the error to AppUtil.onActivityLoadErr.
            uInfo = (OpenUserInfo) getIntent().getSerializableExtra("extra_data");
            if(uInfo == null){
                throw new CustomException("数据异常");
            }
            // The view fields stay null until this bind, so it must come before tvTitle and ivHome
            // are used.
            ButterKnife.bind(this);
            tvTitle.setText("账号绑定");
            ivHome.setVisibility(View.GONE);
            //注册订阅
            RxBus.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadErr(mActivity,e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退订
        try {
            // If onCreate failed before registering, unregister can throw; the try keeps that from
            // escaping onDestroy.
            RxBus.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //第一步：页面启动(重新启动)
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() returns the new one; without this the old
        // extra would be read again.
        setIntent(intent);
        uInfo = (OpenUserInfo) getIntent().getSerializableExtra("extra_data");
        // A missing extra leaves uInfo null and shows a dialog that cannot be cancelled, so its
        // button is the only way out and it closes the screen.
        if(uInfo == null){
            new AlertDialog.Builder(mActivity).setMessage("界面加载错误。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            }).setCancelable(false).create().show();
        }
    }

    /**
     * Routes the three bound clicks by view id. Any exception raised by a handler, such as one
     * from a null uInfo, is shown to the user instead of crashing.
     */
    @OnClick({R.id.btn_unbind, R.id.btn_bind, R.id.nav_back})
    void onViewClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_unbind:
                    onUnbindLoginClick();
                    break;
                case R.id.btn_bind:
                    onBindLoginClick();
                    break;
                case R.id.nav_back:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showException(mActivity, e);
        }
    }

    //第二步：未绑定登录
    void onUnbindLoginClick() {
        //登录
        UserApi.loginWithUnBind(uInfo.unionid, uInfo.openType, uInfo.nickName, uInfo.gender, uInfo.headImg).subscribe(new Subscriber<LRFBean>() {
            @Override
            public void onCompleted() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AppUtil.showException(mActivity, e);
            }

            @Override
            public void onNext(LRFBean lrfBean) {
                onLoginSuccess(lrfBean);
            }

            // Each request's subscriber has its own dialog field, so overlapping requests do not
            // dismiss each other's dialog.
            ProgressDialog dialog = null;

            @Override
            public void onStart() {
                // onStart runs on subscribe, before the request emits. This non-cancelable dialog
                // stays up until onCompleted or onError dismisses it.
                dialog = ProgressDialog.show(mActivity, "", "正在登录，请稍后...", false, false);
            }
        });
    }

    //第三步：绑定登录按钮
    void onBindLoginClick() {
        // Checks the account first, then the password, so only the first empty field is reported
        // and no request is sent.
        String acc = etAcc.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(acc)) {
            AppUtil.showDefToast(mActivity, "请输入账号");
        } else if (TextUtils.isEmpty(pwd)) {
            AppUtil.showDefToast(mActivity, "请输入密码");
        } else {
            //登录
            UserApi.loginWithBind(uInfo.unionid, uInfo.openType, acc, pwd).subscribe(new Subscriber<LRFBean>() {
                @Override
                public void onCompleted() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AppUtil.showException(mActivity, e);
                }

                @Override
                public void onNext(LRFBean lrfBean) {
                    onLoginSuccess(lrfBean);
                }

                ProgressDialog dialog = null;

                @Override
                public void onStart() {
                    dialog = ProgressDialog.show(mActivity, "", "正在登录，请稍后...", false, false);
                }
            });
        }
    }

    void onLoginSuccess(LRFBean lrfBean) {
        AppUtil.showDefToast(mActivity, "登录成功。");
        MSLogger.d(lrfBean.toString());
        // The order matters: user data and the home tab target are stored before the close event
        // makes subscribers finish.
        DataCache.instance().setUserData(lrfBean);
        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);
        // checkToMyTab below listens on this same tag, so posting it finishes this activity as
        // well as other subscribers.
        RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY", 1);
    }

    //订阅消息接收
    @Subscribe(tags = {@Tag("TAG_CLOSE_LRF_ACTIVITY")})
    public void checkToMyTab(Integer obj) {
        // The Integer payload is ignored; receiving the tag is the signal.
        mActivity.finish();
    }
}
