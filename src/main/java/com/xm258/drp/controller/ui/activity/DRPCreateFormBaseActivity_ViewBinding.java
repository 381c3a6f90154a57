/*
 * Wires a DRPCreateFormBaseActivity to its layout. The constructor finds each required view by id
 * in source and stores it in the matching field; unbind clears those fields.
 */
package com.xm258.drp.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPCreateFormBaseActivity_ViewBinding implements Unbinder {
  private DRPCreateFormBaseActivity target;

  @UiThread
  public DRPCreateFormBaseActivity_ViewBinding(DRPCreateFormBaseActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, so the layout must contain all
    // four views.
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    target.keep_add = Utils.findRequiredView(source, R.id.keep_add, "field 'keep_add'");
    target.keep = Utils.findRequiredView(source, R.id.keep, "field 'keep'");
    // The base view is also checked against DRPBaseView, so a different widget under that id fails
    // here.
    target.drp_baseView = Utils.findRequiredViewAsType(source, R.id.drp_baseView, "field 'drp_baseView'", DRPBaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPCreateFormBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    this.target = null;

    target.bottom_menu = null;
    target.keep_add = null;
    target.keep = null;
    target.drp_baseView = null;
  }
}
