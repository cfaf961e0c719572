/*
 * Drives the password-reset form on the shared LRFActivity layout. initViews relabels the fields
 * and buttons. onCodeClick requests an SMS code and starts a countdown under the tag
 * "COUNTDOWN_TAG_FINDPWD". onBtnClick validates the phone, code and new password and submits them,
 * then sends the user to LoginActivity. The screen also finishes on the RxBus close event, so it
 * must register in onCreate and unregister, together with its countdown listener, in onDestroy.
 */
package com.zenbera.ysq.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class FindPasswordActivity extends LRFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets checkToMyTab receive TAG_CLOSE_LRF_ACTIVITY when a login elsewhere in
        // the flow succeeds.
        RxBus.getBus().register(this);
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText("找回密码");
    }

    @Subscribe(tags = {@Tag("TAG_CLOSE_LRF_ACTIVITY")})
    public void checkToMyTab(Integer obj) {
        mActivity.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            RxBus.getBus().unregister(this);
            // Detaches this instance from the shared countdown tag so the manager does not keep
            // calling back into a destroyed activity.
            MSCountDownTimerManager.getInstance().removeListener("COUNTDOWN_TAG_FINDPWD", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        tvLeft.setText("立即登录");
        tvRight.setText("立即注册");
        btn.setText("找回密码");
        etPwd.setHint("输入新密码");

        // If the manager still holds the find-password tag, startTimer is called with false. A
        // fresh code request calls it with true instead.
        if (MSCountDownTimerManager.getInstance().isContains("COUNTDOWN_TAG_FINDPWD")) {
            startTimer(false, "COUNTDOWN_TAG_FINDPWD");
        }
    }

    @Override
    protected void onBtnClick() {
        String tel = etAcc.getText().toString();
        String code = etCode.getText().toString();
        String newPwd = etPwd.getText().toString();
        // Checks fields in order: phone, code, then new password. Only the first empty one is
        // reported, and no request is sent.
        if (TextUtils.isEmpty(tel)) {
            AppUtil.showDefToast(mActivity, "请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            AppUtil.showDefToast(mActivity, "请输入验证码");
        } else if (TextUtils.isEmpty(newPwd)) {
            AppUtil.showDefToast(mActivity, "请输入新密码");
        } else {
            Api.userFindPwdAsync(tel, newPwd, code).subscribe(new Subscriber<BaseBean>() {
                ProgressDialog dialog;

                @Override
                public void onStart() {
                    super.onStart();
                    dialog = ProgressDialog.show(mActivity, "", "正在处理，请稍后...", true, false);
                }

                @Override
                public void onCompleted() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    AppUtil.showException(mActivity, e);
                }

                @Override
                public void onNext(BaseBean baseBean) {
                    // this.dialog is the progress dialog field; the local AlertDialog declared
                    // next shadows the name. Dismissing here means onCompleted later finds it no
                    // longer showing.
                    this.dialog.dismiss();
                    // Not cancelable, so the only exit is the button, which opens LoginActivity
                    // and finishes this screen.
                    AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("密码修改成功").setMessage("请使用新的密码登录！").setCancelable(false).setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(LoginActivity.class);
                            mActivity.finish();
                        }
                    }).create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * Blocks a second code request while one is in flight. It is set before the request and
     * cleared on error or completion.
     */
    boolean isGetCode = false;

    @Override
    protected void onCodeClick() {
        String tel = etAcc.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            AppUtil.showDefToast(this, "请输入手机号码");
        } else if (!isGetCode) {
            isGetCode = true;
            Api.getUserFindPwdCodeAsync(tel).subscribe(new Action1<BaseBean>() {
                @Override
                public void call(BaseBean baseBean) {
                    // Runs only when the request emits. The flag stays true until the completion
                    // action clears it.
                    startTimer(true, "COUNTDOWN_TAG_FINDPWD");
                    AppUtil.showDefToast(mActivity, "验证码已发送");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    isGetCode = false;
                    AppUtil.showException(mActivity, throwable);
                }
            }, new Action0() {
                @Override
                public void call() {
                    isGetCode = false;
                }
            });
        }
    }

    @Override
    protected void onLeftTextClick() {
        startActivity(LoginActivity.class);
    }

    @Override
    protected void onRightTextClick() {
        startActivity(RegisterActivity.class);
    }

}
