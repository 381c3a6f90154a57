/*
 * Links DRPEditSalesReturnActivity's three annotated fields to views in the given source view by
 * id, and clears them on unbind. Each lookup throws if the id is missing, and for the two typed
 * fields also if the view has the wrong type. unbind works only once: a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPEditSalesReturnActivity_ViewBinding implements Unbinder {
  private DRPEditSalesReturnActivity target;

  @UiThread
  public DRPEditSalesReturnActivity_ViewBinding(DRPEditSalesReturnActivity target, View source) {
    this.target = target;

    target.drpBaseView = Utils.findRequiredViewAsType(source, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
    target.keep = Utils.findRequiredView(source, R.id.keep, "field 'keep'");
    target.nestedscro = Utils.findRequiredViewAsType(source, R.id.nestedscro, "field 'nestedscro'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPEditSalesReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drpBaseView = null;
    target.keep = null;
    target.nestedscro = null;
  }
}
