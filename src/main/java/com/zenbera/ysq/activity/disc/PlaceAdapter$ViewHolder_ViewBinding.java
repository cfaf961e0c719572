/*
 * Finds the cover image and the name and size text views under source and assigns them to the
 * holder. unbind sets them and the target to null.
 */
package com.zenbera.ysq.activity.disc;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class PlaceAdapter$ViewHolder_ViewBinding<T extends PlaceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PlaceAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'imgCover'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = finder.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as spent, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCover = null;
    target.tvName = null;
    target.tvSize = null;

    this.target = null;
  }
}
