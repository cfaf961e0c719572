/*
 * Builds the view binding for RegisterCommitActivity: bind passes the target, finder and source to
 * RegisterCommitActivity_ViewBinding and returns the result.
 */
package com.zenbera.ysq.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterCommitActivity_ViewBinder implements ViewBinder<RegisterCommitActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterCommitActivity target, Object source) {
    return new RegisterCommitActivity_ViewBinding<>(target, finder, source);
  }
}
