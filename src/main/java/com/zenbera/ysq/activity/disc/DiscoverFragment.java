package com.zenbera.ysq.activity.disc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenbera.ysq.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Discover tab: the search box, the category menu and the list are driven by an AdapterManager,
 * which picks the category from PbCache on every resume. The view is kept across tab switches like
 * MyFragment's, so a list request still running when the tab is left has its list to come back to.
 */
public class DiscoverFragment extends Fragment {

    @BindView(R.id.lv_content)
    PullToRefreshListView mListView;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;

    View rootView;
    AdapterManager adapterManager;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            adapterManager = new AdapterManager(getActivity());
            adapterManager.attachView(rootView, mListView);
        } else {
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
        adapterManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapterManager != null) {
            adapterManager.unAttach();
            unbinder.unbind();
        }
    }

    @OnClick(R.id.iv_go_top)
    void onGoTopClick(View v) {
        mListView.getRefreshableView().setSelection(0);
    }
}
