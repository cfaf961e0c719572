/*
 * Lets ButterKnife bind an AdapterManager by creating an AdapterManager_ViewBinding and returning
 * it as the Unbinder.
 */
package com.zenbera.ysq.activity.disc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterManager_ViewBinder implements ViewBinder<AdapterManager> {
  @Override
  public Unbinder bind(Finder finder, final AdapterManager target, Object source) {
    return new AdapterManager_ViewBinding<>(target, finder, source);
  }
}
