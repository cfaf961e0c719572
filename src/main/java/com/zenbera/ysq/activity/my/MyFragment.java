/*
 * Shows the cached user's profile summary and routes menu taps to in-app browser pages.
 * onCreateView inflates and binds the layout once, then hands back the same root view on later
 * calls. Each onResume refills the bound views from DataCache and sets eventEnable from whether a
 * user is cached. onMenuClick reads that flag, so every item except exit is ignored while no user
 * is cached. Exit clears the cached user and posts a bus event that switches the home tab.
 */
package com.zenbera.ysq.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.bean.impl.IUserBasicInfo;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.util.ImageLoader;
import com.zenbera.ysq.util.PbIntent;

import ms.view.CircleImageView;

public class MyFragment extends Fragment {
    @BindView(R.id.civ_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;

    /**
     * Kept across view recreations, so the layout is inflated and bound only once and later
     * onCreateView calls return this same instance.
     */
    View rootView;

    /**
     * True only while DataCache held a user at the last onResume; it gates every menu item except
     * exit.
     */
    boolean eventEnable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            // A reused view may still sit in its old container, and a View can have only one
            // parent, so adding it again without detaching it would throw IllegalStateException.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login or logout that happened while another screen
        // was showing.
        initValues();
    }

    private void initValues() {
        IUserBasicInfo uBasicInfo = DataCache.instance().getUser();
        // With no cached user every field is blanked and the default head image restored, so no
        // stale data from an earlier user stays on screen.
        if (uBasicInfo != null) {
            eventEnable = true;
            tvAccount.setText("账号ID ：" + uBasicInfo.getAccount());
            tvName.setText(uBasicInfo.getName());
            tvJf.setText("积分 ： " + uBasicInfo.getCredits());

            ImageLoader.loadAvatar(uBasicInfo.getAvatarUrl(),ivHead);

            // The badge shows for a count of one or more; zero or a negative count hides it.
            ivNewMsg.setVisibility(uBasicInfo.getNewMsgCnt() <= 0 ? View.GONE : View.VISIBLE);
        } else {
            eventEnable = false;
            tvAccount.setText("");
            tvName.setText("");
            tvJf.setText("");
            ivHead.setImageResource(R.drawable.my_icon_head);
            ivNewMsg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_msg, R.id.tv_my_info, R.id.tv_jf_record, R.id.tv_my_hd, R.id.tv_my_circle, R.id.tv_my_ht
            , R.id.tv_my_ss, R.id.tv_my_his, R.id.tv_exit, R.id.tv_aboutus})
    void onMenuClick(View v) {
        try {
            // Exit runs even when eventEnable is false; after the cache is cleared, the next
            // onResume takes the logged-out branch.
            if (v.getId() == R.id.tv_exit) {
                //clear
                DataCache.instance().setUserData(null);
                //main page immediate refresh
                RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", AppConst.HOME_TARGET_REMD);
            } else {
                if (eventEnable) {
                    String type = "";
                    // Each listed id except iv_msg sets type; iv_msg opens its page directly and
                    // returns, skipping the URL build below.
                    switch (v.getId()) {
                        case R.id.iv_msg:
                            //消息列表
                            PbIntent.startInnerBrowser(getActivity(), "http://m2.portal.example/UCenter/InnerMessageList");
                            return;
                        case R.id.tv_my_info:
                            type = "MyProfile";
                            break;
                        case R.id.tv_jf_record:
                            type = "CreditsRecordList";
                            break;
                        case R.id.tv_my_hd:
                            type = "JoinedActivityList";
                            break;
                        case R.id.tv_my_circle://jbq
                            type = "JoinedForumList";
                            break;
                        case R.id.tv_my_ht://wdht
                            type = "CreatedTopicList";
                            break;
                        case R.id.tv_my_ss:
                            type = "FavRecordList";
                            break;
                        case R.id.tv_my_his:
                            type = "ViewRecordList";
                            break;
                        case R.id.tv_aboutus:
                            type = "AboutUs";
                            break;
                    }

                    // The page URL comes from the chosen type plus the cached user's UserID; if
                    // getUser() yields null at this point, the NullPointerException is caught
                    // below.
                    PbIntent.startInnerBrowser(getActivity(), AppConst.getCompleteUrl(type, DataCache.instance().getUser().UserID));
                }
            }
        } catch (Exception e) {
            // Any failure here is only printed, so the tap has no visible effect.
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
