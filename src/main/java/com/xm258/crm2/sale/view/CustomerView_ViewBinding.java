/*
 * Binds CustomerView's six widget fields by looking up each resource id in source and casting it
 * to the field type, then nulls them all again in unbind. It must run after the layout is inflated
 * into source, as CustomerView does before binding itself, because every lookup is required and
 * throws on a missing id or a wrong type.
 */
package com.xm258.crm2.sale.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xm258.R;

public class CustomerView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws IllegalStateException.
   */
  private CustomerView target;

  @UiThread
  public CustomerView_ViewBinding(CustomerView target, View source) {
    this.target = target;

    target.tv_crm_customer_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_crm_customer_name, "field 'tv_crm_customer_name'", TextView.class);
    target.tv_crm_customer_value1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_crm_customer_value1, "field 'tv_crm_customer_value1'", TextView.class);
    target.tv_crm_customer_value2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_crm_customer_value2, "field 'tv_crm_customer_value2'", TextView.class);
    target.ll_customer_tags = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_customer_tags, "field 'll_customer_tags'", LinearLayout.class);
    target.rl_crm_customer_panel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_crm_customer_panel, "field 'rl_crm_customer_panel'", RelativeLayout.class);
    target.ll_crm_customer_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_crm_customer_info, "field 'll_crm_customer_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder lets go of the view first, then releases each field the constructor set.
    this.target = null;

    target.tv_crm_customer_name = null;
    target.tv_crm_customer_value1 = null;
    target.tv_crm_customer_value2 = null;
    target.ll_customer_tags = null;
    target.rl_crm_customer_panel = null;
    target.ll_crm_customer_info = null;
  }
}
