/*
 * Fills the two view fields of an InnerBrowserActivity by resource id when it is constructed, and
 * nulls them again in unbind. The finder throws if either view is missing or has another type.
 */
package com.zenbera.ysq.activity.browser;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class InnerBrowserActivity_ViewBinding<T extends InnerBrowserActivity> implements Unbinder {
  protected T target;

  public InnerBrowserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grpContainer = finder.findRequiredViewAsType(source, R.id.grp_container, "field 'grpContainer'", FrameLayout.class);
    target.grpLoading = finder.findRequiredViewAsType(source, R.id.grp_loading, "field 'grpLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grpContainer = null;
    target.grpLoading = null;

    this.target = null;
  }
}
