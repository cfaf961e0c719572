/*
 * Connects the six view fields of ManagerFragment to a source view, sends iv_more clicks to
 * onViewClick, and undoes all of this on unbind. The iv_more view is kept in ivMoreView because
 * unbind must remove its listener, and it also nulls the fragment's field.
 */
package com.zenbera.ysq.activity.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

import ms.view.CircleImageView;

public class ManagerFragment_ViewBinding<T extends ManagerFragment> implements Unbinder {
  protected T target;

  private View ivMoreView;

  public ManagerFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    // Found untyped first so the same View can take the listener. castView then checks that it is
    // an ImageView.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // ButterKnife's debouncing listener ignores repeat clicks made in quick succession, so one tap
    // calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNmae = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNmae'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.grpMenus = finder.findRequiredViewAsType(source, R.id.grp_menu_container, "field 'grpMenus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.ivMore = null;
    target.ivHead = null;
    target.tvNmae = null;
    target.tvDesc = null;
    target.grpMenus = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
