/*
 * The constructor uses finder to look up seven required views in source and keeps each one in a
 * field. It gives each view a debouncing click listener that passes the clicked view to the
 * target's onClickView, so the dialog tells the buttons apart by that view. unbind uses those
 * fields to detach every listener and drop each reference. A null target marks the binding as
 * already cleared.
 */
package com.zenbera.ysq.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

/**
 * Routes the share sheet's targets and its cancel button to onClickView. unbind undoes this once.
 */
public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled only by unbind; the check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove its listener; the other view fields below serve the same
   * role.
   */
  private View shareWixinView;

  private View sharePengyouquanView;

  private View shareQqView;

  private View shareWeiboView;

  private View shareLinkView;

  private View shareReportView;

  private View btnCancelView;

  public ShareDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the id is missing from source, naming onClickView in its
    // message, instead of leaving a null to fail later.
    view = finder.findRequiredView(source, R.id.share_wixin, "method 'onClickView'");
    shareWixinView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_pengyouquan, "method 'onClickView'");
    sharePengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'onClickView'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_weibo, "method 'onClickView'");
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_link, "method 'onClickView'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_report, "method 'onClickView'");
    shareReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickView'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the view fields are already null
    // at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    shareWixinView.setOnClickListener(null);
    shareWixinView = null;
    sharePengyouquanView.setOnClickListener(null);
    sharePengyouquanView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareReportView.setOnClickListener(null);
    shareReportView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // Cleared last, after every listener is gone, so the check above rejects any later unbind.
    this.target = null;
  }
}
