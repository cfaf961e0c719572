/*
 * Shows the recommend tab as a list whose header is the ad banner run by AdManager and whose rows
 * come from RcmmdListAdapter. One getRecommandAsync answer fills both. The banner cycles only
 * between onResume and onPause, and a request still in flight is cancelled on destroy.
 */
package com.zenbera.ysq.activity.rcmd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.rcmmd.Recommand;
import com.zenbera.ysq.biz.api.Api;

import rx.Subscriber;
import rx.Subscription;

/**
 * Recommend tab: the ad banner as the list header, then one card a section. The view is kept
 * across tab switches like MyFragment's, and the data is loaded again only while the list is empty.
 */
public class RcmmdFragment extends Fragment {

    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.lv)
    ListView lv;

    View rootView;
    AdManager adManager;
    RcmmdListAdapter adapter;
    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires everything; later calls reuse the same view, its
        // header and its adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rcmmd, container, false);
            ButterKnife.bind(this, rootView);
            // The banner header must be attached before the adapter is set and before setAds.
            adManager = new AdManager(getActivity());
            adManager.attachListView(lv);
            adapter = new RcmmdListAdapter(getActivity());
            lv.setAdapter(adapter);
        } else {
            // A view can have only one parent, so it is detached from the old container before it
            // is returned for the new one.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Checked on every call, so a load that failed or has not answered yet is tried again the
        // next time the view is created.
        if (adapter.getCount() == 0) {
            loadData();
        }
        return rootView;
    }

    private void loadData() {
        // Drops an earlier request so two answers never both fill the list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Api.getRecommandAsync().subscribe(new Subscriber<Recommand>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // getActivity is null once the fragment is detached, and the toast is then
                // skipped.
                if (getActivity() != null) {
                    AppUtil.showDefToast(getActivity(), e);
                }
            }

            @Override
            public void onNext(Recommand recommand) {
                adManager.setAds(recommand.topadlist);
                adapter.changeDataList(recommand.toFaceList());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.startUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        adManager.stopUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onNext from touching the adapter and banner after the fragment is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @OnClick(R.id.iv_go_top)
    void onGoTopClick(View v) {
        lv.setSelection(0);
    }
}
