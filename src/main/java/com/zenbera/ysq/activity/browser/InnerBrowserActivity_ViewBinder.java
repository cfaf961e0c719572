/*
 * Builds the view binding for InnerBrowserActivity: bind passes the target, finder and source to
 * InnerBrowserActivity_ViewBinding and returns the result.
 */
package com.zenbera.ysq.activity.browser;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InnerBrowserActivity_ViewBinder implements ViewBinder<InnerBrowserActivity> {
  @Override
  public Unbinder bind(Finder finder, InnerBrowserActivity target, Object source) {
    return new InnerBrowserActivity_ViewBinding<>(target, finder, source);
  }
}
