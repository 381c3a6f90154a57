/*
 * Looks up each annotated view field of DRPBalanceActivity in the inflated layout by resource id
 * and assigns it, then nulls those fields again on unbind.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class DRPBalanceActivity_ViewBinding implements Unbinder {
  private DRPBalanceActivity target;

  @UiThread
  public DRPBalanceActivity_ViewBinding(DRPBalanceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.payment_receive = Utils.findRequiredViewAsType(source, R.id.payment_receive, "field 'payment_receive'", TextView.class);
    target.pay_ways = Utils.findRequiredView(source, R.id.pay_ways, "field 'pay_ways'");
    target.tv_pay_ways = Utils.findRequiredViewAsType(source, R.id.tv_pay_ways, "field 'tv_pay_ways'", TextView.class);
    target.edit_commont = Utils.findRequiredViewAsType(source, R.id.edit_commont, "field 'edit_commont'", EditText.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with the exception above instead of nulling
    // the fields of a released activity again.
    DRPBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.payment_receive = null;
    target.pay_ways = null;
    target.tv_pay_ways = null;
    target.edit_commont = null;
    target.total_money = null;
  }
}
