/*
 * Connects the seven child views of the product selection layout to the fields of a
 * FormProductsSelectFieldView, and clears them on unbind. The host view calls ButterKnife.bind
 * with the inflated layout as the source, so the ids are searched there and not in the field view
 * itself. Every lookup is required, and unbind works only once per binding object.
 */
package com.xm258.crm2.sale.form.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class FormProductsSelectFieldView_ViewBinding implements Unbinder {
  private FormProductsSelectFieldView target;

  @UiThread
  public FormProductsSelectFieldView_ViewBinding(FormProductsSelectFieldView target) {
    // With this constructor the target itself is searched, which suits only a target whose own
    // tree holds these ids.
    this(target, target);
  }

  @UiThread
  public FormProductsSelectFieldView_ViewBinding(FormProductsSelectFieldView target,
                                                 View source) {
    this.target = target;

    target.tv_all_product = Utils.findRequiredViewAsType(source, R.id.tv_all_product, "field 'tv_all_product'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'product_list'", LinearLayout.class);
    target.edit_percent = Utils.findRequiredViewAsType(source, R.id.edit_percent, "field 'edit_percent'", EditText.class);
    target.rlItemAdd = Utils.findRequiredViewAsType(source, R.id.rl_item_add, "field 'rlItemAdd'", RelativeLayout.class);
    // The footer is taken as a plain View because it is only shown and hidden, never cast.
    target.foot = Utils.findRequiredView(source, R.id.foot, "field 'foot'");
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormProductsSelectFieldView target = this.target;
    // A second unbind throws, because the stored target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all_product = null;
    target.tv_total_amount = null;
    target.product_list = null;
    target.edit_percent = null;
    target.rlItemAdd = null;
    target.foot = null;
    target.discount_price = null;
  }
}
