/*
 * Runs a banner carousel shown as a header of a ListView. attachListView must be called first. It
 * adds an empty RelativeLayout header and inflates the banner, whose auto-scrolling pager and dot
 * row all later calls use. setAds either hides the banner for an empty list or shows it, fills the
 * pager adapter and rebuilds the dots, starting auto-scroll only for two or more ads. As page
 * listener it moves the lit dot with the selected page; startUpdate and stopUpdate act only while
 * the banner is shown.
 */
package com.zenbera.ysq.activity.rcmd;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbera.ysq.R;
import com.zenbera.ysq.activity.pb.AutoScrollViewPager;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.rcmmd.AD;
import com.zenbera.ysq.util.ImageLoader;
import com.zenbera.ysq.util.PbIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告逻辑的控制类
 */
public class AdManager implements ViewPager.OnPageChangeListener {
    /**
     * Delay between automatic page turns, handed to the pager in attachListView.
     */
    private int autoIntervalMilSec = 5000;
    private float scale = 2.8f;
    /**
     * itemHeight is the width divided by scale, e.g. 1080 px gives 1080 / 2.8 = 385 px after
     * truncation; the pager itself is sized from a separate one-third ratio in attachListView.
     */
    private int itemWidth, itemHeight;

    AdViewPagerAdapter adAdapter;

    private int oldPosition = 0;// 记录上一次点的位置
    private int currentPosition = 0;// 记录当前位置

    Context mContext;

    RelativeLayout parent;

    LinearLayout grpIndicator;//小圆点的容器
    List<ImageView> indicators;
    LinearLayout.LayoutParams indiLp;

    ListView mListView;

    View contentView;
    AutoScrollViewPager adPager;

    /**
     * True while contentView sits in the header; it keeps startUpdate and stopUpdate from driving
     * a pager that is not on screen.
     */
    boolean isShowAd;

    public AdManager(Context context) {
        this.mContext = context;

        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemHeight = (int) (itemWidth / scale);
    }

    public void attachListView(ListView listView) {
        mListView = listView;

        // This wrapper stays in the list as a header; showing or hiding the banner only adds or
        // removes its child, so the list's header set never changes after this call.
        parent = new RelativeLayout(mContext);
        // A ListView header needs AbsListView.LayoutParams.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp);

        mListView.addHeaderView(parent);


        // Inflated with no parent, so the layout's root params from XML are not applied.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_rcmmd_top_banner, null);
        adPager = (AutoScrollViewPager) contentView.findViewById(R.id.asvp);

        // banner height is a third of the screen width
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // E.g. a 1080 px wide screen gives a 1080 x 360 px pager.
        int height = (int) (width * 1f / 3f);

        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(width, height);
        adPager.setLayoutParams(adLp);
        adPager.setOnPageChangeListener(this);
        adPager.setInterval(autoIntervalMilSec);

        grpIndicator = (LinearLayout) contentView.findViewById(R.id.grp_indicator);
    }

    /**
     * set view pager's datas
     *
     * @param datas
     */
    public void setAds(List<AD> datas) {
        // The pager adapter is set before the dots, and setInicatorViews then starts or stops
        // auto-scroll from the same list.
        setViewPagerView(datas);
        setInicatorViews(datas);
    }

    /**
     * set data for viewpager and reset the state
     *
     * @param ads ads to show
     */
    public void setViewPagerView(List<AD> ads) {
        // Null and empty are treated alike: the banner is detached and the adapter's old ads
        // dropped.
        if (ads == null || ads.size() == 0) {
            removeHeader();
            if (adAdapter != null && adAdapter.getCount() > 0) {
                adAdapter.clear();
            }
            return;
        } else {
            //显示头部的viewpager容器
            showHeader();
        }

        // The adapter is created and attached once; later calls swap its data so the pager keeps
        // the same adapter.
        if (adAdapter == null) {
            adAdapter = new AdViewPagerAdapter(mContext, ads);
            adPager.setAdapter(adAdapter);
        } else {
            adAdapter.changeDatas(ads);
        }
    }


