/*
 * Lets ButterKnife bind a MgrMenuHolder by creating a MgrMenuHolder_ViewBinding, which is returned
 * as the Unbinder for later cleanup.
 */
package com.zenbera.ysq.biz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MgrMenuHolder_ViewBinder implements ViewBinder<MgrMenuHolder> {
  @Override public Unbinder bind(Finder finder, MgrMenuHolder target, Object source) {
    return new MgrMenuHolder_ViewBinding<>(target, finder, source);
  }
}
