/*
 * Connects DRPInventoryActivity's tabs, recyclerView, overScrollLayout and emptyView fields to
 * views found by id under the source view, and clears all four on unbind. The lookup throws if a
 * required view is missing or has the wrong type, so every one of these ids must exist in the
 * layout.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class DRPInventoryActivity_ViewBinding implements Unbinder {
  private DRPInventoryActivity target;

  @UiThread
  public DRPInventoryActivity_ViewBinding(DRPInventoryActivity target, View source) {
    this.target = target;

    // These fields are filled in before the activity's initView uses them to build menus, the
    // adapter and the refresh listener.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", ConditionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPInventoryActivity target = this.target;
    // The target is cleared first, so a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.recyclerView = null;
    target.overScrollLayout = null;
    target.emptyView = null;
  }
}
