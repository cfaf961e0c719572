/*
 * Collects a nickname and an agreement checkbox, then submits them with the tel, pwd and code
 * intent extras through Api.userRegister. On success it stores the returned user in DataCache,
 * sets the home target tab, and posts TAG_CLOSE_LRF_ACTIVITY on RxBus. Every registered subscriber
 * of that tag finishes, and this activity is one of them. The activity registers with RxBus in
 * onCreate and unregisters in onDestroy, so checkToMyTab only receives events between those two
 * calls.
 */
package com.zenbera.ysq.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import ms.frame.manager.MSLogger;

import rx.Subscriber;

public class RegisterCommitActivity extends BaseActivity{
    Activity mActivity=this;
    /**
     * Filled by getExtraData from the intent extras and passed unchanged to Api.userRegister; each
     * is null when its extra is absent.
     */
    String tel,pwd,code;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.cb_pri)
    CheckBox cbXy;
    @BindView(R.id.nav_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_register_commit);
            // The extras are read before binding, and the RxBus registration that enables
            // checkToMyTab comes last; any exception here goes to AppUtil.onActivityLoadErr.
            getExtraData(getIntent());
            ButterKnife.bind(this);
            RxBus.getBus().register(this);
        }catch (Exception e){
            AppUtil.onActivityLoadErr(mActivity,e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getBus().unregister(this);
    }

    /**
     * Any post on this tag finishes the activity, whether it comes from this screen's home button
     * or from a successful registration; the Integer payload is ignored.
     */
    @Subscribe(tags = {@Tag("TAG_CLOSE_LRF_ACTIVITY")})
    public void checkToMyTab(Integer value){
        mActivity.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent and rereads the extras, so a reused instance registers with
        // the latest values.
        setIntent(intent);
        getExtraData(intent);
    }

    private void getExtraData(Intent intent){
        tel=intent.getStringExtra("tel");
        pwd=intent.getStringExtra("pwd");
        code=intent.getStringExtra("code");
    }

    @OnClick({R.id.tv_xy,R.id.nav_back,R.id.btn, R.id.nav_home})
    void onViewClick(View v){
        try{
            if(v.getId()==R.id.tv_xy){
                onLicenceClick();
            }else if (v.getId()==R.id.btn){
                onRegisterAsync();
            }else if(v.getId()==R.id.nav_back){
                finish();
            }else if(v.getId()==R.id.nav_home){
                // Home does not call finish directly; it broadcasts the close tag, so this
                // activity and every other subscriber of the tag close together.
                RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY",1);
            }
        }catch (Exception e){
            AppUtil.showException(mActivity,e);
        }
    }

    private void onLicenceClick(){
        startActivity(RegisterAgreementActivity.class);
    }

    private void onRegisterAsync() {
        String name=etName.getText().toString();
        // Validation order: an empty nickname is reported first, and the checkbox is checked only
        // once a nickname is present. The request is sent only when both checks pass.
        if(TextUtils.isEmpty(name)){
            AppUtil.showDefToast(mActivity,"请输入昵称");
        }else{
            if(!cbXy.isChecked()){
                AppUtil.showDefToast(mActivity,"必须同意《艺哈云社圈服务协议》");
            }else{
                // The dialog is created in onStart, before the request runs, and is dismissed in
                // either onCompleted or onError.
                Api.userRegister(tel,pwd,code,name).subscribe(new Subscriber<LRFBean>() {
                    ProgressDialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Indeterminate and not cancelable, so the user cannot dismiss it while
                        // the request is pending.
                        dialog= ProgressDialog.show(mActivity,"","正在注册，请稍后...",true,false);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MSLogger.e(e,e.getMessage());
                        dialog.dismiss();
                        AppUtil.showException(mActivity,e);
                    }

                    @Override
                    public void onNext(LRFBean result) {
                        // The user data and home tab target are stored before the close event is
                        // posted; this activity then finishes itself as well.
                        AppUtil.showDefToast(mActivity,"注册成功。");
                        DataCache.instance().setUserData(result);//注册缓存信息
                        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);//通知首页切换tab
                        RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY",1);//关闭注册登录页面
                        mActivity.finish();//返回首页
                    }
                });
            }
        }
    }
}
