/*
 * Shows the guide as a ViewPager of three image pages with a blank page at each end. Selecting a
 * blank page snaps the pager back to the neighbouring image, so a swipe past either end springs
 * back. Each image carries a Boolean tag that marks the last page. Tapping a non-last image moves
 * to the next page. Tapping the last clears the first-run flag, opens HomeActivity with AppUtil's
 * transition, and finishes the host activity. The fragment registers itself as the page listener
 * in onCreateView and removes itself in onDestroyView.
 */
package com.zenbera.ysq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.manager.cache.PbCache;

/**
 * 功能：引导页面 ViewPager 处理方法<br/>
 */
public class GuideFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;
    private LinearLayout indicatorLayout;
    private View[] viewPages;
    private static final String Tag = "GuideFragment";

    /**
     * 绘制视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_guid, null);
            mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
            indicatorLayout = (LinearLayout) view.findViewById(R.id.indicatorLayout);
            mViewPager.addOnPageChangeListener(this);
            initial();
        } catch (Exception e) {
            // Any setup failure replaces the pager with a TextView showing the exception message,
            // so the host still gets a view.
            view = new TextView(getActivity());
            ((TextView) view).setText("程序出错:" + e.getMessage());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewPager != null) {
            // Checked for null because onCreateView may have failed before mViewPager was
            // assigned.
            mViewPager.removeOnPageChangeListener(this);
        }
    }

    /**
     * 初始化 ViewPager
     */
    private void initial() {
        // guideRes must be filled before initViewPager, which builds one page per entry.
        guideRes[0] = R.drawable.bg_guid1;
        guideRes[1] = R.drawable.bg_guid2;
        guideRes[2] = R.drawable.bg_guid3;
        initViewPager(guideRes);
    }

    /**
     * 资源数据(引导图片)
     */
    int[] guideRes = new int[3];

    /**
     * 初始化 ViewPager 的内容，首尾各加一个空页
     */
    private void initViewPager(int[] resArr) {
        // Two slots larger than the image count. With 3 images that is 5 pages: index 0 blank, 1
        // to 3 images, 4 blank.
        viewPages = new View[resArr.length + 2];
        viewPages[0] = createNullView(getActivity());
        for (int i = 0; i < resArr.length; i++) {
            boolean isLast = i == resArr.length - 1;
            View pageView = createPageView(resArr[i], isLast);
            viewPages[i + 1] = pageView;
        }
        viewPages[viewPages.length - 1] = createNullView(getActivity());
        GuidePagerAdapter guidAdapter = new GuidePagerAdapter(viewPages);
        mViewPager.setAdapter(guidAdapter);
        // Starts on index 1, the first image, not the leading blank page.
        mViewPager.setCurrentItem(1);
    }

    /**
     * 创建一个空的视图,用于横向滚动
     */
    public View createNullView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * 创建页面视图
     *
     * @param resId      图片资源ID
     * @param isEnterApp 点击它是否是"进入主页"（即最后一个界面）
     * @return 视图
     */
    private View createPageView(int resId, boolean isEnterApp) {
        View guidPageView = getActivity().getLayoutInflater().inflate(R.layout.layout_guid_page, null);
        ImageView img = (ImageView) guidPageView.findViewById(R.id.guidImg);
        img.setBackgroundResource(resId);
        img.setOnClickListener(this);
        // onClick reads this Boolean under the R.id.data key to choose between advancing and
        // entering the app.
        img.setTag(R.id.data, isEnterApp);
        return guidPageView;
    }

    /**
     * 引导页面适配对象
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        private View[] pageViews;

        /**
         * 构造器
         */
        public GuidePagerAdapter(View[] pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once and reused: the same View is re-added to the container each
            // time it is instantiated.
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews[position]);
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // the key.
            return view == object;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }



    @Override
    public void onClick(View view) {
        try {
            // Every clickable view here is an image from createPageView, so the tag is present and
            // Boolean.
            boolean isLast = (Boolean) view.getTag(R.id.data);
            if (isLast) {
                // Clearing the first-run flag means GuideActivity's init sends later launches
                // straight to home.
                PbCache.setFirstRunTagValue(false);
                Intent it =new Intent(getActivity(), HomeActivity.class);
                startActivity(it);
                AppUtil.startActivityAnim(getActivity());
                getActivity().finish();
            } else {
                // Smoothly advances one page. For example, a tap on index 2 moves to 3; index 3 is
                // the last image, so its tap takes the enter-app branch and never reaches the
                // trailing blank.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        } catch (Exception ex) {
            AppUtil.showException(getActivity(), ex);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageSelected(int position) {
        try {
            // 滑到首尾空页时弹回相邻的引导页
            if (position == 0) {
                mViewPager.setCurrentItem(1);
            } else if (position == viewPages.length - 1) {
                // With 5 pages, landing on index 4 sends the pager back to 3, the last image.
                mViewPager.setCurrentItem(position - 1);
            }
        } catch (Exception e) {
            Log.e(Tag, e.toString());
            e.printStackTrace();
        }
    }
}
