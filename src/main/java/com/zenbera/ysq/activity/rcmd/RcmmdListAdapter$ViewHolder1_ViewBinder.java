/*
 * Binder entry that ButterKnife calls to bind a ViewHolder1, returning a binding that also covers
 * the BViewHolder header views.
 */
package com.zenbera.ysq.activity.rcmd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RcmmdListAdapter$ViewHolder1_ViewBinder implements ViewBinder<RcmmdListAdapter.ViewHolder1> {
  @Override
  public Unbinder bind(Finder finder, RcmmdListAdapter.ViewHolder1 target, Object source) {
    return new RcmmdListAdapter$ViewHolder1_ViewBinding<>(target, finder, source);
  }
}
