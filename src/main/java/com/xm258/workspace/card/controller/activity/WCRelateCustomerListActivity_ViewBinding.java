/*
 * Binds the activity's customer list, pull-to-refresh layout and empty view from a root view into
 * the activity's fields, and clears those fields on unbind.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class WCRelateCustomerListActivity_ViewBinding implements Unbinder {
  private WCRelateCustomerListActivity target;

  @UiThread
  public WCRelateCustomerListActivity_ViewBinding(WCRelateCustomerListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.rlyCustomer = Utils.findRequiredViewAsType(source, R.id.rly_customer, "field 'rlyCustomer'", RecyclerView.class);
    target.pullLayoutView = Utils.findRequiredViewAsType(source, R.id.pull_layout_view, "field 'pullLayoutView'", PullLayoutView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WCRelateCustomerListActivity target = this.target;
    // Unbinding works once only: the target is nulled before its fields are cleared, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyCustomer = null;
    target.pullLayoutView = null;
    target.emptyView = null;
  }
}
