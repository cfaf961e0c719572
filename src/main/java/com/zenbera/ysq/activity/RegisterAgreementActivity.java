/*
 * Shows the service agreement. It fetches HTML through Api.getRegisterAgreementAsync and renders
 * it into tvContent, with a progress bar visible while loading. It subscribes to
 * TAG_CLOSE_LRF_ACTIVITY so it closes with the rest of the login and register flow, and its home
 * button posts that tag itself.
 */
package com.zenbera.ysq.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import rx.Subscriber;

public class RegisterAgreementActivity extends BaseActivity {

    @BindView(R.id.nav_title)
    TextView tvTitle;

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_register_agreement);
            // Binding must come before initValues because the subscriber uses pb and tvContent.
            ButterKnife.bind(this);
            initValues();
            RxBus.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadErr(this,e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getBus().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("TAG_CLOSE_LRF_ACTIVITY")}
    )
    public void checkToMyTab(Integer obj) {
        finish();
    }

    private void initValues() {
        tvTitle.setText("服务协议");
        Api.getRegisterAgreementAsync()
                .subscribe(new Subscriber<String>() {
                    // The progress bar shows at subscription start and is hidden on either
                    // completion or error. The null checks cover views that are not bound.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (pb != null){
                            pb.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (pb != null){
                            pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (pb != null){
                            pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty result leaves the content blank. Otherwise Html.fromHtml
                        // renders the markup as styled text.
                        if (tvContent != null && !TextUtils.isEmpty(s)){
                            tvContent.setText(Html.fromHtml(s));
                        }
                    }
                });
    }

    @OnClick({
            R.id.nav_back,
            R.id.nav_home
    })
    void onViewClick(View v){
        try {
            // Back only closes this screen and leaves the rest of the flow open.
            if (v.getId() == R.id.nav_back)
                finish();
                else if (v.getId() == R.id.nav_home){
                    // Posting the tag closes the other subscribed flow screens, and finish closes
                    // this one directly.
                    RxBus.getBus().post("TAG_CLOSE_LRF_ACTIVITY", 1);
                    finish();
            }
        }catch (Exception e){
        }
    }
}
