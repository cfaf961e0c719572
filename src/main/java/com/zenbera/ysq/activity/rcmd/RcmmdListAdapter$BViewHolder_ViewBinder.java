/*
 * Binder entry that ButterKnife calls to bind a BViewHolder, returning a binding whose unbind
 * later clears the fields it set.
 */
package com.zenbera.ysq.activity.rcmd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RcmmdListAdapter$BViewHolder_ViewBinder implements ViewBinder<RcmmdListAdapter.BViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RcmmdListAdapter.BViewHolder target, Object source) {
    return new RcmmdListAdapter$BViewHolder_ViewBinding<>(target, finder, source);
  }
}
