/*
 * Fills BindAccountActivity's view fields and wires its click handlers. The constructor finds each
 * required view by id, assigns four fields, and gives the unbind, bind and back views a debouncing
 * listener that forwards to onViewClick. It keeps references to those three views so unbind can
 * detach their listeners and null every field. A second unbind throws because target is cleared at
 * the end of the first.
 */
package com.zenbera.ysq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class BindAccountActivity_ViewBinding<T extends BindAccountActivity> implements Unbinder {
  protected T target;

  private View btnUnbindView;

  private View btnBindView;

  private View navBackView;

  /**
   * Required lookups fail at once if an id is missing from the layout. The description string
   * names the field or method for that error.
   */
  public BindAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etAcc = finder.findRequiredViewAsType(source, R.id.et_acct, "field 'etAcc'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.nav_title, "field 'tvTitle'", TextView.class);
    target.ivHome = finder.findRequiredViewAsType(source, R.id.nav_home, "field 'ivHome'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_unbind, "method 'onViewClick'");
    btnUnbindView = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick forwards the view to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'onViewClick'");
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onViewClick'");
    navBackView = view;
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
    // target is set to null at the end of this method, so it also marks that unbind has already
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAcc = null;
    target.etPwd = null;
    target.tvTitle = null;
    target.ivHome = null;

    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;

    this.target = null;
  }
}
