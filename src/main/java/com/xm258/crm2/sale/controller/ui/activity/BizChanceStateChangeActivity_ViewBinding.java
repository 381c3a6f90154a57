/*
 * Looks up the recycler view, the lost label and the all-stage button in the given root view and
 * assigns them to the activity's fields; unbind sets those fields back to null.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class BizChanceStateChangeActivity_ViewBinding implements Unbinder {
  private BizChanceStateChangeActivity target;

  @UiThread
  public BizChanceStateChangeActivity_ViewBinding(BizChanceStateChangeActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lost = Utils.findRequiredViewAsType(source, R.id.lost, "field 'lost'", TextView.class);
    target.all_stage = Utils.findRequiredViewAsType(source, R.id.all_stage, "field 'all_stage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizChanceStateChangeActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lost = null;
    target.all_stage = null;
  }
}
