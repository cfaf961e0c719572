/*
 * Drives the discover page list. It binds the filter field and the menu radio group from a root
 * view, swaps one of four list adapters into a pull-to-refresh ListView as the menu changes, and
 * passes pull, search and click events to the current adapter. attachView must come first, because
 * it binds rgMenu and installs the community adapter. onResume then selects a menu entry from the
 * discover tag in PbCache, and unAttach releases the views. The adapters report back through the
 * IAdapterCallBack methods, which change the list's pull mode.
 */
package com.zenbera.ysq.activity.disc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.impl.ILinkUrl;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.util.PbIntent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import ms.view.ClearEditText;

import rx.functions.Action0;
import rx.functions.Action1;

class AdapterManager implements AdapterView.OnItemClickListener, IAdapterCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.et_filter)
    ClearEditText etFilter;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    AdapterManager self = this;
    Context context;
    View rootView;
    PullToRefreshListView listView;
    Unbinder unbinder;

    public AdapterManager(Context context) {
        this.context = context;
    }

    /**
     * Any earlier binding is released before rebinding, so a call with a new root leaves no views
     * from the old one bound. Each call also replaces sqAdapter with a new, empty community
     * adapter.
     */
    public void attachView(View root, PullToRefreshListView listView) {
        this.rootView = root;
        this.listView = listView;

        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        unbinder = ButterKnife.bind(this, rootView);

        rgMenu.setOnCheckedChangeListener(checkedChangeListener);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        sqAdapter = new CommunityAdapter(context, null, self);
        setAdapter(sqAdapter);
    }

    public void onResume() {
        // Any tag other than the three listed selects the community entry. Checking a different
        // entry fires checkedChangeListener, which swaps the adapter.
        int targetId = PbCache.getDiscoverTargetTag();
        if (targetId == AppConst.DISC_TARTGET_ACTIVITY) {
            rgMenu.check(R.id.rb_hd);
        }
        else if (targetId == AppConst.DISC_TARGET_PLACE) {
            rgMenu.check(R.id.rb_cd);
        }
        else if (targetId == AppConst.DISC_TARGET_PRODUCT) {
            rgMenu.check(R.id.rb_cp);
        }
        else {
            rgMenu.check(R.id.rb_sq);
        }
    }

    /**
     * The views are dropped, but hdAdapter, cdAdapter and cpAdapter are kept, so a later
     * attachView finds them with their data.
     */
    public void unAttach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        listView = null;
        rootView = null;
    }

    //Adapters
    CommunityAdapter sqAdapter;
    ActivityAdapter hdAdapter;
    PlaceAdapter cdAdapter;
    ProductAdapter cpAdapter;

    /**
     * The adapter the list shows now; pull, search and click events all go to it.
     */
    BaseDiscAdapter currentAdapter;

    private void setAdapter(BaseDiscAdapter adapter) {
        currentAdapter = adapter;

        // onAdapterSet runs only after the list holds the adapter.
        listView.setAdapter(currentAdapter);
        currentAdapter.onAdapterSet();
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                switch (checkedId) {
                    case R.id.rb_sq:
                        // Each adapter is created the first time its entry is chosen and reused
                        // after that, so switching back keeps its rows and page position.
                        if (sqAdapter == null) sqAdapter = new CommunityAdapter(context, null, self);
                        setAdapter(sqAdapter);
                        break;
                    case R.id.rb_hd:
                        if (hdAdapter == null) hdAdapter = new ActivityAdapter(context, null, self);
                        setAdapter(hdAdapter);
                        break;
                    case R.id.rb_cd:
                        if (cdAdapter == null) cdAdapter = new PlaceAdapter(context, null, self);
                        setAdapter(cdAdapter);
                        break;
                    case R.id.rb_cp:
                        if (cpAdapter == null) cpAdapter = new ProductAdapter(context, null, self);
                        setAdapter(cpAdapter);
                        break;
                }

            }
            catch (Exception ex) {
                // An exception while creating or setting an adapter is shown to the user instead
                // of escaping the listener.
                AppUtil.showException(group.getContext(), ex);
            }
        }
    };

    /**
     * All adapters' requests share this action and finishAction. Both end the pull-to-refresh
     * state, and this one also shows a toast.
     */
    Action1<Throwable> throwableAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (listView != null) listView.onRefreshComplete();//离开后请求才返回
            AppUtil.showDefToast(context, throwable);
        }
    };

    Action0 finishAction = new Action0() {
        @Override
        public void call() {
            if (listView != null) listView.onRefreshComplete();//离开后请求才返回
        }
    };

    @OnClick(R.id.tv_search)
    void onSearchClick(View view) {
        try {
            // The raw filter text is passed on, and the adapter decides what an empty key means.
            currentAdapter.onAdapterSearch(etFilter.getText().toString(), throwableAction, finishAction);
        }
        catch (Exception ex) {
            AppUtil.showException(view.getContext(), ex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions include list headers, so those are subtracted first; e.g. with one header,
            // position 3 is item 2. Header rows fall outside the range and are ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index >= 0 && index <= currentAdapter.getCount() - 1) {
                // The cast needs the item to implement ILinkUrl; a failing cast is caught below
                // and shown as a toast. A non-empty link opens in the inner browser.
                ILinkUrl item = (ILinkUrl) currentAdapter.getItem(index);
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    PbIntent.startInnerBrowser(view.getContext(), item.getLinkUrl());
                }
                else {
                    AppUtil.showDefToast(view.getContext(), "未能识别的操作");
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppUtil.showDefToast(view.getContext(), ex);
        }
    }

    @Override
    public void noAdapterMoreData() {
        if (listView == null) return;
        // Allowing only pull-down stops further paging until onFooterEnable(true) is called.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onFooterEnable(boolean b) {
        if (listView == null) return;
        if (b) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onFirstSetAdapter() {
        // Loads the first page of the current adapter.
        currentAdapter.pullDownToRefresh(throwableAction, finishAction);
    }

    //EndAdapters

    //UI Operation
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        currentAdapter.pullDownToRefresh(throwableAction, finishAction);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        currentAdapter.pullUpToRefresh(throwableAction, finishAction);
    }
}
