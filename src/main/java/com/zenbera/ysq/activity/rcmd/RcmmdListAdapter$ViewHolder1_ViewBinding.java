/*
 * Binds ViewHolder1's three item slots on top of the header views bound by the parent binding.
 * Each slot's group, image, title and description are looked up as required views. The three
 * groups and the more text get click listeners that forward to onViewClick. Those four clickable
 * views are kept in fields so that unbind can detach their listeners after clearing the holder's
 * fields.
 */
package com.zenbera.ysq.activity.rcmd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class RcmmdListAdapter$ViewHolder1_ViewBinding<T extends RcmmdListAdapter.ViewHolder1> extends RcmmdListAdapter$BViewHolder_ViewBinding<T> {
  private View grp1View;

  private View grp2View;

  private View grp3View;

  private View moreView;

  public RcmmdListAdapter$ViewHolder1_ViewBinding(final T target, Finder finder, Object source) {
    // The parent constructor runs first, so the header fields and this.target are set before the
    // slots are bound.
    super(target, finder, source);

    View view;
    // The view is found once and kept in view for the listener below, then cast to ViewGroup; the
    // description names both the field and the click method for the error message.
    target.grp1 = finder.castView(view = finder.findRequiredView(source, R.id.grp_item_1, "field 'grp1' and method 'onViewClick'"), R.id.grp_item_1, "field 'grp1'", ViewGroup.class);
    grp1View = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_item_1, "field 'iv1'", ImageView.class);
    target.title1 = finder.findRequiredViewAsType(source, R.id.tv_item_title_1, "field 'title1'", TextView.class);
    target.desc1 = finder.findRequiredViewAsType(source, R.id.tv_item_desc_1, "field 'desc1'", TextView.class);
    target.grp2 = finder.castView(view = finder.findRequiredView(source, R.id.grp_item_2, "field 'grp2' and method 'onViewClick'"), R.id.grp_item_2, "field 'grp2'", ViewGroup.class);
    grp2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_item_2, "field 'iv2'", ImageView.class);
    target.title2 = finder.findRequiredViewAsType(source, R.id.tv_item_title_2, "field 'title2'", TextView.class);
    target.desc2 = finder.findRequiredViewAsType(source, R.id.tv_item_desc_2, "field 'desc2'", TextView.class);
    target.grp3 = finder.castView(view = finder.findRequiredView(source, R.id.grp_item_3, "field 'grp3' and method 'onViewClick'"), R.id.grp_item_3, "field 'grp3'", ViewGroup.class);
    grp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_item_3, "field 'iv3'", ImageView.class);
    target.title3 = finder.findRequiredViewAsType(source, R.id.tv_item_title_3, "field 'title3'", TextView.class);
    target.desc3 = finder.findRequiredViewAsType(source, R.id.tv_item_desc_3, "field 'desc3'", TextView.class);
    // The more text gets no field here because the parent already binds it as tvFooter, so only
    // its listener is attached.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind because the parent nulls this.target; a second unbind
    // fails in the parent before anything below runs.
    T target = this.target;
    super.unbind();

    target.grp1 = null;
    target.iv1 = null;
    target.title1 = null;
    target.desc1 = null;
    target.grp2 = null;
    target.iv2 = null;
    target.title2 = null;
    target.desc2 = null;
    target.grp3 = null;
    target.iv3 = null;
    target.title3 = null;
    target.desc3 = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the holder.
    grp1View.setOnClickListener(null);
    grp1View = null;
    grp2View.setOnClickListener(null);
    grp2View = null;
    grp3View.setOnClickListener(null);
    grp3View = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
