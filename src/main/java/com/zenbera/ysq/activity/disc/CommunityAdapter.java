/*
 * Backs the community list. It keeps its items in one list, renders each row through a recycled
 * ViewHolder, and fills the list from Api calls. pullDownToRefresh replaces the items with the
 * first ten, pullUpToRefresh appends the page at pageIndex, and onAdapterSearch swaps in one page
 * of search results. isSearchResult and footerEnable link these paths: after a search, load-more
 * stops, and the callback is told to disable the footer when fewer than ten results arrive.
 */
package com.zenbera.ysq.activity.disc;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenbera.ysq.R;
import com.zenbera.ysq.bean.disc.DCommunity;
import com.zenbera.ysq.bean.impl.ICommunityAdapterView;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ms.view.CircleImageView;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class CommunityAdapter extends BaseDiscAdapter {

    /**
     * Next page to request on load-more. It is set to 2 after a refresh or search and advances
     * only when a page returns items.
     */
    int pageIndex = 1;
    List<ICommunityAdapterView> mDatas;
    Context context;
    /**
     * Alias for this, used inside the anonymous Rx callbacks.
     */
    CommunityAdapter self = this;
    /**
     * True while the list shows search results. Load-more then ends at once instead of fetching
     * list pages.
     */
    private boolean isSearchResult = false;
    private boolean isSearching = false;

    public CommunityAdapter(Context context, List<ICommunityAdapterView> mDatas, IAdapterCallBack callBack) {
        super(callBack);
        // A null list becomes an empty one, so getCount never sees null. A passed-in list is kept
        // by reference and later cleared and refilled in place.
        this.mDatas = mDatas==null?new ArrayList<ICommunityAdapterView>():mDatas;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for the rows to update.
     */
    public void addDatas(List<ICommunityAdapterView> datas) {
        this.mDatas.addAll(datas);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled view is given. The holder is stored in the tag, so reused
        // views skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_community, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindValue(mDatas.get(position));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.civ_head)
        public CircleImageView headImg;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_detail)
        public TextView tvDetail;

        @BindView(R.id.tv_location)
        public TextView tvLocation;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindValue(ICommunityAdapterView data) {
            ImageLoader.loadImg(data.getAvatarUrl(), headImg, R.drawable.placeholder_img);
            tvName.setText(data.getName());
            tvDetail.setText(data.getDetail());
            tvLocation.setText(data.getLocation());
        }
    }

    @Override
    public void pullDownToRefresh(Action1<Throwable> throwableAction, Action0 finishAction) {
        // Leaves search mode and re-enables the footer before the request, so load-more works
        // again after a search.
        isSearchResult = false;
        footerEnable = true;
        if (callBack != null) callBack.onFooterEnable(footerEnable);
        Api.getDCommunityList(0, 10).subscribe(new Action1<List<DCommunity>>() {
            @Override
            public void call(List<DCommunity> dCommunities) {
                // Runs only on success. Old rows are dropped, and the next pull-up requests index
                // 2.
                pageIndex = 2;
                mDatas.clear();
                if (dCommunities != null && dCommunities.size() > 0)
                    mDatas.addAll(dCommunities);

                self.notifyDataSetChanged();
            }
        }, throwableAction, finishAction);
    }

    @Override
    public void pullUpToRefresh(Action1<Throwable> throwableAction, Action0 finishAction) {
        if (isSearchResult) {//搜索结果只有一页，不接列表的下一页
            // No Rx stream runs on this path, so finishAction is called directly.
            finishAction.call();
            if (callBack != null) callBack.noAdapterMoreData();
            return;
        }
        isSearchResult = false;
        // Fetches ten items at pageIndex. An empty or null page reports the end. A non-empty page
        // is appended and pageIndex advances, for example from 2 to 3.
        Api.getDCommunityList(pageIndex, 10).subscribe(new Action1<List<DCommunity>>() {
            @Override
            public void call(List<DCommunity> dCommunities) {

                if (dCommunities == null || dCommunities.size() == 0) {
                    if (self.callBack != null)
                        self.callBack.noAdapterMoreData();
                } else {
                    mDatas.addAll(dCommunities);
                    self.notifyDataSetChanged();
                    pageIndex++;
                }
            }
        }, throwableAction, finishAction);
    }


    @Override
    public void onAdapterSearch(String searchKey, final Action1<Throwable> throwableAction, final Action0 finishAction) {
        // An empty key matters only after a search. In that case it reloads the first list page;
        // otherwise nothing happens.
        if (TextUtils.isEmpty(searchKey)) {
            if (isSearchResult) {
                pullDownToRefresh(throwableAction, finishAction);
                isSearchResult = false;
            }
        } else {
            // A key submitted while a search is still running is dropped.
            if (isSearching)
                return;

            isSearching = true;
            // Set before the request, so a pull-up during the search already stops.
            isSearchResult = true;
            Api.getDCommunityListBySearch(searchKey).subscribe(new Subscriber<List<DCommunity>>() {

                ProgressDialog dialog;

                @Override
                public void onStart() {
                    super.onStart();
                    // onStart runs on subscribe, before any result, so pageIndex and the progress
                    // dialog are ready first.
                    pageIndex = 2;
                    dialog = ProgressDialog.show(context, null, "正在搜索，请稍后");
                }

                @Override
                public void onCompleted() {
                    // A stream ends with exactly one of onCompleted or onError, so each of them
                    // dismisses the dialog and frees isSearching.
                    dialog.dismiss();
                    finishAction.call();
                    isSearching = false;
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    throwableAction.call(e);
                    isSearching = false;
                    mDatas.clear();
                    self.notifyDataSetChanged();
                    if (self.callBack != null) {
                        footerEnable = false;
                        self.callBack.onFooterEnable(footerEnable);
                    }
                }

                @Override
                public void onNext(List<DCommunity> dCommunities) {
                    // Replaces the rows with the results. Fewer than ten, for example 7, disables
                    // the footer; exactly 10 leaves it as it was.
                    mDatas.clear();
                    if (dCommunities != null && dCommunities.size() > 0)
                        mDatas.addAll(dCommunities);

                    self.notifyDataSetChanged();
                    if ((dCommunities == null || dCommunities.size() < 10) && self.callBack != null) {
                        footerEnable = false;
                        self.callBack.onFooterEnable(footerEnable);
                    }
                }
            });

        }
    }
}
