/*
 * Performs the view lookups and click wiring that MgrMenuHolder's annotations declare. The
 * constructor finds each required view id in the source, assigns it to the matching holder field,
 * and gives each of the three slot containers a debouncing click listener that forwards to
 * onViewClick. It keeps the holder and those three containers so that unbind can detach the
 * listeners and null every field. unbind works once; a second call throws IllegalStateException.
 */
package com.zenbera.ysq.biz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class MgrMenuHolder_ViewBinding<T extends MgrMenuHolder> implements Unbinder {
  protected T target;

  private View viewGrp1;

  private View viewGrp2;

  private View viewGrp3;

  public MgrMenuHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvMenuName = finder.findRequiredViewAsType(source, R.id.tv_menu_home, "field 'tvMenuName'", TextView.class);
    View view;
    // The container is looked up once and used both for the grp1 field and, through viewGrp1, for
    // detaching its listener in unbind.
    view = finder.findRequiredView(source, R.id.grp_item_1, "field 'grp1' and method 'onViewClick'");
    target.grp1 = finder.castView(view, R.id.grp_item_1, "field 'grp1'", ViewGroup.class);
    viewGrp1 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_item_1, "field 'iv1'", ImageView.class);
    target.title1 = finder.findRequiredViewAsType(source, R.id.tv_item_title_1, "field 'title1'", TextView.class);
    view = finder.findRequiredView(source, R.id.grp_item_2, "field 'grp2' and method 'onViewClick'");
    target.grp2 = finder.castView(view, R.id.grp_item_2, "field 'grp2'", ViewGroup.class);
    viewGrp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_item_2, "field 'iv2'", ImageView.class);
    target.title2 = finder.findRequiredViewAsType(source, R.id.tv_item_title_2, "field 'title2'", TextView.class);
    view = finder.findRequiredView(source, R.id.grp_item_3, "field 'grp3' and method 'onViewClick'");
    target.grp3 = finder.castView(view, R.id.grp_item_3, "field 'grp3'", ViewGroup.class);
    viewGrp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_item_3, "field 'iv3'", ImageView.class);
    target.title3 = finder.findRequiredViewAsType(source, R.id.tv_item_title_3, "field 'title3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target works as the bound flag: it is set to null at the end, so a second unbind fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMenuName = null;
    target.grp1 = null;
    target.iv1 = null;
    target.title1 = null;
    target.grp2 = null;
    target.iv2 = null;
    target.title2 = null;
    target.grp3 = null;
    target.iv3 = null;
    target.title3 = null;

    // Clearing each listener removes the anonymous class, which holds the holder, from the view.
    viewGrp1.setOnClickListener(null);
    viewGrp1 = null;

    viewGrp2.setOnClickListener(null);
    viewGrp2 = null;

    viewGrp3.setOnClickListener(null);
    viewGrp3 = null;

    this.target = null;
  }
}
