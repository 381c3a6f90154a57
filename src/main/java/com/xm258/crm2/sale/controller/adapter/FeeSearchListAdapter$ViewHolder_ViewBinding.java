/*
 * Looks up the ten views of a FeeSearchListAdapter.ViewHolder in a fee row and assigns each to the
 * holder field of the same name. unbind sets them all back to null and releases the holder.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class FeeSearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is the only state here and also marks whether binding is active,
   * since it becomes null after unbind.
   */
  private FeeSearchListAdapter.ViewHolder target;

  @UiThread
  public FeeSearchListAdapter$ViewHolder_ViewBinding(FeeSearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws an exception
    // naming the field. The fee row layout must therefore declare all ten ids, including the three
    // LinearLayout containers.
    target.feeTvNumber = Utils.findRequiredViewAsType(source, R.id.fee_tv_number, "field 'feeTvNumber'", TextView.class);
    target.feeLayoutStatusTag = Utils.findRequiredViewAsType(source, R.id.fee_layout_status_tag, "field 'feeLayoutStatusTag'", LinearLayout.class);
    target.feeTvCreator = Utils.findRequiredViewAsType(source, R.id.fee_tv_creator, "field 'feeTvCreator'", TextView.class);
    target.feeTvType = Utils.findRequiredViewAsType(source, R.id.fee_tv_type, "field 'feeTvType'", TextView.class);
    target.feeLayout1 = Utils.findRequiredViewAsType(source, R.id.fee_layout_1, "field 'feeLayout1'", LinearLayout.class);
    target.feeTvOwner = Utils.findRequiredViewAsType(source, R.id.fee_tv_owner, "field 'feeTvOwner'", TextView.class);
    target.feeLayout2 = Utils.findRequiredViewAsType(source, R.id.fee_layout_2, "field 'feeLayout2'", LinearLayout.class);
    target.feeTvCustomer = Utils.findRequiredViewAsType(source, R.id.fee_tv_customer, "field 'feeTvCustomer'", TextView.class);
    target.feeLayout3 = Utils.findRequiredViewAsType(source, R.id.fee_layout_3, "field 'feeLayout3'", LinearLayout.class);
    target.feeTvMoney = Utils.findRequiredViewAsType(source, R.id.fee_tv_money, "field 'feeTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeSearchListAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the holder no longer references the row's views.
    target.feeTvNumber = null;
    target.feeLayoutStatusTag = null;
    target.feeTvCreator = null;
    target.feeTvType = null;
    target.feeLayout1 = null;
    target.feeTvOwner = null;
    target.feeLayout2 = null;
    target.feeTvCustomer = null;
    target.feeLayout3 = null;
    target.feeTvMoney = null;
  }
}
