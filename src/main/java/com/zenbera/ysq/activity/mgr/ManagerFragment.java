/*
 * Shows the management screen for the user's community: a header with background, logo, name and
 * description from DataCache, and one inflated row for each menu from MgrBiz. onCreateView
 * inflates and binds the layout, then initValues fills it. When no community is cached,
 * placeholders are shown and no menu rows are added. The more icon opens a popup that is built
 * once and reused. Three of its items post a home-tab change on RxBus and one opens the community
 * link, and the popup closes afterwards. The iv_more handler and the item listener catch
 * exceptions and report them through AppUtil.showException.
 */
package com.zenbera.ysq.activity.mgr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.user.MyCommunity;
import com.zenbera.ysq.biz.MgrBiz;
import com.zenbera.ysq.biz.MgrMenu;
import com.zenbera.ysq.biz.MgrMenuHolder;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.util.ImageLoader;
import com.zenbera.ysq.util.PbIntent;

import java.util.List;

import ms.tool.ResourceUtil;
import ms.view.CircleImageView;

public class ManagerFragment extends Fragment
{
    @BindView(R.id.iv_bg)                       ImageView         ivBg;
    @BindView(R.id.iv_more)                     ImageView         ivMore;
    @BindView(R.id.iv_head)                     CircleImageView   ivHead;
    @BindView(R.id.tv_name)                     TextView          tvNmae;
    @BindView(R.id.tv_desc)                     TextView          tvDesc;
    /**
     * addMenu adds one row per menu here, in list order.
     */
    @BindView(R.id.grp_menu_container)          LinearLayout      grpMenus;

    View rootView;

    /**
     * Created on the first tap of the more icon and kept for later taps.
     */
    PopupWindow mPopup;

    @Override
    public void onCreate(Bundle savedInstanceState)        // fragment诞生
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_manager, container, false); // 展开布局文件（诠释布局文件中语义化的描述）
        ButterKnife.bind(this, view); // 将fragment实例传给框架，框架会找到实例中声明属性时以注解形式标注的实例，然后填充属性。

        // Must run after bind, because it writes to the bound views.
        initValues();
        return view;
    }

    private void initValues()
    {
        // Null when no community is cached. The else branch then sets placeholders on every header
        // view.
        MyCommunity community = DataCache.instance().getMyCommunity();
        if (community != null)
        {
            ImageLoader.loadImg(community.BG, ivBg, R.drawable.bg_mgr, R.drawable.bg_mgr);
            ImageLoader.loadAvatar(community.Logo, ivHead);
            tvNmae.setText(community.Name);
            tvDesc.setText(community.Description);

            // 初始化菜单集合
            initMneus();
        }
        else
        {
            ivBg.setImageResource(R.drawable.top_bg);
            ivHead.setImageResource(R.drawable.my_icon_head);
            tvNmae.setText("");
            tvDesc.setText("");
        }
    }

    private void initMneus()
    {
        List<MgrMenu> menus = MgrBiz.getMgrMenuList();
        for (MgrMenu menu : menus)
        {
            // Each row is filled before it is added, so rows appear already populated.
            addMenu(menu);
        }
    }

    private void addMenu(MgrMenu menu)
    {
        // Inflated with a null parent, so the root layout params in the row's XML are not applied
        // before addView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_mgr_menu, null);
        MgrMenuHolder holder = new MgrMenuHolder(view);
        holder.bindValue(menu);
        grpMenus.addView(view);
    }

    @Override
    public void onDetach()                                 // 托离界面
    {
        super.onDetach();
    }

    @OnClick({R.id.iv_more})
    void onViewClick(View v)
    {
        try
        {
            // The binding wires only iv_more to this handler.
            switch (v.getId())
            {
                case R.id.iv_more:
                    onMoreMenuClick();
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtil.showException(getActivity(), e);
        }
    }

    private void onMoreMenuClick()
    {
        // Built only once. Later taps reuse the same popup, size and listeners.
        if (mPopup == null)
        {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mgr_more_menu, null);

            View grpContent = v.findViewById(R.id.grp_pop_content);

            TextView tvJX = (TextView) v.findViewById(R.id.tv_more_jx);
            tvJX.setOnClickListener(moreClickListener);
            TextView tvFX = (TextView) v.findViewById(R.id.tv_more_fx);
            tvFX.setOnClickListener(moreClickListener);
            TextView tvGL = (TextView) v.findViewById(R.id.tv_more_zy);
            tvGL.setOnClickListener(moreClickListener);
            TextView tvWD = (TextView) v.findViewById(R.id.tv_more_wd);
            tvWD.setOnClickListener(moreClickListener);

            // The popup is a third of the screen each way. For example, 1080x1920 pixels gives
            // 360x640.
            int width = (int) (
                    getActivity().getResources().getDisplayMetrics().widthPixels / 3f
            );
            int height = (int) (
                    getActivity().getResources().getDisplayMetrics().heightPixels / 3f
            );

            mPopup = new PopupWindow(v, width, height);
            mPopup.setFocusable(true);
            mPopup.setBackgroundDrawable(
                    getActivity().getResources().getDrawable(android.R.color.transparent)
            );
            // 透明背景，但依然拦截点击事件

            grpContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Tapping the popup's content group closes it. The isShowing check skips
                        // dismiss when it is already closed.
                        if (mPopup != null && mPopup.isShowing())
                        {
                            mPopup.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        mPopup.update();
        int statusHeight = ResourceUtil.dip2px(getActivity(), 24f);
        // ivMore only supplies the window. The popup sits at the window's top-right corner, moved
        // down by statusHeight.
        mPopup.showAtLocation(ivMore, Gravity.RIGHT | Gravity.TOP, 0, statusHeight);
    }

    /**
     * One listener is shared by all four popup items. Each branch acts and then the popup is
     * closed.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                switch (v.getId())
                {
                    case R.id.tv_more_jx:
                        // Posts AppConst.HOME_TARGET_REMD under this tag. The other tab items post
                        // their own target the same way.
                        RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", AppConst.HOME_TARGET_REMD); // 更新Tag
                        break;
                    case R.id.tv_more_fx:
                        RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", AppConst.HOME_TARGET_DISC); // 更新Tag
                        break;
                    case R.id.tv_more_zy:
                        // The link is read from the cached community when the item is clicked, not
                        // when the view was built.
                        PbIntent.startInnerBrowser(getActivity(), DataCache.instance().getMyCommunity().LinkUrl);
                        break;
                    case R.id.tv_more_wd:
                        RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", AppConst.HOME_TARGET_MY); // 更新Tag
                        break;
                }
                // Reached only when the branch did not throw. An exception leaves the popup open.
                mPopup.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppUtil.showException(getActivity(), e);
            }
        }
    };
}
