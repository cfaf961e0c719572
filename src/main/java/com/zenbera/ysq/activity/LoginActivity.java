/*
 * Login screen built on LRFActivity, with the code row hidden. It checks that phone and password
 * are filled, then calls Api.userLoginAsync behind a progress dialog. A direct login or a
 * returning WX user both go to onLoginSuccess, which caches the user, saves a home target tag and
 * posts TAG_CLOSE_LRF_ACTIVITY. That post finishes this screen and other subscribed flow screens.
 * A first-time WX user is sent to BindAccountActivity instead.
 */
package com.zenbera.ysq.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.bean.user.OpenInfoDataHolder;
import com.zenbera.ysq.bean.user.OpenUserInfo;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import ms.frame.manager.MSLogger;

import rx.Subscriber;

public class LoginActivity extends LRFActivity {

    /**
     * Read from the intent extra "data", defaulting to 0. onLoginSuccess uses it to choose the
     * home target tag.
     */
    int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets checkToMyTab receive the close tag; onDestroy unregisters it.
        RxBus.getBus().register(this);
    }



    @Override
    protected void setTitle(TextView tv) {
        tv.setText("用户登录");
    }

    @Override
    protected void initViews() {
        // The base onCreate calls setTitle after this hook, so the title ends up showing the
        // setTitle text instead.
        tvTitle.setText("登录");
        tvLeft.setText("忘记密码");
        tvRight.setText("立即注册");
        btn.setText("登录");
        grpCode.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        requestCode = getIntent().getIntExtra("data",0);
    }

    @Override
    protected void onBtnClick() {
        String tel = etAcc.getText().toString();
        String pwd = etPwd.getText().toString();
        // Fields are checked in order, phone then password. The first empty one shows a toast and
        // no request is sent.
        if (TextUtils.isEmpty(tel)){
            AppUtil.showDefToast(mActivity,"请输入手机号码");
        }else if (TextUtils.isEmpty(pwd)){
            AppUtil.showDefToast(mActivity,"请输入密码");
        }else {
            Api.userLoginAsync(tel,pwd)
                    .subscribe(new Subscriber<LRFBean>() {

                        // Shown in onStart as a non-cancelable dialog and dismissed in both
                        // onCompleted and onError.
                        ProgressDialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            dialog = ProgressDialog.show(mActivity,"","正在登录，请稍后...",true,false);
                        }

                        @Override
                        public void onCompleted() {
                            dialog.dismiss();
                            MSLogger.d("登录成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            MSLogger.e(e,"onError");
                            AppUtil.showException(mActivity,e);
                        }

                        @Override
                        public void onNext(LRFBean lrfBean) {
                            onLoginSuccess(lrfBean);
                        }
                    });
        }
    }

    /**
     * Login has no verification-code step, so this hook does nothing.
     */
    @Override
    protected void onCodeClick() {

    }

    @Override
    protected void onLeftTextClick() {
        startActivity(FindPasswordActivity.class);
    }

    @Override
    protected void onRightTextClick() {
        startActivity(RegisterActivity.class);
    }

    @Override
    protected void onWxLoginSuccess(OpenInfoDataHolder wxinfo) {

        // On a first third-party login, the OpenUserInfo is passed to the binding screen under
        // "extra_data". On any later login, the login bean is handled exactly like a password
        // login.
        if (wxinfo.loginBean.first){
            //第三方首次登录
            OpenUserInfo uInfo = wxinfo.toOpenUInfo();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data",uInfo);
            startActivity(BindAccountActivity.class,bundle);
        }else{
            //第三方登录并不是第一次效果等同于直接登录
            onLoginSuccess(wxinfo.loginBean);
        }
    }

    void onLoginSuccess(LRFBean lrfBean){
        AppUtil.showDefToast(mActivity,"登录成功。");
        MSLogger.d(lrfBean.toString());
        DataCache.instance().setUserData(lrfBean);
        // For example, if requestCode equals HOME_TARGET_MGR but the user has no community,
        // HOME_TARGET_MY is saved instead. Every other case saves requestCode unchanged.
        if (requestCode == AppConst.HOME_TARGET_MGR){
            if (lrfBean.community == null){
                /*没有社区的用户改用另一个首页目标*/
                PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);
            }else{
                PbCache.setHomeTargetTag(requestCode);
            }
        }else{
            PbCache.setHomeTargetTag(requestCode);
        }
        // The close tag finishes this activity through checkToMyTab, along with any other flow
        // screens subscribed to it.
        RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY", 1);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            RxBus.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Integer payload is ignored; receiving the tag is enough to finish.
     */
    @Subscribe(tags = {
            @Tag("TAG_CLOSE_LRF_ACTIVITY")}
    )
    public void checkToMyTab(Integer obj) {
        mActivity.finish();
    }
}
