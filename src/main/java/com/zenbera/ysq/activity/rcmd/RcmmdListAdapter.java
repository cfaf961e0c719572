/*
 * Feeds a ListView with recommendation sections, each made of a header and up to three linked
 * items, drawn in one of two layouts. getView inflates the layout that matches the section's view
 * type, creates a ViewHolder1 and stores it as the view's tag, then reuses that holder when the
 * list hands back a recycled view. bindValue fills the header and each item slot. Each item group
 * carries its link in a view tag, which onViewClick reads to open the in-app browser, while a tap
 * on the more text posts an event on RxBus.
 */
package com.zenbera.ysq.activity.rcmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.impl.IRecommandItemView;
import com.zenbera.ysq.bean.impl.IRecommandView;
import com.zenbera.ysq.bean.rcmmd.RecommadFace;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.util.ImageLoader;
import com.zenbera.ysq.util.PbIntent;

import java.util.ArrayList;
import java.util.List;

import ms.tool.ResourceUtil;

/**
 * 推荐列表 Adapter
 */

public class RcmmdListAdapter extends BaseAdapter {
    /**
     * Used only to get the LayoutInflater in getView.
     */
    Context mContext;
    /**
     * Never null: both constructors and changeDataList replace null with an empty list, and a list
     * passed in is held by reference, not copied.
     */
    List<RecommadFace> lstData;

    public RcmmdListAdapter(Context context) {
        this.mContext = context;
        lstData = new ArrayList<>();
    }

    public RcmmdListAdapter(Context context, List<RecommadFace> list) {
        this.mContext = context;
        this.lstData = list == null ? new ArrayList<>() : list;
    }

    /**
     * Swaps in the caller's list and notifies observers so the visible rows are rebuilt; passing
     * null empties the adapter.
     */
    public void changeDataList(List<RecommadFace> list) {
        this.lstData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lstData.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IRecommandView data = lstData.get(i);
        BViewHolder viewHolder;
        // A row is inflated only when there is nothing to recycle. ListView recycles views only
        // within a view type, so a reused view already has the layout and image sizing for data's
        // type.
        if (view == null) {
            if (data.getViewType() == RecommadFace.VIEW_TYPE_HORIZONTAL) {
                // Horizontal sections use item1, and every other type uses item2. Passing null as
                // the parent means the root's layout params from the XML are not applied.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rcmmd_item1, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rcmmd_item2, null);
            }
            viewHolder = new RcmmdListAdapter.ViewHolder1(view, data.getViewType());
            view.setTag(viewHolder);
        } else {
            // Every holder created above is a ViewHolder1, so this cast holds for any view this
            // adapter produced.
            viewHolder = (RcmmdListAdapter.ViewHolder1) view.getTag();
        }
        viewHolder.bindValue(data);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return values from 0 to 1 here, so the view types
        // returned by the items must fall in that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return lstData.get(position).getViewType();
    }

    static class ViewHolder1 extends RcmmdListAdapter.BViewHolder {
        @BindView(R.id.iv_item_1)
        ImageView iv1;
        @BindView(R.id.tv_item_title_1)
        TextView title1;
        @BindView(R.id.tv_item_desc_1)
        TextView desc1;
        @BindView(R.id.grp_item_1)
        ViewGroup grp1;
        @BindView(R.id.iv_item_2)
        ImageView iv2;
        @BindView(R.id.tv_item_title_2)
        TextView title2;
        @BindView(R.id.tv_item_desc_2)
        TextView desc2;
        @BindView(R.id.grp_item_2)
        ViewGroup grp2;
        @BindView(R.id.iv_item_3)
        ImageView iv3;
        @BindView(R.id.tv_item_title_3)
        TextView title3;
        @BindView(R.id.tv_item_desc_3)
        TextView desc3;
        @BindView(R.id.grp_item_3)
        ViewGroup grp3;

        boolean isVertical = false;

