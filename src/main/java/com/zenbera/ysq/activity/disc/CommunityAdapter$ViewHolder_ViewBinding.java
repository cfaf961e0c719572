/*
 * Looks up the avatar image and the name, detail and location text views under source and stores
 * them in the holder's fields. unbind nulls those fields and the target reference.
 */
package com.zenbera.ysq.activity.disc;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

import ms.view.CircleImageView;

public class CommunityAdapter$ViewHolder_ViewBinding<T extends CommunityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CommunityAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail when no view with that id exists under source.
    target.headImg = finder.findRequiredViewAsType(source, R.id.civ_head, "field 'headImg'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvLocation = null;

    this.target = null;
  }
}
