/*
 * Fills a DiscoverFragment's pull-to-refresh list and go-to-top image fields from views under
 * source, and routes clicks on that image to onGoTopClick. unbind reverses this and throws if
 * called twice.
 */
package com.zenbera.ysq.activity.disc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  private View ivGoTopView;

  public DiscoverFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_content, "field 'mListView'", PullToRefreshListView.class);
    // One lookup serves both the ImageView field and the click handler, so the same view is cast
    // and then given the listener.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'ivGoTop' and method 'onGoTopClick'");
    target.ivGoTop = finder.castView(view, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    ivGoTopView = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoTopClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.ivGoTop = null;

    // Detaching the listener drops its reference to the target.
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;

    this.target = null;
  }
}
