/*
 * Connects DRPPaymentDetailActivity's annotated view fields to views found by id under a layout
 * root, and clears those references again in unbind.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class DRPPaymentDetailActivity_ViewBinding implements Unbinder {
  private DRPPaymentDetailActivity target;

  /**
   * Every lookup throws if the id is absent from source, and the typed lookups also check the
   * view's class, so a layout missing any of these nine views fails here rather than on first use.
   */
  @UiThread
  public DRPPaymentDetailActivity_ViewBinding(DRPPaymentDetailActivity target, View source) {
    this.target = target;

    target.supplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'supplier'", TextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.tv_received = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tv_received'", TextView.class);
    target.received = Utils.findRequiredViewAsType(source, R.id.received, "field 'received'", TextView.class);
    target.payway = Utils.findRequiredViewAsType(source, R.id.payway, "field 'payway'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.builder = Utils.findRequiredViewAsType(source, R.id.builder, "field 'builder'", TextView.class);
    target.order = Utils.findRequiredView(source, R.id.order, "field 'order'");
  }

  /**
   * Allowed once: target is nulled on the first call, so a second call throws. Nulling the fields
   * drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DRPPaymentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supplier = null;
    target.order_no = null;
    target.type = null;
    target.tv_received = null;
    target.received = null;
    target.payway = null;
    target.comment = null;
    target.builder = null;
    target.order = null;
  }
}
