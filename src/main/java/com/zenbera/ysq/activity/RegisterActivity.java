/*
 * First registration step. It requests a verification code for the phone number, runs the resend
 * countdown under COUNTDOWN_TAG_REGISTER, and passes phone, password and code to
 * RegisterCommitActivity. It registers with RxBus so that the close tag finishes it along with the
 * rest of the flow.
 */
package com.zenbera.ysq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.BaseBean;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import ms.frame.countdown.MSCountDownTimerManager;
import ms.frame.manager.MSLogger;

import rx.Subscriber;

public class RegisterActivity extends LRFActivity {

    /**
     * Blocks a second code request while one is in flight. It is set before the call and cleared
     * on completion or error.
     */
    boolean isGetCoding = false;
    @Override
    protected void setTitle(TextView tv) {
        tv.setText("用户注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getBus().register(this);
    }
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            RxBus.getBus().unregister(this);
            // Only the listener is removed, so the manager stops calling this destroyed instance.
            // initViews later finds the timer still registered under the tag and reattaches with
            // isRestart false. A reopened screen therefore continues the countdown instead of
            // resetting it.
            MSCountDownTimerManager.getInstance().removeListener(COUNTDOWN_TAG_REGISTER,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initViews() {
        tvLeft.setText("忘记密码");
        tvRight.setText("立即登录");
        btn.setText("下一步");
        if (MSCountDownTimerManager.getInstance().isContains(COUNTDOWN_TAG_REGISTER)){
            startTimer(false,COUNTDOWN_TAG_REGISTER);
        }
    }

    @Override
    protected void onBtnClick() {
        String tel = etAcc.getText().toString();
        String pwd = etPwd.getText().toString();
        String code = etCode.getText().toString();
        // Checked in the order phone, code, then password. The first empty field shows a toast and
        // stops.
        if (TextUtils.isEmpty(tel)){
            AppUtil.showDefToast(mActivity,"请输入手机号码");
        }else if (TextUtils.isEmpty(code)){
            AppUtil.showDefToast(mActivity,"请输入验证码");
        }else if (TextUtils.isEmpty(pwd)){
            AppUtil.showDefToast(mActivity,"请输入密码");
        }else{
            // The three values travel under the keys tel, pwd and code; nothing is sent to the
            // server at this step.
            Bundle bundle = new Bundle();
            bundle.putString("tel",tel);
            bundle.putString("pwd",pwd);
            bundle.putString("code",code);
            startActivity(RegisterCommitActivity.class,bundle);
        }
    }

    @Override
    protected void onCodeClick() {
        String tel = etAcc.getText().toString();
        if (TextUtils.isEmpty(tel)){
            AppUtil.showDefToast(this,"请输入手机号码");
        }else {
            // A second tap while a request is pending does nothing, with no toast.
            if (!isGetCoding){
                isGetCoding = true;
                Api.getUserRegisterCodeAsync(etAcc.getText().toString())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                isGetCoding = false;
                            }
                            @Override
                            public void onError(Throwable e) {
                                isGetCoding = false;
                                MSLogger.e(e,e.getMessage());
                                AppUtil.showException(mActivity,e);
                            }
                            @Override
                            public void onNext(BaseBean s) {
                                // On success, isRestart true starts a fresh 60-second countdown,
                                // which disables btnCode.
                                startTimer(true,COUNTDOWN_TAG_REGISTER);
                                AppUtil.showDefToast(mActivity,"验证码已发送");
                            }
                        });
            }
        }
    }

    @Override
    protected void onLeftTextClick() {
        startActivity(FindPasswordActivity.class);
    }

    @Override
    protected void onRightTextClick() {
        startActivity(LoginActivity.class);
    }

    /**
     * Finishes this screen when any flow screen posts the close tag.
     */
    @Subscribe(tags = {
            @Tag("TAG_CLOSE_LRF_ACTIVITY")}
    )
    public void checkToMyTab(Integer obj) {
        mActivity.finish();
    }
}
