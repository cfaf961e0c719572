/*
 * Wires a target's filter field, menu radio group and search-click handler to views found under
 * source, and undoes that wiring in unbind. The constructor fills the fields and attaches a
 * debouncing click listener. unbind clears the fields and detaches the listener, and calling it a
 * second time throws.
 */
package com.zenbera.ysq.activity.disc;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

import ms.view.ClearEditText;

public class AdapterManager_ViewBinding<T extends AdapterManager> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View tvSearchView;

  public AdapterManager_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etFilter = finder.findRequiredViewAsType(source, R.id.et_filter, "field 'etFilter'", ClearEditText.class);
    target.rgMenu = finder.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFilter = null;
    target.rgMenu = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
