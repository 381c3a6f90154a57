/*
 * Connects the order view's widget fields to their views and later releases them. The constructor
 * looks up each resource id inside source, casts it to the field's declared type and stores it
 * straight into target's fields, so target must expose those fields and source must contain every
 * id. unbind reverses this by nulling every field, and a binder can be unbound only once.
 */
package com.xm258.crm2.sale.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xm258.R;

public class CRMOrderView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the binder as spent.
   */
  private CRMOrderView target;

  @UiThread
  public CRMOrderView_ViewBinding(CRMOrderView target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has another type,
    // ButterKnife throws and quotes the field description in its message. Fields assigned before
    // such a failure stay set.
    target.tvOrderNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.layoutOrderStatusTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_order_status_tag, "field 'layoutOrderStatusTag'", LinearLayout.class);
    target.tvOrderCreator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_creator, "field 'tvOrderCreator'", TextView.class);
    target.tvOrderCreateTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvBelongCustomerKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_belong_customer_key, "field 'tvBelongCustomerKey'", TextView.class);
    target.tvBelongCustomer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_belong_customer, "field 'tvBelongCustomer'", TextView.class);
    target.tvOrderOwner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_owner, "field 'tvOrderOwner'", TextView.class);
    target.tvOrderCountKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_count_key, "field 'tvOrderCountKey'", TextView.class);
    target.tvOrderCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderInvoiceCountKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_invoice_count_key, "field 'tvOrderInvoiceCountKey'", TextView.class);
    target.tvOrderInvoiceCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_invoice_count, "field 'tvOrderInvoiceCount'", TextView.class);
    target.tvOrderOweCountKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_owe_count_key, "field 'tvOrderOweCountKey'", TextView.class);
    target.tvOrderOweCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_owe_count, "field 'tvOrderOweCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMOrderView target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder drops its own reference to the view even though
    // target's fields are released one by one below.
    this.target = null;

    target.tvOrderNo = null;
    target.layoutOrderStatusTag = null;
    target.tvOrderCreator = null;
    target.tvOrderCreateTime = null;
    target.tvBelongCustomerKey = null;
    target.tvBelongCustomer = null;
    target.tvOrderOwner = null;
    target.tvOrderCountKey = null;
    target.tvOrderCount = null;
    target.tvOrderInvoiceCountKey = null;
    target.tvOrderInvoiceCount = null;
    target.tvOrderOweCountKey = null;
    target.tvOrderOweCount = null;
  }
}
