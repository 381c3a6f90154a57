/*
 * Assigns SalaryManagerActivity's RecyclerView field from the layout when constructed and clears
 * it on unbind.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class SalaryManagerActivity_ViewBinding implements Unbinder {
  private SalaryManagerActivity target;

  @UiThread
  public SalaryManagerActivity_ViewBinding(SalaryManagerActivity target, View source) {
    this.target = target;

    // The lookup fails when rv_salary_main is absent or is not a RecyclerView.
    target.rvSalaryMain = Utils.findRequiredViewAsType(source, R.id.rv_salary_main, "field 'rvSalaryMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryManagerActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSalaryMain = null;
  }
}
