/*
 * Lets ButterKnife bind an ActivityAdapter.ViewHolder by creating the matching ViewBinding and
 * returning it as the Unbinder.
 */
package com.zenbera.ysq.activity.disc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAdapter$ViewHolder_ViewBinder implements ViewBinder<ActivityAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final ActivityAdapter.ViewHolder target, Object source) {
    return new ActivityAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
