/*
 * Drives the place list. Each IPlaceAdapterView item gets one row with a cover image sized to the
 * screen width, and Api calls fill the list. Refresh replaces the items with the first ten places,
 * load-more appends the page at pageIndex until an empty page arrives, and a non-empty search key
 * swaps in one page of results. After a search, load-more only reports no more data until a
 * refresh or an emptied key returns to paging.
 */
package com.zenbera.ysq.activity.disc;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenbera.ysq.R;
import com.zenbera.ysq.bean.disc.DPlace;
import com.zenbera.ysq.bean.impl.IPlaceAdapterView;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ms.tool.ResourceUtil;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class PlaceAdapter extends BaseDiscAdapter{

    /**
     * Page to request next. It is 2 after a refresh or search and grows by one per non-empty page.
     */
    int pageIndex = 1;
    List<IPlaceAdapterView> mDatas;
    Context context ;
    PlaceAdapter self = this;
    /**
     * True between a search and the next refresh. While set, load-more stops at once.
     */
    boolean isSearchResult = false;
    private boolean isSearching = false;

    public PlaceAdapter(Context context, List<IPlaceAdapterView> mDatas, IAdapterCallBack callBack){
        super(callBack);
        // Null becomes a fresh empty list. A given list is kept by reference and later cleared and
        // refilled in place.
        this.mDatas = mDatas==null?new ArrayList<IPlaceAdapterView>():mDatas;
        this.context = context;
    }

    public void addDatas(List<IPlaceAdapterView> datas){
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
        // Reuses the holder kept in the row's tag, so inflation and cover sizing run once per row
        // view.
        if(convertView==null){

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_place, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        holder.bindValue(mDatas.get(position));

        return convertView;
    }

    static class ViewHolder{

        @BindView(R.id.iv_cover)
        public ImageView imgCover;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_size)
        public TextView tvSize;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
            // 设置封面显示大小
            int width = view.getResources().getDisplayMetrics().widthPixels - ResourceUtil.dip2px(view.getContext(), 32);
            int height = (int) (width*0.5);
            // The cast requires the cover's parent to be a FrameLayout. Only the height is
            // changed.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgCover.getLayoutParams();
            lp.height = height;
            imgCover.setLayoutParams(lp);
        }

        public void bindValue(IPlaceAdapterView data){
            ImageLoader.loadImg(data.getCoverUrl(), imgCover, R.drawable.placeholder_horizontal_img);
            tvName.setText(data.getName());
            tvSize.setText(data.getSize());
        }
    }

    @Override
    public void pullDownToRefresh(Action1<Throwable> throwableAction, final Action0 finishAction) {
        // Turns the footer back on before the request, so a footer disabled by a short search
        // result reappears.
        isSearchResult = false;
        footerEnable = true;
        if (callBack != null) callBack.onFooterEnable(footerEnable);
        Api.getDPlaceList(0,10).subscribe(new Action1<List<DPlace>>() {
            @Override
            public void call(List<DPlace> dPlaces) {
                // Runs only on success. The old rows are dropped, and the next load-more asks for
                // page 2.
                pageIndex = 2;
                mDatas.clear();
                if(dPlaces!=null&&dPlaces.size()>0)
                    mDatas.addAll(dPlaces);

                self.notifyDataSetChanged();
            }
        }, throwableAction, finishAction);
    }

    @Override
    public void pullUpToRefresh(Action1<Throwable> throwableAction, Action0 finishAction) {
        if (isSearchResult) {//搜索结果只有一页，不接列表的下一页
            // No request is made here, so finishAction is called directly to end the load.
            finishAction.call();
            if (callBack != null) callBack.noAdapterMoreData();
            return;
        }
        isSearchResult = false;
        Api.getDPlaceList(pageIndex, 10).subscribe(new Action1<List<DPlace>>() {
            @Override
            public void call(List<DPlace> dPlaces) {

                // An empty or null page marks the end. pageIndex stays put, so a later pull-up
                // asks for the same page again.
                if (dPlaces == null || dPlaces.size() == 0)
                {
                    if (self.callBack != null)
                        self.callBack.noAdapterMoreData();
                }else {
                    mDatas.addAll(dPlaces);
                    self.notifyDataSetChanged();
                    pageIndex++;
                }

            }
        }, throwableAction, finishAction);
    }

    @Override
    public void onAdapterSearch(String searchKey, final Action1<Throwable> throwableAction, final Action0 finishAction) {
        // With an empty key, only a list showing search results reloads the first page; a plain
        // list is left untouched.
        if (TextUtils.isEmpty(searchKey)) {
            if (isSearchResult){
                pullDownToRefresh(throwableAction,finishAction);
                isSearchResult = false;
            }
        } else {
            if (isSearching)
                return;

            // Both flags are set before subscribing. isSearching blocks overlapping searches, and
            // isSearchResult stops load-more while results load.
            isSearching = true;
            isSearchResult = true;
            Api.getDPlaceListBySearch(searchKey).subscribe(new Subscriber<List<DPlace>>() {
                ProgressDialog dialog;

                @Override
                public void onStart() {
                    super.onStart();
                    pageIndex = 2;
                    dialog = ProgressDialog.show(context, null, "正在搜索，请稍后");
                }

                @Override
                public void onCompleted() {
                    // Closing the dialog and freeing isSearching happen in both terminal
                    // callbacks, since a stream ends with exactly one of them.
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
                    if (self.callBack!=null)
                    {
                        footerEnable = false;
                        self.callBack.onFooterEnable(footerEnable);
                    }
                }

                @Override
                public void onNext(List<DPlace> dPlaces) {
                    mDatas.clear();
                    if(dPlaces!=null&&dPlaces.size()>0)
                        mDatas.addAll(dPlaces);

                    self.notifyDataSetChanged();
                    // Fewer than ten results means less than a full page. For example, 4 results
                    // disable the footer, while 10 leave it as it was.
                    if((dPlaces==null||dPlaces.size()<10)&&self.callBack!=null){
                        footerEnable = false;
                        self.callBack.onFooterEnable(footerEnable);
                    }
                }
            });

        }
    }
}
