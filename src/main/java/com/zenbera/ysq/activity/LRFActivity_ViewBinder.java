/*
 * Gives ButterKnife a binder for LRFActivity, which builds an LRFActivity_ViewBinding from the
 * target, finder and source.
 */
package com.zenbera.ysq.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LRFActivity_ViewBinder implements ViewBinder<LRFActivity> {
  @Override public Unbinder bind(Finder finder, LRFActivity target, Object source) {
    return new LRFActivity_ViewBinding<>(target, finder, source);
  }
}
