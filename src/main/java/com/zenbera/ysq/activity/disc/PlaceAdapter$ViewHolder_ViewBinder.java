/*
 * Returns a new binding that fills a PlaceAdapter.ViewHolder from views under source. Its unbind
 * releases those references.
 */
package com.zenbera.ysq.activity.disc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceAdapter$ViewHolder_ViewBinder implements ViewBinder<PlaceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlaceAdapter.ViewHolder target, Object source) {
    return new PlaceAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
