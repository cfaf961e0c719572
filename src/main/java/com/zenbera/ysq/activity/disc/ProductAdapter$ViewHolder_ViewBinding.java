/*
 * Fills the five view fields of a ProductAdapter.ViewHolder from a source view and clears them
 * again on unbind. The constructor does every lookup at once. unbind nulls the fields and the kept
 * target, so a binding can be unbound only once.
 */
package com.zenbera.ysq.activity.disc;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProductAdapter$ViewHolder_ViewBinding<T extends ProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error names the
    // field.
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvScanCnt = finder.findRequiredViewAsType(source, R.id.tv_scan_cnt, "field 'tvScanCnt'", TextView.class);
    target.tvLeaveCnt = finder.findRequiredViewAsType(source, R.id.tv_leave_cnt, "field 'tvLeaveCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvScanCnt = null;
    target.tvLeaveCnt = null;

    this.target = null;
  }
}
