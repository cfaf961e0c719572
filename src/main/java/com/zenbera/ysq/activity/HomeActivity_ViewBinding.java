/*
 * Connects HomeActivity to its layout. It assigns the tab host and the eight tab-bar image and
 * text views to the activity's fields. It also attaches click listeners to the four tab_menu
 * containers, each calling onTabMenuClick with the clicked view. The containers are kept only
 * here, so unbind can remove those listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.zenbera.ysq.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tabMenuRcmdView;

  private View tabMenuDiscView;

  private View tabMenuMgrView;

  private View tabMenuMyView;

  /**
   * Each required lookup reports an error naming the field when the view is missing or has the
   * wrong type, so every id used here must exist in the layout the activity inflates.
   */
  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTabHost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.ivRcmd = finder.findRequiredViewAsType(source, R.id.iv_tab_rcmd, "field 'ivRcmd'", ImageView.class);
    target.ivDisc = finder.findRequiredViewAsType(source, R.id.iv_tab_disc, "field 'ivDisc'", ImageView.class);
    target.ivMgr = finder.findRequiredViewAsType(source, R.id.iv_tab_mgr, "field 'ivMgr'", ImageView.class);
    target.ivMy = finder.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivMy'", ImageView.class);
    target.tvMgr = finder.findRequiredViewAsType(source, R.id.tv_tab_mgr, "field 'tvMgr'", TextView.class);
    target.tvRcmd = finder.findRequiredViewAsType(source, R.id.tv_tab_rcmd, "field 'tvRcmd'", TextView.class);
    target.tvDisc = finder.findRequiredViewAsType(source, R.id.tv_tab_disc, "field 'tvDisc'", TextView.class);
    target.tvMy = finder.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvMy'", TextView.class);
    View view;
    // The tab_menu containers are not activity fields; only their clicks are bound, so the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.tab_menu_rcmd, "method 'onTabMenuClick'");
    tabMenuRcmdView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself, so a
    // rapid double tap reaches onTabMenuClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_menu_disc, "method 'onTabMenuClick'");
    tabMenuDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_menu_mgr, "method 'onTabMenuClick'");
    tabMenuMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_menu_my, "method 'onTabMenuClick'");
    tabMenuMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMenuClick(p0);
      }
    });
  }

  /**
   * Clears the nine view fields first, then removes the click listeners from the four containers
   * and drops them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;
    target.ivRcmd = null;
    target.ivDisc = null;
    target.ivMgr = null;
    target.ivMy = null;
    target.tvMgr = null;
    target.tvRcmd = null;
    target.tvDisc = null;
    target.tvMy = null;

    tabMenuRcmdView.setOnClickListener(null);
    tabMenuRcmdView = null;
    tabMenuDiscView.setOnClickListener(null);
    tabMenuDiscView = null;
    tabMenuMgrView.setOnClickListener(null);
    tabMenuMgrView = null;
    tabMenuMyView.setOnClickListener(null);
    tabMenuMyView = null;

    this.target = null;
  }
}
