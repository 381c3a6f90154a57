/*
 * Looks up each annotated view field of DRPPaymentActivity in the inflated layout by resource id
 * and assigns it, then nulls them on unbind; radioGroup is absent because the activity inflates it
 * itself.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;

public class DRPPaymentActivity_ViewBinding implements Unbinder {
  private DRPPaymentActivity target;

  @UiThread
  public DRPPaymentActivity_ViewBinding(DRPPaymentActivity target, View source) {
    this.target = target;

    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw rather than repeat the clearing on a
    // released activity.
    DRPPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overScrollLayout = null;
    target.recyclerView = null;
    target.payment = null;
    target.total = null;
    target.result = null;
    target.emptyView = null;
  }
}
