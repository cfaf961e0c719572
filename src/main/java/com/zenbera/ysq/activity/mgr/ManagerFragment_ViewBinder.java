/*
 * ButterKnife factory for ManagerFragment: bind returns a ManagerFragment_ViewBinding that sets
 * its view fields and click listener.
 */
package com.zenbera.ysq.activity.mgr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerFragment_ViewBinder implements ViewBinder<ManagerFragment> {
  @Override
  public Unbinder bind(Finder finder, ManagerFragment target, Object source) {
    return new ManagerFragment_ViewBinding<>(target, finder, source);
  }
}
