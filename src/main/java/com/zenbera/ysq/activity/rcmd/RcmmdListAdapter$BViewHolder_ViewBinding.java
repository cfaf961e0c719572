/*
 * Binds and later clears the four header views a BViewHolder needs: the top group, the title, the
 * subtitle and the footer text. The constructor looks up each view by id from the source and fails
 * if a view is absent or of the wrong type. It keeps the target so that unbind can null those same
 * fields. ViewHolder1's binding extends this class to add its item views.
 */
package com.zenbera.ysq.activity.rcmd;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class RcmmdListAdapter$BViewHolder_ViewBinding<T extends RcmmdListAdapter.BViewHolder> implements Unbinder {
  protected T target;

  public RcmmdListAdapter$BViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.grpItemTop = finder.findRequiredViewAsType(source, R.id.grp_item_top, "field 'grpItemTop'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_item_title2, "field 'tvSubTitle'", TextView.class);
    target.tvFooter = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.grpItemTop = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvFooter = null;

    // Dropping the target marks this binding as spent, so a repeated call fails at the check
    // above.
    this.target = null;
  }
}
