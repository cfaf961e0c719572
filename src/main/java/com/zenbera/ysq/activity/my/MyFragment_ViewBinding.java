/*
 * Connects MyFragment to its inflated layout. The constructor looks up five display views and
 * stores them in the fragment's fields, then hooks ten menu views so each click calls onMenuClick
 * with the tapped view. Each clickable view is also kept in a field of its own so unbind can
 * remove its listener. unbind reverses all of this and nulls the target, so it must follow a
 * successful bind and can run only once.
 */
package com.zenbera.ysq.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

import ms.view.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener; the nine view fields below serve the same
   * purpose.
   */
  private View ivMsgView;

  private View tvMyInfoView;

  private View tvJfRecordView;

  private View tvMyHdView;

  private View tvMyCircleView;

  private View tvMyHtView;

  private View tvMySsView;

  private View tvMyHisView;

  private View tvExitView;

  private View tvAboutusView;

  public MyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch fails at bind time rather than as a later null.
    target.ivHead = finder.findRequiredViewAsType(source, R.id.civ_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJf = finder.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJf'", TextView.class);
    target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivNewMsg = finder.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    // One local is reused for every clickable view; the field assignment after each lookup is what
    // keeps the reference.
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg, "method 'onMenuClick'");
    ivMsgView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // re-enables them, so a quick double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_info, "method 'onMenuClick'");
    tvMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jf_record, "method 'onMenuClick'");
    tvJfRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_hd, "method 'onMenuClick'");
    tvMyHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_circle, "method 'onMenuClick'");
    tvMyCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ht, "method 'onMenuClick'");
    tvMyHtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ss, "method 'onMenuClick'");
    tvMySsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_his, "method 'onMenuClick'");
    tvMyHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Exit is wired like the other items; only onMenuClick tells them apart, by view id.
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'onMenuClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aboutus, "method 'onMenuClick'");
    tvAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old view tree be collected while the fragment lives
    // on; until the next bind, MyFragment sees null views.
    target.ivHead = null;
    target.tvName = null;
    target.tvJf = null;
    target.tvAccount = null;
    target.ivNewMsg = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    tvMyInfoView.setOnClickListener(null);
    tvMyInfoView = null;
    tvJfRecordView.setOnClickListener(null);
    tvJfRecordView = null;
    tvMyHdView.setOnClickListener(null);
    tvMyHdView = null;
    tvMyCircleView.setOnClickListener(null);
    tvMyCircleView = null;
    tvMyHtView.setOnClickListener(null);
    tvMyHtView = null;
    tvMySsView.setOnClickListener(null);
    tvMySsView = null;
    tvMyHisView.setOnClickListener(null);
    tvMyHisView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvAboutusView.setOnClickListener(null);
    tvAboutusView = null;

    // Cleared last, since it is the marker checked at the top of this method.
    this.target = null;
  }
}
