/*
 * Binds the eight view fields of a BizChanceFilterListAdapter.ViewHolder to children of an
 * inflated row, and clears them again on unbind. The constructor looks up each view by id and
 * casts it to the field's type. Unbind may run only once per binding.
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
import com.xm258.crm2.sale.view.RoundProgress;

public class BizChanceFilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BizChanceFilterListAdapter.ViewHolder target;

  @UiThread
  public BizChanceFilterListAdapter$ViewHolder_ViewBinding(BizChanceFilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has a different type.
    target.bcRoundProgress = Utils.findRequiredViewAsType(source, R.id.bc_round_progress, "field 'bcRoundProgress'", RoundProgress.class);
    target.tvBcName = Utils.findRequiredViewAsType(source, R.id.tv_bc_name, "field 'tvBcName'", TextView.class);
    target.llyBcTags = Utils.findRequiredViewAsType(source, R.id.lly_bc_tags, "field 'llyBcTags'", LinearLayout.class);
    target.llyBcName = Utils.findRequiredViewAsType(source, R.id.lly_bc_name, "field 'llyBcName'", LinearLayout.class);
    target.tvBcCustomer = Utils.findRequiredViewAsType(source, R.id.tv_bc_customer, "field 'tvBcCustomer'", TextView.class);
    target.tvBcDate = Utils.findRequiredViewAsType(source, R.id.tv_bc_date, "field 'tvBcDate'", TextView.class);
    target.tvBcStage = Utils.findRequiredViewAsType(source, R.id.tv_bc_stage, "field 'tvBcStage'", TextView.class);
    target.tvBcMoney = Utils.findRequiredViewAsType(source, R.id.tv_bc_money, "field 'tvBcMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizChanceFilterListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so this binding is unusable before its fields are
    // nulled.
    this.target = null;

    target.bcRoundProgress = null;
    target.tvBcName = null;
    target.llyBcTags = null;
    target.llyBcName = null;
    target.tvBcCustomer = null;
    target.tvBcDate = null;
    target.tvBcStage = null;
    target.tvBcMoney = null;
  }
}
