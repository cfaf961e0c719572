/*
 * Base screen shared by the login, register and password-reset screens. onCreate inflates one
 * layout and binds the views, then calls the subclass hooks initViews and setTitle, in that order.
 * onViewClick routes clicks either to abstract hooks (main button, code button, left and right
 * text) or to the built-in QQ and WX login flows. Verification-code countdowns live in
 * MSCountDownTimerManager under a string tag. This activity is the timer listener, and its
 * callbacks set btnCode's label and enabled state. Home navigation posts TAG_CLOSE_LRF_ACTIVITY on
 * RxBus so that the subscribed screens of the flow can finish together.
 */
package com.zenbera.ysq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.bean.user.OpenInfoDataHolder;
import com.zenbera.ysq.bean.user.User;
import com.zenbera.ysq.biz.api.UserApi;
import com.zenbera.ysq.manager.QQManager;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.WXManager;
import com.zenbera.ysq.util.JsonUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import ms.frame.countdown.MSCountDownTimer;
import ms.frame.countdown.MSCountDownTimerListener;
import ms.frame.countdown.MSCountDownTimerManager;
import ms.frame.manager.MSLogger;
import ms.frame.network.MSApi;
import ms.frame.network.MSApiResult;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 登陆注册重置密码界面
 */

abstract class LRFActivity extends BaseActivity implements MSCountDownTimerListener {

    /*根控制*/
    Activity mActivity = this;
    /**
     * Each tag keys its own countdown in the manager, so the register and find-password timers
     * never share state. With TIME_TOTAL at 60,000 ms and TIME_INTEVALE at 1,000 ms, a countdown
     * starts its label at 60 and counts down once per second.
     */
    public static final String COUNTDOWN_TAG_REGISTER = "COUNTDOWN_TAG_REGISTER";
    public static final String COUNTDOWN_TAG_FINDPWD = "COUNTDOWN_TAG_FINDPWD";
    /*倒计时默认时间*/
    public static final long TIME_TOTAL = 1000 * 60;
    /*倒计时默认间隔*/
    public static final long TIME_INTEVALE = 1000;

