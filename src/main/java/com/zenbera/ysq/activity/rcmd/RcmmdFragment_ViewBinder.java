/*
 * Lets ButterKnife bind RcmmdFragment; bind returns the object that sets its go-top button and
 * list view.
 */
package com.zenbera.ysq.activity.rcmd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RcmmdFragment_ViewBinder implements ViewBinder<RcmmdFragment> {
  @Override public Unbinder bind(Finder finder, RcmmdFragment target, Object source) {
    return new RcmmdFragment_ViewBinding<>(target, finder, source);
  }
}
