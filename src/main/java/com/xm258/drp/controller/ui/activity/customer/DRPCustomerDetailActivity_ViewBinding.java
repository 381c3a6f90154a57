/*
 * Wires DRPCustomerDetailActivity's annotated fields to views looked up by id in a source view,
 * and clears them again on unbind. The constructor assigns every field through Butterknife's
 * required-view helpers, which fail when an id is missing or the view has the wrong type. unbind
 * nulls the stored target first and then every field, so a second call throws.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class DRPCustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks that the bindings are already
   * cleared.
   */
  private DRPCustomerDetailActivity target;

  @UiThread
  public DRPCustomerDetailActivity_ViewBinding(DRPCustomerDetailActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when the lookup fails.
    target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // Field names follow the activity, not the ids: purchase_money fills sales_money, payed_money
    // fills receive_money and waitpay_money fills not_receive_money.
    target.sales_money = Utils.findRequiredViewAsType(source, R.id.purchase_money, "field 'sales_money'", TextView.class);
    target.receive_money = Utils.findRequiredViewAsType(source, R.id.payed_money, "field 'receive_money'", TextView.class);
    target.not_receive_money = Utils.findRequiredViewAsType(source, R.id.waitpay_money, "field 'not_receive_money'", TextView.class);
    target.sales_count = Utils.findRequiredViewAsType(source, R.id.purchase_count, "field 'sales_count'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPCustomerDetailActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the activity holds no view references once this
    // returns.
    this.target = null;

    target.head = null;
    target.customer = null;
    target.contact = null;
    target.phone = null;
    target.sales_money = null;
    target.receive_money = null;
    target.not_receive_money = null;
    target.sales_count = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.viewPager = null;
  }
}