        /**
         * viewType decides both the image sizing below and which placeholder setChildValue passes
         * to ImageLoader.
         */
        public ViewHolder1(View v, int viewType) {
            super(v);
            ButterKnife.bind(this, v);
            this.isVertical = viewType == RecommadFace.VIEW_TYPE_VERTICAL;

            if(!isVertical){
                // Horizontal sections show three square images, each a third of the screen width:
                // on a 1080 px wide screen each image is 360 by 360. The images' parents must be
                // LinearLayouts, or the cast throws.
                int width = v.getContext().getResources().getDisplayMetrics().widthPixels / 3;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                params.height = width;
                params.width = width;
                iv1.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) iv2.getLayoutParams();
                params.height = width;
                params.width = width;
                iv2.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) iv3.getLayoutParams();
                params.height = width;
                params.width = width;
                iv3.setLayoutParams(params);
            }else{

                // Vertical sections make each image the screen width minus 16dp and half that
                // tall: on a 1080 px screen where 16dp is 48 px, each image is 1032 by 516. Here
                // the images' parents must be FrameLayouts.
                int width = v.getContext().getResources().getDisplayMetrics().widthPixels-
                        ResourceUtil.dip2px(v.getContext(), 16f);
                int height = (int)(width * 0.5);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv1.getLayoutParams();
                params.width = width;
                params.height = height;
                iv1.setLayoutParams(params);

                params = (FrameLayout.LayoutParams) iv2.getLayoutParams();
                params.width = width;
                params.height = height;
                iv2.setLayoutParams(params);

                params = (FrameLayout.LayoutParams) iv3.getLayoutParams();
                params.width = width;
                params.height = height;
                iv3.setLayoutParams(params);


            }


        }

        @OnClick({
                R.id.grp_item_1,
                R.id.grp_item_2,
                R.id.grp_item_3,
                R.id.tv_more
        })
        void onViewClick(View view) {
            // Any exception raised while handling the click is printed and shown to the user
            // instead of propagating.
            try{
                if(view.getId() == R.id.tv_more){
                    // A tap on the more text posts the section's moreWithTarget, set by bindValue,
                    // on RxBus under this event key.
                    RxBus.getBus().post("TAG_CHAGE_TO_DISC_TAB", this.moreWithTarget);
                }else{
                    // Item groups carry the link stored by setChildValue; an empty or cleared link
                    // makes the tap do nothing.
                    String url = (String) view.getTag(R.id.data);
                    if(!TextUtils.isEmpty(url)) {
                        PbIntent.startInnerBrowser(view.getContext(), url);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();

                AppUtil.showException(view.getContext(), ex);
            }

        }



        @Override
        public void bindValue(IRecommandView data) {
            // The parent fills the header before the item slots are bound.
            super.bindValue(data);
            if(data==null || data.getItemList()==null) {
                bindChildValue(0, null);
                bindChildValue(1, null);
                bindChildValue(2, null);
            }else {
                // A non-null item list must hold at least three entries, because get throws past
                // the end of the list; a null entry hides its slot.
                bindChildValue(0, data.getItemList().get(0));
                bindChildValue(1, data.getItemList().get(1));
                bindChildValue(2, data.getItemList().get(2));
            }
        }

        /**
         * Any pos other than 0 or 1 falls through to the third slot.
         */
        public void bindChildValue(int pos, IRecommandItemView data){
            if(pos==0) {
                setChildValue(data, grp1, iv1, title1, desc1);
            }else if(pos==1) {
                setChildValue(data, grp2, iv2, title2, desc2);
            }else{
                setChildValue(data, grp3, iv3, title3, desc3);
            }
        }


        private void setChildValue(IRecommandItemView data, ViewGroup linearLayout, ImageView imageView, TextView titleTv, TextView descTv) {
            // The tag is cleared along with hiding the group, so a recycled row keeps no link from
            // an earlier section.
            if(data==null){
                linearLayout.setVisibility(View.GONE);
                linearLayout.setTag(R.id.data,  null);
            }else {
                linearLayout.setTag(R.id.data,  data.getLinkUrl());
                linearLayout.setVisibility(View.VISIBLE);

                // The placeholder passed to ImageLoader depends on orientation: vertical sections
                // use placeholder_horizontal_img and horizontal ones use placeholder_img.
                if(isVertical){
                    ImageLoader.loadImg(data.getImageUrl(), imageView, R.drawable.placeholder_horizontal_img);
                }else {
                    ImageLoader.loadImg(data.getImageUrl(), imageView, R.drawable.placeholder_img);
                }
                titleTv.setText(data.getTitle());

                // An empty description hides its view so it takes no space. Setting VISIBLE again
                // is needed because a recycled row may have hidden it.
                if (TextUtils.isEmpty(data.getDesc())) {
                    descTv.setVisibility(View.GONE);
                } else {
                    descTv.setVisibility(View.VISIBLE);
                    descTv.setText(data.getDesc());
                }
            }
        }
    }


    /**
     * Holds the header views shared by both layouts and the target that a tap on the more text
     * posts.
     */
    static class BViewHolder {
        @BindView(R.id.grp_item_top)
        RelativeLayout grpItemTop;
        @BindView(R.id.tv_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_title2)
        TextView tvSubTitle;
        @BindView(R.id.tv_more)
        TextView tvFooter;

        /**
         * Copied from the section on each bind and posted by onViewClick when the more text is
         * tapped.
         */
        protected int moreWithTarget;

        public BViewHolder(View v) {
            // Sets the four header fields from v, which must happen before bindValue is called.
            ButterKnife.bind(this, v);
        }

        /**
         * data must not be null, because its values are read straight away.
         */
        public void bindValue(IRecommandView data){
            this.moreWithTarget = data.getMoreWithTarget();
            this.grpItemTop.setBackgroundResource(data.getBgResource());
            this.tvTitle.setText(data.getTitle());
            this.tvSubTitle.setText(data.getSubTitle());
            // The footer is hidden when its text is empty and made visible again otherwise, since
            // a recycled row may still be in the hidden state.
            if(TextUtils.isEmpty(data.getFooterString())){
                tvFooter.setVisibility(View.GONE);
            }
            else {
                tvFooter.setVisibility(View.VISIBLE);
                this.tvFooter.setText(data.getFooterString());
            }
        }
    }
}
