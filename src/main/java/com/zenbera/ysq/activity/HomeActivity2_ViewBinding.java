/*
 * Connects HomeActivity2 to its layout. It looks up the tab host, the radio group and the four
 * radio buttons in the source, assigns them to the activity's fields, and sends every check change
 * of those buttons to onMenuCheckChanged. The four button views are also kept here so unbind can
 * detach their listeners. unbind may run once; a second call throws IllegalStateException.
 */
package com.zenbera.ysq.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenbera.ysq.R;

public class HomeActivity2_ViewBinding<T extends HomeActivity2> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View rbRcmdView;

  private View rbDiscView;

  private View rbManagerView;

  private View rbMyView;

  /**
   * Each required lookup reports an error naming the field when the view is missing or has the
   * wrong type, so every id used here must exist in the layout the activity inflates.
   */
  public HomeActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTabHost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.mMenuGroup = finder.findRequiredViewAsType(source, R.id.rg_menu, "field 'mMenuGroup'", RadioGroup.class);
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.rb_rcmd, "field 'rbRCMD' and method 'onMenuCheckChanged'");
    target.rbRCMD = finder.castView(view, R.id.rb_rcmd, "field 'rbRCMD'", RadioButton.class);
    rbRcmdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the button and its new checked state unchanged, for checks made by the user and
        // by checkMenu alike.
        target.onMenuCheckChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_disc, "field 'rbDisc' and method 'onMenuCheckChanged'");
    target.rbDisc = finder.castView(view, R.id.rb_disc, "field 'rbDisc'", RadioButton.class);
    rbDiscView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMenuCheckChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_manager, "field 'rbMgr' and method 'onMenuCheckChanged'");
    target.rbMgr = finder.castView(view, R.id.rb_manager, "field 'rbMgr'", RadioButton.class);
    rbManagerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMenuCheckChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onMenuCheckChanged'");
    target.rbMy = finder.castView(view, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    rbMyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMenuCheckChanged(p0, p1);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then removes the four check listeners so the buttons
   * no longer call into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;
    target.mMenuGroup = null;
    target.rbRCMD = null;
    target.rbDisc = null;
    target.rbMgr = null;
    target.rbMy = null;

    ((CompoundButton) rbRcmdView).setOnCheckedChangeListener(null);
    rbRcmdView = null;
    ((CompoundButton) rbDiscView).setOnCheckedChangeListener(null);
    rbDiscView = null;
    ((CompoundButton) rbManagerView).setOnCheckedChangeListener(null);
    rbManagerView = null;
    ((CompoundButton) rbMyView).setOnCheckedChangeListener(null);
    rbMyView = null;

    this.target = null;
  }
}
