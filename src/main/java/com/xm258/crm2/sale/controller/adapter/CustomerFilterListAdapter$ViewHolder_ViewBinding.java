/*
 * Fills the three text views of a CustomerFilterListAdapter.ViewHolder from a row view by id, and
 * sets them back to null in unbind.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CustomerFilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerFilterListAdapter.ViewHolder target;

  @UiThread
  public CustomerFilterListAdapter$ViewHolder_ViewBinding(CustomerFilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view there is not a TextView.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvSearchCustomerValue1 = Utils.findRequiredViewAsType(source, R.id.tv_search_customer_value1, "field 'tvSearchCustomerValue1'", TextView.class);
    target.tvSearchCustomerValue2 = Utils.findRequiredViewAsType(source, R.id.tv_search_customer_value2, "field 'tvSearchCustomerValue2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFilterListAdapter.ViewHolder target = this.target;
    // Binding can be cleared only once: the first call nulls target, and a second call throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvSearchCustomerValue1 = null;
    target.tvSearchCustomerValue2 = null;
  }
}
