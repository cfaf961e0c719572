/*
 * Binds a CommunityAdapter.ViewHolder to views under source by returning a new binding, which the
 * caller later unbinds.
 */
package com.zenbera.ysq.activity.disc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityAdapter$ViewHolder_ViewBinder implements ViewBinder<CommunityAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommunityAdapter.ViewHolder target, Object source) {
    return new CommunityAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
