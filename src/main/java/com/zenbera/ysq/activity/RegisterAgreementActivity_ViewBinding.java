/*
 * Binds the registration agreement page to RegisterAgreementActivity. The title, progress bar and
 * content text go into its fields, and back and home clicks both go to onViewClick, which tells
 * them apart by view id. The two clicked views are kept here only so that unbind can remove their
 * listeners.
 */
package com.zenbera.ysq.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

/**
 * Fills the agreement page's title, progress bar and text, and routes back and home to
 * onViewClick. unbind undoes this once.
 */
public class RegisterAgreementActivity_ViewBinding<T extends RegisterAgreementActivity> implements Unbinder {
  protected T target;

  private View navBackView;

  private View navHomeView;

  public RegisterAgreementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.nav_title, "field 'tvTitle'", TextView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // This view has no field on the target, so this binding's field is the only handle unbind has
    // on it.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.pb = null;
    target.tvContent = null;

    // Taking the listeners off releases their captured reference to the target.
    navBackView.setOnClickListener(null);
    navBackView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;

    this.target = null;
  }
}
