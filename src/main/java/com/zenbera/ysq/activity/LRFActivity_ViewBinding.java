/*
 * Binds the login, register and find-password form to LRFActivity. The constructor looks up each
 * view in the source through the Finder and stores the ones the activity reads in its fields.
 * Clicks on eight views all go to the single onViewClick, which tells them apart by view id. Those
 * eight views are also kept here so that unbind can take their listeners off again; unbind can
 * succeed only once after the constructor.
 */
package com.zenbera.ysq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

/**
 * Fills the shared login / register / find-password form and routes its buttons and links to
 * onViewClick. unbind undoes this once.
 */
public class LRFActivity_ViewBinding<T extends LRFActivity> implements Unbinder {
  /**
   * Held until unbind; a null target means the bindings have been cleared.
   */
  protected T target;

  /**
   * Views that get a click listener but no field on the target are reachable only through fields
   * like this one, which is how unbind finds them.
   */
  private View navBackView;

  private View navHomeView;

  private View btnView;

  private View btnCodeView;

  private View btnLoginQqView;

  private View btnLoginWxView;

  private View tvLeftView;

  private View tvRightView;

  /**
   * Each findRequiredView throws if the id is missing from the source, with the quoted description
   * in the message. A layout without tv_right, for example, fails here rather than on a later
   * click.
   */
  public LRFActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.nav_title, "field 'tvTitle'", TextView.class);
    // tv_left is both a field and a click source: the one view found here is cast for the field
    // and also kept in tvLeftView for unbind.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's debouncing listener drops a click that comes before the main thread has
    // re-enabled clicks after the previous one, across all such listeners, so a double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etAcc = finder.findRequiredViewAsType(source, R.id.et_acct, "field 'etAcc'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.grpCode = finder.findRequiredViewAsType(source, R.id.grp_code, "field 'grpCode'", LinearLayout.class);
    // divider is kept as a plain View, so no cast is made.
    target.divider = finder.findRequiredView(source, R.id.v_divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onViewClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_home, "method 'onViewClick'");
    navHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClick'");
    btnLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_wx, "method 'onViewClick'");
    btnLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.etAcc = null;
    target.etPwd = null;
    target.etCode = null;
    target.btn = null;
    target.btnCode = null;
    target.grpCode = null;
    target.divider = null;

    // Removing the listeners drops the anonymous classes' captured reference to the target, which
    // the views would otherwise keep alive.
    navBackView.setOnClickListener(null);
    navBackView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnLoginQqView.setOnClickListener(null);
    btnLoginQqView = null;
    btnLoginWxView.setOnClickListener(null);
    btnLoginWxView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Cleared last, so the null check above trips only on a later call.
    this.target = null;
  }
}
