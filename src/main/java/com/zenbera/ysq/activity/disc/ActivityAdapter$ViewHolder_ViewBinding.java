/*
 * Fills the four views of an ActivityAdapter.ViewHolder from an inflated row by resource id, and
 * nulls them in unbind. The finder fails if any view is missing or has another type.
 */
package com.zenbera.ysq.activity.disc;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityAdapter$ViewHolder_ViewBinding<T extends ActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ActivityAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPeopleCnt = finder.findRequiredViewAsType(source, R.id.tv_people_cnt, "field 'tvPeopleCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPeopleCnt = null;

    this.target = null;
  }
}
