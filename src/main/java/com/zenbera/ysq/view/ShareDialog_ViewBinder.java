/*
 * ButterKnife binder for ShareDialog. bind hands the target, finder and source to
 * ShareDialog_ViewBinding, which performs the view binding.
 */
package com.zenbera.ysq.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog_ViewBinder implements ViewBinder<ShareDialog> {
  @Override public Unbinder bind(Finder finder, ShareDialog target, Object source) {
    return new ShareDialog_ViewBinding<>(target, finder, source);
  }
}
