/*
 * Builds the view binding for RegisterAgreementActivity: bind passes the target, finder and source
 * to RegisterAgreementActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zenbera.ysq.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAgreementActivity_ViewBinder implements ViewBinder<RegisterAgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterAgreementActivity target, Object source) {
    return new RegisterAgreementActivity_ViewBinding<>(target, finder, source);
  }
}