    /**
     * add indicator(at the bottom of the view pager)
     *
     * @param datas
     */
    private void setInicatorViews(List<AD> datas) {
        // Indicator views are pooled across calls and the pool only grows.
        if (indicators == null) {//需要一幅图片一幅图片的添加
            indicators = new ArrayList<>();

            //need re-use
            indiLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels, not dp.
            indiLp.rightMargin = 5;
        }

        // All dots are detached first; the loop below re-adds one per ad, in order.
        grpIndicator.removeAllViews();

        if (datas == null || datas.size() == 0) {
            grpIndicator.setVisibility(View.GONE);
            adPager.stopAutoScroll();
            return;
        } else {
            grpIndicator.setVisibility(View.VISIBLE);
        }

        // E.g. 3 pooled dots and 5 ads create 2 more; 5 pooled dots and 3 ads create none.
        if (datas.size() > indicators.size()) {
            int count = datas.size() - indicators.size();
            for (int i = 0; i < count; i++) {
                ImageView symbolIv = new ImageView(mContext);
                symbolIv.setBackgroundResource(R.drawable.slt_point_indicator_enable);
                symbolIv.setEnabled(false);
                symbolIv.setLayoutParams(indiLp);

                indicators.add(symbolIv);
            }
        } else {
            for (int i = indicators.size() - datas.size(); i < indicators.size(); i++) {
                indicators.get(i).setVisibility(View.GONE);
            }
        }

        // Each dot is re-added disabled, so no highlight carries over from earlier data.
        for (int j = 0; j < datas.size(); j++) {
            ImageView indicator = indicators.get(j);
            indicator.setVisibility(View.VISIBLE);
            indicator.setEnabled(false);
            grpIndicator.addView(indicator);
        }

        // One ad leaves nothing to scroll to, so the dots are hidden and auto-scroll stopped; two
        // or more light the first dot and reset both counters to page 0.
        if (datas.size() > 1) {//大于一张才显示并且温点
            indicators.get(0).setEnabled(true);
            currentPosition = 0;
            oldPosition = 0;
            grpIndicator.setVisibility(View.VISIBLE);
            adPager.startAutoScroll();
        } else {
            grpIndicator.setVisibility(View.GONE);
            adPager.stopAutoScroll();
        }

    }

    private void showHeader() {
        // The guard keeps contentView from being added a second time, which would throw because it
        // would already have a parent.
        if (parent.getChildCount() == 0) {
            parent.addView(contentView);

        }

        isShowAd = true;
    }

    private void removeHeader() {
        // Leaves the header wrapper in the list but empty.
        parent.removeAllViews();

        isShowAd = false;
    }


    /**
     * Does nothing before setAds or after an empty list, because isShowAd is then false.
     */
    public void startUpdate() {
        if (isShowAd) {
            adPager.startAutoScroll();
        }
    }

    public void stopUpdate() {
        if (isShowAd) {
            adPager.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Wraps the page into the ad count, e.g. page 7 with 3 ads gives 1.
        currentPosition = position % adAdapter.getCount();
        //消除
        grpIndicator.getChildAt(oldPosition).setEnabled(false);
        //高亮
        grpIndicator.getChildAt(position).setEnabled(true);
        //记录当前位置
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    //----------------------------------------adapter

    class AdViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context context;

        //the data resource
        private List<AD> adsDatas;

        /**
         * Returned by getItemPosition. POSITION_NONE rebuilds every page.
         */
        private int dataChangeFlag = POSITION_UNCHANGED;

        public AdViewPagerAdapter(Context context, List<AD> datas) {
            this.context = context;

            this.adsDatas = datas;
        }

        public void changeDatas(List<AD> datas) {
            // A null list becomes empty so getCount never reads null.
            adsDatas = datas == null ? new ArrayList<>() : datas;

            // POSITION_NONE from getItemPosition makes the pager destroy and rebuild every page on
            // the following notifyDataSetChanged; instantiateItem sets it back once the last page
            // has been built.
            dataChangeFlag = POSITION_NONE;

            notifyDataSetChanged();
        }

        public void clear() {
            // notifyDataSetChanged is skipped when there is nothing to remove.
            if (adsDatas != null && adsDatas.size() > 0) {
                adsDatas.clear();

                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // In this class the adapter is only constructed with a non-empty list, and changeDatas
            // replaces null with an empty list.
            return adsDatas.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches the image to the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            container.addView(imageView);

            ImageLoader.loadImg(adsDatas.get(position).Image, imageView, R.drawable.placeholder_banner);

            // The ad is stored on the view's tag so the shared onClick can tell which ad was
            // tapped.
            imageView.setTag(R.id.data, adsDatas.get(position));
            imageView.setOnClickListener(this);

            //control the refresh
            if (position == getCount() - 1) {
                dataChangeFlag = POSITION_UNCHANGED;
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so they match only by identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return dataChangeFlag;
        }

        @Override
        public void onClick(View v) {
            try {
                AD ad = (AD) v.getTag(R.id.data);
                String url = ad.LinkUrl;
                // An ad with an empty or null link does nothing when tapped.
                if (!TextUtils.isEmpty(url)) {
                    PbIntent.startInnerBrowser(v.getContext(), url);
                }
            } catch (Exception e) {
                // Errors such as a failed launch are shown to the user instead of being thrown.
                AppUtil.showException(v.getContext(), e);
            }
        }
    }
}
