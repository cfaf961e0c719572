/*
 * Lists discover-page activities in a ListView and loads them from Api in pages of ten.
 * pullDownToRefresh replaces the list with the first page, pullUpToRefresh appends the next page
 * and advances pageIndex, and onAdapterSearch replaces the list with one page of search results.
 * isSearchResult links the three: while it is set, pull-up loads nothing, and an empty search key
 * goes back to the plain list. The end of data and the footer state are reported through the
 * inherited callBack, which may be null.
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
import com.zenbera.ysq.bean.disc.DActivity;
import com.zenbera.ysq.bean.impl.IActivityHDAdapterView;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ActivityAdapter extends BaseDiscAdapter {
    Context context;
    /**
     * Page to request on the next pull-up; a pull-down or a search sets it to 2.
     */
    int pageIndex = 1;
    ActivityAdapter self = this;
    boolean isSearchResult = false;

    public ActivityAdapter(Context context, List<IActivityHDAdapterView> list, IAdapterCallBack callBack) {
        super(callBack);

        // A list passed in is kept and filled in place, not copied; null starts with an empty
        // list.
        this.mDatas = list == null ? new ArrayList<>() : list;
        this.context = context;
    }

    List<IActivityHDAdapterView> mDatas;

    /**
     * Appends without notifyDataSetChanged, so the list is not redrawn until that is called.
     */
    public void addDatas(List<IActivityHDAdapterView> datas) {
        mDatas.addAll(datas);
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
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a row is inflated only when no old one is passed in. Its ViewHolder
        // is kept in the view tag, so reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindValue(mDatas.get(position));

        return convertView;
    }

    @Override
    public void pullDownToRefresh(final Action1<Throwable> throwableAction, final Action0 finishAction) {
        // Clearing isSearchResult and turning the footer back on before the request lets pull-up
        // paging work again after a search.
        isSearchResult = false;
        footerEnable = true;
        if (callBack != null) callBack.onFooterEnable(footerEnable);
        Api.getDActivityList(0, 10).subscribe(new Action1<List<DActivity>>() {
            @Override
            public void call(List<DActivity> dActivities) {
                pageIndex = 2;
                mDatas.clear();
                // An empty or null page still clears the list, so the view then shows nothing.
                if (dActivities != null && dActivities.size() > 0) {
                    mDatas.addAll(dActivities);
                }
                self.notifyDataSetChanged();
            }
        }, throwableAction, finishAction);
    }

    @Override
    public void pullUpToRefresh(final Action1<Throwable> throwableAction, final Action0 finishAction) {
        if (isSearchResult) {//搜索结果只有一页，不接列表的下一页
            // No request is made here, so finishAction is called directly to let the caller's
            // finish step still run.
            finishAction.call();
            if (callBack != null) callBack.noAdapterMoreData();
            return;
        }
        isSearchResult = false;
        Api.getDActivityList(pageIndex, 10).subscribe(new Action1<List<DActivity>>() {
            @Override
            public void call(List<DActivity> dActivities) {
                // An empty page marks the end of data and leaves pageIndex unchanged, so a later
                // pull-up asks for the same page again.
                if (dActivities == null || dActivities.size() == 0) {
                    if (self.callBack != null) {
                        self.callBack.noAdapterMoreData();
                    }
                }
                else {
                    mDatas.addAll(dActivities);
                    self.notifyDataSetChanged();
                    // Advances only after a non-empty page; e.g. after pages 2 and 3 have loaded,
                    // pageIndex is 4.
                    ++pageIndex;
                }
            }
        }, throwableAction, finishAction);
    }

    /**
     * Set while a search request runs, so a second tap is ignored; onCompleted or onError clears
     * it.
     */
    private boolean isSearching = false;
    @Override
    public void onAdapterSearch(String key, final Action1<Throwable> throwableAction, final Action0 finishAction) {
        // An empty key ends the search view. If results were showing, the full list is reloaded
        // from the first page; otherwise nothing happens.
        if (TextUtils.isEmpty(key)) {
            if (isSearchResult) {
                pullDownToRefresh(throwableAction, finishAction);
                isSearchResult = false;
            }
            return;
        }
        if (isSearching) {
            return;
        }
        isSearching = true;
        // Set before the request, so pull-ups are blocked for the results.
        isSearchResult = true;
        Api.getDActivityListBySearch(key).subscribe(new Subscriber<List<DActivity>>() {
            ProgressDialog dialog;

            @Override
            public void onStart() {
                super.onStart();
                pageIndex = 2;
                // The progress dialog is created in onStart and dismissed in both onCompleted and
                // onError.
                dialog = ProgressDialog.show(context, null, "正在搜索，请稍后");
            }

            @Override
            public void onCompleted() {
                dialog.dismiss();
                finishAction.call();
                isSearching = false;
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                throwableAction.call(e);
                isSearching = false;

                // A failed search empties the list and turns the footer off rather than leaving
                // the previous rows.
                mDatas.clear();
                self.notifyDataSetChanged();
                if (self.callBack != null) {
                    footerEnable = false;
                    self.callBack.onFooterEnable(footerEnable);
                }
            }

            @Override
            public void onNext(List<DActivity> dActivities) {
                mDatas.clear();
                if (dActivities != null && dActivities.size() > 0) {
                    mDatas.addAll(dActivities);
                }
                self.notifyDataSetChanged();

                // Fewer than 10 results fill less than one page, so the footer is turned off. With
                // 10 results it stays as it was.
                if ((dActivities == null || dActivities.size() < 10) && self.callBack != null) {
                    footerEnable = false;
                    self.callBack.onFooterEnable(footerEnable);
                }
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_cover)
        public RoundedImageView ivCover;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_people_cnt)
        public TextView tvPeopleCnt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The cover loads through ImageLoader with a placeholder, and the people count is shown as
         * a decimal number.
         */
        public void bindValue(IActivityHDAdapterView data) {
            ImageLoader.loadImg(data.getCoverUrl(), this.ivCover, R.drawable.placeholder_img);
            this.tvName.setText(data.getSubject());
            tvTime.setText(data.getTimeString());
            tvPeopleCnt.setText(String.valueOf(data.getPeopleCount()));
        }
    }
}
