/*
 * Connects the map activity's two bound view fields to their views: the constructor looks up each
 * id in the source view with a type check and assigns it, and unbind clears both fields.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class CRMCustomerMapViewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, so a second unbind call throws IllegalStateException.
   */
  private CRMCustomerMapViewActivity target;

  @UiThread
  public CRMCustomerMapViewActivity_ViewBinding(CRMCustomerMapViewActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is missing from the source view or the view
    // has the wrong type.
    target.mapCrm = Utils.findRequiredViewAsType(source, R.id.map_crm, "field 'mapCrm'", MapView.class);
    target.crm_customer_map_condition = Utils.findRequiredViewAsType(source, R.id.crm_customer_map_condition, "field 'crm_customer_map_condition'", ConditionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMCustomerMapViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapCrm = null;
    target.crm_customer_map_condition = null;
  }
}
