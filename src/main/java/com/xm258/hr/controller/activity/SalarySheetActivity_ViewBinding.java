/*
 * Finds the view with id salary_manager_expand_lv in the given source view and assigns it to the
 * activity's expandableListView field, failing if the view is missing or of another type. unbind
 * clears that field and the target reference, so a second call throws IllegalStateException.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class SalarySheetActivity_ViewBinding implements Unbinder {
  private SalarySheetActivity target;

  @UiThread
  public SalarySheetActivity_ViewBinding(SalarySheetActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.salary_manager_expand_lv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalarySheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
