/*
 * Binds RcmmdFragment's go-top image and list view and routes taps on the image to onGoTopClick;
 * unbind clears both fields and the listener and can run only once.
 */
package com.zenbera.ysq.activity.rcmd;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class RcmmdFragment_ViewBinding<T extends RcmmdFragment> implements Unbinder {
  protected T target;

  private View ivGoTopView;

  public RcmmdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then throws, naming
    // ivGoTop, if the view is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'ivGoTop' and method 'onGoTopClick'");
    target.ivGoTop = finder.castView(view, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    ivGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoTopClick(p0);
      }
    });
    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoTop = null;
    target.lv = null;

    // Removing the listener drops the captured reference to the fragment before the view itself is
    // released.
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;

    this.target = null;
  }
}
