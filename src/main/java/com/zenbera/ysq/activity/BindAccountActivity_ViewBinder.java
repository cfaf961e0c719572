/*
 * Connects BindAccountActivity to ButterKnife by building a BindAccountActivity_ViewBinding for
 * the given target and view source.
 */
package com.zenbera.ysq.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindAccountActivity_ViewBinder implements ViewBinder<BindAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, BindAccountActivity target, Object source) {
    return new BindAccountActivity_ViewBinding<>(target, finder, source);
  }
}