    /**
     * Filled by the subclass's setTitle. That hook runs after initViews, so its text replaces
     * anything initViews put here.
     */
    @BindView(R.id.nav_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    protected TextView tvLeft;
    @BindView(R.id.tv_right)
    protected TextView tvRight;

    /*数据根部件*/
    @BindView(R.id.et_acct)
    protected EditText etAcc;
    @BindView(R.id.et_pwd)
    protected EditText etPwd;
    @BindView(R.id.et_code)
    protected EditText etCode;

    /*底部Btn*/
    @BindView(R.id.btn)
    protected Button btn;
    @BindView(R.id.btn_code)
    protected Button btnCode;

    @BindView(R.id.grp_code)
    protected LinearLayout grpCode;
    @BindView(R.id.v_divider)
    protected View divider;

    /**
     * Kept so onDestroy can release the bound views. It stays null if setContentView or binding
     * throws in onCreate, which is why onDestroy checks it.
     */
    Unbinder unbinder;

    /**
     * Binding must follow setContentView, and initViews must follow binding, because the subclass
     * hooks use the bound fields. Any exception in these steps, including one from a subclass
     * hook, goes to AppUtil.onActivityLoadErr instead of propagating.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_lrf);
            unbinder = ButterKnife.bind(this);
            initViews();
            setTitle(tvTitle);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadErr(mActivity,e);
        }
    }

    /**
     * 设置标题文字
     * @param tv
     */
    protected abstract void setTitle(TextView tv);
    /**
     * 初始化UI
     */
    protected abstract void initViews();

    /**
     * 启动计时器
     */
    protected void startTimer(boolean isRestart,String tag){
        // isRestart is passed straight to the manager; RegisterActivity uses false to reattach to
        // an existing timer and true for a new code request. A null result resets btnCode to its
        // enabled default label. A non-null timer leaves the button disabled until
        // onMSCDTimerFinish re-enables it.
        MSCountDownTimer timer = MSCountDownTimerManager.getInstance().start(
                TIME_TOTAL,TIME_INTEVALE,tag,this,isRestart);
        if (timer == null){
            btnCode.setText("获取验证码");
            btnCode.setEnabled(true);
        }else{
            btnCode.setEnabled(false);
        }
        // Applied in both branches, so the text colour is white whatever the timer result.
        btnCode.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * The home/up item finishes the screen and reports the event as handled. Every other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        if (item.getItemId() == android.R.id.home){
            finish();
            res = true;
        }else{
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * The three timer callbacks come from the manager and may arrive after onDestroy has unbound
     * the views. ButterKnife's unbind clears bound fields, so each callback checks btnCode for
     * null first.
     */
    @Override
    public void onMSCDTimerCreate() {
        try {
            if (btnCode != null){
                btnCode.setEnabled(false);
                btnCode.setTextColor(getResources().getColor(android.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMSCDTimerTick(long millisUntilFinished, long total, long interval) {
        try {
            if (btnCode != null){
                btnCode.setEnabled(false);
                // Integer division gives whole seconds. For example, 42,500 ms left with a 1,000
                // ms interval shows 42 followed by the retry text.
                btnCode.setText(String.format("%d%s",millisUntilFinished / interval,"秒后可重新获取"));
                btnCode.setTextColor(getResources().getColor(android.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMSCDTimerFinish() {
        try {
            if (btnCode != null){
                btnCode.setEnabled(true);
                btnCode.setText("获取验证码");
                btnCode.setTextColor(getResources().getColor(android.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all eight view ids. Any exception thrown by a hook is shown to the user
     * through AppUtil.showException rather than crashing the screen.
     */
    @OnClick({
            R.id.nav_back,
            R.id.nav_home,
            R.id.btn,
            R.id.btn_code,
            R.id.btn_login_qq,
            R.id.btn_login_wx,
            R.id.tv_left,
            R.id.tv_right
    })
    void onViewClick(View v){
        try {
            if (v.getId() == R.id.btn){
               onBtnClick();
            }else if (v.getId() == R.id.tv_left){
                onLeftTextClick();
            }else if (v.getId() == R.id.tv_right){
                onRightTextClick();
            }else if (v.getId() == R.id.btn_code){
                // Focus moves to the code field before the subclass requests a code, so the user
                // can type the code as soon as it arrives.
                etCode.requestFocus();
                etCode.requestFocusFromTouch();
                onCodeClick();
            }else if (v.getId() == R.id.btn_login_qq){
                doQQLogin();
            }else if (v.getId() == R.id.btn_login_wx){
                doWXLogin();
            }else if (v.getId() == R.id.nav_back){
                onBackClick();
            }else if (v.getId() == R.id.nav_home){
                onHomeClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showException(mActivity,e);
        }
    }

    /**
     * 返回
     */
    protected  void onBackClick(){
        mActivity.finish();
    }
    /**
     * 回到主页
     */
    protected  void onHomeClick(){
        // This method does not finish the activity itself. Only subscribers of this tag close,
        // such as the subclasses that register with RxBus, and the payload 1 is ignored by the
        // handlers shown.
        RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY", 1);
    }

    /**
     * btn点击
     */
    protected abstract void onBtnClick();
    /**
     * 获取验证码
     */
    protected abstract void onCodeClick();
    /**
     * 上部左边TextView点击
     */
    protected abstract void onLeftTextClick();
    /**
     * 上部右边TextView点击
     */
    protected abstract void onRightTextClick();



    /**
     * QQ登陆
     */
    Tencent mTencent;
    /**
     * Created lazily on the first QQ login and then reused. onActivityResult hands the same
     * instance to the Tencent SDK, so the login result reaches these callbacks.
     */
    QQManager.IQQInterface qqListener;
    private void doQQLogin()throws Exception{
        if(qqListener == null){
            // The token, expiry and openid are stored on mTencent only when all three are
            // non-empty; then the profile is fetched. getString throws on a missing key, which
            // skips the rest of the try block, including getQQInfo. The dialog and toast below
            // still show in that case.
            qqListener = new QQManager.IQQInterface() {
                @Override
                public void onComplete(Object o) {
                    try {
                        JSONObject jObj = (JSONObject)o;
                        String accessToken = jObj.getString("access_token");
                        String expiresIn = jObj.getString("expires_in");
                        String openid = jObj.getString("openid");
                        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                                && !TextUtils.isEmpty(openid)){
                            mTencent.setAccessToken(accessToken, expiresIn);
                            mTencent.setOpenId(openid);
                        }
                        getQQInfo();
                    } catch(Exception e) {}
                    new AlertDialog.Builder(mActivity)
                            .setMessage(JsonUtil.toJson(o))
                            .show();
                    Toast.makeText(mActivity, "QQ登陆成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(UiError uiError) {
                    Toast.makeText(mActivity, "QQ登陆失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mActivity, "QQ登陆取消", Toast.LENGTH_LONG).show();
                }
            };
        }
        // The first call creates the Tencent instance through QQManager.login. Later calls reuse
        // it: they log in again only when the session is invalid, and otherwise go straight to
        // fetching the profile.
        if (mTencent == null){
            mTencent = QQManager.login(this,"all",qqListener);
        }else{
            if (!mTencent.isSessionValid()){
                mTencent.login(this,"all",qqListener);
            }else{
                getQQInfo();
            }
        }
    }

    /**
     * Relies on mTencent already holding a token. The profile JSON goes to loginWithQQInfo, while
     * errors and cancellation are ignored.
     */
    private void getQQInfo(){
        UserInfo info = new UserInfo(this, mTencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject jObj = (JSONObject)o;
                loginWithQQInfo(jObj);
            }
            @Override
            public void onError(UiError uiError) {}
            @Override
            public void onCancel() {}
        });
    }

    /**
     * Sends the app id and the QQ profile to the backend. flatMap unwraps the result's data, and
     * applyApiSchedulers is applied before subscribing. The subscriber only logs; nothing is
     * cached and no navigation happens here. The catch is needed because loginByQQ declares the
     * checked JSONException.
     */
    private void loginWithQQInfo(JSONObject jsonObject){
        try {
            UserApi.loginByQQ(mTencent.getAppId(),jsonObject)
                    .flatMap(new Func1<MSApiResult<User>, Observable<User>>() {
                        @Override
                        public Observable<User> call(MSApiResult<User> userMSApiResult) {
                            return Observable.just(userMSApiResult.getData());
                        }
                    })
                    .compose(MSApi.<User>applyApiSchedulers(User.class))
                    .subscribe(new Subscriber<User>() {
                        @Override
                        public void onCompleted() {
                            MSLogger.d("QQ登录完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            MSLogger.d("QQ登录错误" + e.getMessage());
                        }

                        @Override
                        public void onNext(User user) {
                            MSLogger.d("QQonNext" + user.toString());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every activity result is forwarded to the Tencent SDK together with qqListener, which is how
     * the QQ login outcome returns to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
    }

    /**
     * WX登陆
     */

    private void doWXLogin(){
        // wxCallBackListener is a static field shared across the app. Each WX login replaces it
        // with a callback bound to this activity, and onDestroy clears it.
        WXManager.wxCallBackListener = new WXManager.IWXAuthSuccessCallBackListener() {
            @Override
            public void onWXAuthCallBack(BaseResp resp) {
                /*1为登录授权的返回类型*/
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    // Only SendAuth responses are handled. They are exchanged for user info; a
                    // failure shows a toast, and a success goes to the onWxLoginSuccess hook,
                    // which is empty unless a subclass overrides it.
                    UserApi.getWxUserInfo((SendAuth.Resp)resp).subscribe(new Observer<OpenInfoDataHolder>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(
                                    mActivity,"登录失败：" + e.getMessage(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onNext(OpenInfoDataHolder wxinfo) {
                            onWxLoginSuccess(wxinfo);
                        }
                    });
                }
            }
        };
        // Starts WX authorization with the snsapi_userinfo scope. The response arrives later
        // through the listener set above.
        WXManager.loginWX("snsapi_userinfo");
    }

    /**
     * 微信登陆成功
     */
    protected void onWxLoginSuccess(OpenInfoDataHolder wxinfo){

    }

    /**
     * Clearing the static listener stops a later WX auth response from reaching this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            WXManager.wxCallBackListener = null;
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if(item.getItemId()==android.R.id.home){
                finish();
            }
            return true;
        }
    };
}
