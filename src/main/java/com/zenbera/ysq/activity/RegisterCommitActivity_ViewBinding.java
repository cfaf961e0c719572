/*
 * Binds the nickname step of registration to RegisterCommitActivity. The name field, the agreement
 * checkbox and the title go into its fields. Clicks on the agreement link, back, the register
 * button and home all go to onViewClick, which tells them apart by view id. The four clicked views
 * are kept here only so that unbind can remove their listeners.
 */
package com.zenbera.ysq.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

/**
 * Fills the nickname form and routes the agreement link, back, register and home to onViewClick.
 * unbind undoes this once.
 */
public class RegisterCommitActivity_ViewBinding<T extends RegisterCommitActivity> implements Unbinder {
  protected T target;

  private View tvXyView;

  private View navBackView;

  private View btnView;

  private View navHomeView;

  public RegisterCommitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The field cbXy is bound to the id cb_pri, so the layout must carry that id or this lookup
    // throws.
    target.cbXy = finder.findRequiredViewAsType(source, R.id.cb_pri, "field 'cbXy'", CheckBox.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.nav_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_xy, "method 'onViewClick'");
    tvXyView = view;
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
    // The register button is only clicked, never read, so unlike in the login form binding it gets
    // no field on the target.
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClick'");
    btnView = view;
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.cbXy = null;
    target.tvTitle = null;

    // Listeners are removed so the views stop holding the anonymous classes, and with them the
    // target.
    tvXyView.setOnClickListener(null);
    tvXyView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;

    this.target = null;
  }
}
