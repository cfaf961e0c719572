/*
 * Binds one MgrMenu group to a row with a title and three fixed item slots, and opens an item's
 * URL when its slot is tapped. The constructor lets ButterKnife fill the view fields, so it must
 * run before bindValue. bindValue stores each LinkUrl as a tag on the slot container under
 * R.id.data, and onViewClick reads it back, so a click uses the group bound most recently.
 */
package com.zenbera.ysq.biz;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.util.PbIntent;

public class MgrMenuHolder {
    @BindView(R.id.tv_menu_home) TextView tvMenuName;
    @BindView(R.id.grp_item_1) ViewGroup grp1;
    @BindView(R.id.iv_item_1) ImageView iv1;
    @BindView(R.id.tv_item_title_1) TextView title1;
    @BindView(R.id.grp_item_2) ViewGroup grp2;
    @BindView(R.id.iv_item_2) ImageView iv2;
    @BindView(R.id.tv_item_title_2) TextView title2;
    @BindView(R.id.grp_item_3) ViewGroup grp3;
    @BindView(R.id.iv_item_3) ImageView iv3;
    @BindView(R.id.tv_item_title_3) TextView title3;

    public MgrMenuHolder(View v) {
        ButterKnife.bind(this, v);
    }

    /**
     * A null item makes its slot INVISIBLE, not GONE, so the other slots keep their positions. A
     * present item sets the slot VISIBLE again, which undoes an earlier hide when the holder is
     * rebound.
     */
    public void bindValue(MgrMenu menu) {
        tvMenuName.setText(menu.name);

        if (menu.menu1 != null) {
            iv1.setImageResource(menu.menu1.ImageRes);
            title1.setText(menu.menu1.Name);
            grp1.setTag(R.id.data, menu.menu1.LinkUrl);
            grp1.setVisibility(View.VISIBLE);
        } else {
            grp1.setVisibility(View.INVISIBLE);
        }

        if (menu.menu2 != null) {
            iv2.setImageResource(menu.menu2.ImageRes);
            title2.setText(menu.menu2.Name);
            grp2.setTag(R.id.data, menu.menu2.LinkUrl);
            grp2.setVisibility(View.VISIBLE);
        } else {
            grp2.setVisibility(View.INVISIBLE);
        }

        if (menu.menu3 != null) {
            iv3.setImageResource(menu.menu3.ImageRes);
            title3.setText(menu.menu3.Name);
            grp3.setTag(R.id.data, menu.menu3.LinkUrl);
            grp3.setVisibility(View.VISIBLE);
        } else {
            grp3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles all three slots. A missing or empty URL shows a toast instead of opening the
     * browser, and any exception is printed and reported through AppUtil instead of being thrown.
     */
    @OnClick({R.id.grp_item_1, R.id.grp_item_2, R.id.grp_item_3})
    void onViewClick(View v) {
        try {
            // The cast expects only strings under R.id.data. Any other type throws
            // ClassCastException, which the catch below handles.
            String url = (String) v.getTag(R.id.data);
            if (TextUtils.isEmpty(url)) AppUtil.showDefToast(v.getContext(),"请提供url");
            else PbIntent.startInnerBrowser(v.getContext(), url);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showException(v.getContext(), e);
        }
    }
}
