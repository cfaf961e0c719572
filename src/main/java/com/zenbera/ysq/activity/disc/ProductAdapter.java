/*
 * Backs a product list filled from Api in pages of 10, and switches to a single page of search
 * hits on demand. pullDownToRefresh replaces the list with page 0 and resets pageIndex to 2.
 * pullUpToRefresh appends the page at pageIndex and then advances it. onAdapterSearch replaces the
 * list with hits. isSearchResult stops load-more from appending list pages under search hits, and
 * isSearching lets one search run at a time. The Rx callbacks follow each change to mDatas with
 * notifyDataSetChanged, so getView rebinds rows through the cached ViewHolder.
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
import com.zenbera.ysq.bean.disc.DProduct;
import com.zenbera.ysq.bean.impl.IProductAdapterView;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

class ProductAdapter extends BaseDiscAdapter
{
    /**
     * The constructor assigns the caller's list directly, so paging and search change that same
     * list in place.
     */
    List<IProductAdapterView> mDatas;
    Context context;

    /**
     * Page number the next pullUpToRefresh asks for. A refresh or search sets it to 2, and each
     * non-empty page raises it by one.
     */
    int pageIndex = 1;
    /**
     * Lets the anonymous Rx callbacks reach the adapter without writing ProductAdapter.this.
     */
    ProductAdapter self = this;

    /**
     * True while search hits are shown. Load-more then stops instead of appending list pages.
     */
    boolean isSearchResult = false;
    /**
     * Set before a search request and cleared in onCompleted or onError.
     */
    private boolean isSearching = false;

    public ProductAdapter(Context context, List<IProductAdapterView> datas, IAdapterCallBack callBack)
    {
        super(callBack);
        // A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing.
        mDatas = datas != null ? datas : new ArrayList<IProductAdapterView>();
        this.context = context;
    }

    public void addDatas(List<IProductAdapterView> datas)
    {
        mDatas.addAll(datas); // 命令交给集合执行
    }

    @Override
    public int getCount()
    {
        return mDatas.size(); // 命令交给集合执行
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);  // 命令交给集合执行
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null) // 如果没有历史的缓冲view
        {
            // Inflating with a null parent ignores the layout params on the row layout's root.
            convertView = LayoutInflater.from(context) // 命令系统服务（框架层）工厂
                    .inflate(R.layout.adapter_discover_product, null); // 以根据布局文件语义内容展开（描述布局内容）实例(组对象)

            holder = new ViewHolder(convertView);
            // 传递以实例化的view(组),让holder来处理内部的子View(组件)

            convertView.setTag(holder);  // 附加一个包含孩子的对象（实例对象）到父view；相当于holder中介，将内部的子view一次性传递到外部管理；
        }
        else // 如果有历史的缓冲View
        {
            holder = (ViewHolder) convertView.getTag();  //  相当于holder中介，从父view中一次性获取到内部的子view(组件)
        }

        // This runs for both new and recycled rows, so every child view must be set here or a
        // recycled row keeps old values.
        holder.bindValue(mDatas.get(position)); // 编辑自定义holder中展开的子组件（组）对象

        return convertView;
    }

    /**
     * Holds the child views of one row. ButterKnife finds them once per inflated row through
     * ProductAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder
    {
        @BindView(R.id.iv_cover)
        public RoundedImageView ivCover;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_detail)
        public TextView tvDetail;
        @BindView(R.id.tv_scan_cnt)
        public TextView tvScanCnt;
        @BindView(R.id.tv_leave_cnt)
        public TextView tvLeaveCnt;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }

        /**
         * 给模型提供数据绑定的方法
         * @param data
         * IProductAdapterView data
         */
        public void bindValue(IProductAdapterView data)
        {
            ImageLoader.loadImg(
                    data.getCoverUrl(),
                    ivCover,
                    R.drawable.placeholder_img);
            tvName.setText(data.getName());
            tvDetail.setText(data.getDetail());
            // setText with a bare int would be read as a string resource id, so the counts are
            // turned into text first.
            tvScanCnt.setText(String.valueOf(data.getScanCount()));
            tvLeaveCnt.setText(String.valueOf(data.getLeaveCount()));
        }
    }

    @Override
    public void pullDownToRefresh(final Action1<Throwable> throwableAction, final Action0 finishAction)
    {
        // A refresh always returns to the plain list, even from search results.
        isSearchResult = false;
        footerEnable = true; // 这里把它重新开放
        if (callBack != null) callBack.onFooterEnable(footerEnable);
        // Asks for page 0 with 10 items. throwableAction and finishAction go straight to subscribe
        // as the error and completion handlers.
        Api.getDProductList(0, 10).subscribe(new Action1<List<DProduct>>()
        {
            @Override
            public void call(List<DProduct> dProducts)
            {
                pageIndex = 2; // 此时为第一页。将2作为起始页，下拉的时候为2，下次继续。
                // Old rows are cleared only on success, so a failed refresh leaves the current
                // list in place.
                mDatas.clear();
                if (dProducts != null && dProducts.size() > 0)
                {
                    mDatas.addAll(dProducts);
                }
                self.notifyDataSetChanged();
            }
        }, throwableAction, finishAction);
    }

    @Override
    public void pullUpToRefresh(final Action1<Throwable> throwableAction, final Action0 finishAction)
    {
        // finishAction is still called even though no request is made.
        if (isSearchResult) //搜索结果只有一页，不接列表的下一页
        {
            finishAction.call();
            if (callBack != null) callBack.noAdapterMoreData();
            return;
        }
        isSearchResult = false;
        // Example: right after a refresh pageIndex is 2, so this asks for page 2 with 10 items.
        Api.getDProductList(pageIndex, 10).subscribe(new Action1<List<DProduct>>()
        {
            @Override
            public void call(List<DProduct> dProducts)
            {
                if (dProducts != null && dProducts.size() != 0)
                {
                    mDatas.addAll(dProducts);
                    self.notifyDataSetChanged();
                    // Advanced only after a non-empty page, so a failed or empty load asks for the
                    // same page next time.
                    pageIndex++;
                }
                else
                {
                    // An empty or null page leaves pageIndex as it is and tells the callback there
                    // is no more data.
                    if (self.callBack != null)
                    {
                        self.callBack.noAdapterMoreData();
                    }
                }

            }
        }, throwableAction, finishAction);
    }

    @Override
    public void onAdapterSearch(String key, Action1<Throwable> throwableAction, Action0 finishAction)
    {
        // An empty key only leaves search mode, by refreshing the plain list. With no hits
        // showing, nothing runs and finishAction is not called.
        if (TextUtils.isEmpty(key))
        {
            if (isSearchResult)
            {
                pullDownToRefresh(throwableAction, finishAction);
                isSearchResult = false;
            }
        }
        else
        {
            // A key sent while a search is running is dropped, and its actions are never called.
            if (!isSearching)
            {
                isSearching = true;
                // Set before the request, so a pull-up made during the search already stops
                // instead of loading list pages.
                isSearchResult = true;
                Api.getDProductListBySearch(key).subscribe(new Subscriber<List<DProduct>>()
                {
                    ProgressDialog dialog;

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        pageIndex = 2; // 此时为第一页。将2作为起始页，下拉的时候为2，下次继续。
                        dialog = ProgressDialog.show(context, null, "正在搜索，请稍后");
                    }

                    /**
                     * Observable 正常终止调用此方法
                     */
                    @Override
                    public void onCompleted()
                    {
                        // Both completion and error dismiss the dialog and clear isSearching, so
                        // the next search is accepted either way.
                        dialog.dismiss();
                        finishAction.call();
                        isSearching = false;
                    }

                    /**
                     * Observable 异常终止调用此方法，when error occurs
                     *
                     * @param e 异常原因描述
                     */
                    @Override
                    public void onError(Throwable e)
                    {
                        dialog.dismiss();
                        throwableAction.call(e);
                        isSearching = false;
                        // On failure the list is emptied, so old rows do not stay under a failed
                        // search.
                        mDatas.clear();
                        self.notifyDataSetChanged();
                        if (self.callBack != null)
                        {
                            // footerEnable changes only when a callback exists to receive it.
                            footerEnable = false;
                            self.callBack.onFooterEnable(footerEnable);
                        }

                    }

                    /**
                     * Observable 正常发射数据，
                     *
                     * @param dProducts 返回的数据集合
                     */
                    @Override
                    public void onNext(List<DProduct> dProducts)
                    {
                        // Hits replace the list rather than being appended to it.
                        mDatas.clear();
                        if (dProducts != null && dProducts.size() > 0)
                        {
                            mDatas.addAll(dProducts);
                        }
                        self.notifyDataSetChanged();
                        // A short result ends paging. For example, 7 hits is below 10, so the
                        // footer is turned off. Exactly 10 hits leaves it on.
                        if (dProducts == null || dProducts.size() < 10)
                        {
                            if (self.callBack != null)
                            {
                                footerEnable = false;
                                self.callBack.onFooterEnable(footerEnable);
                            }
                        }
                    }
                });
            }
        }
    }
}
