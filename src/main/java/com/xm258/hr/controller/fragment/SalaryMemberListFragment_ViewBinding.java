/*
 * Binds the RecyclerView with id list into SalaryMemberListFragment.recyclerView when constructed,
 * and clears that field on unbind; no listeners are attached, so none need detaching.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class SalaryMemberListFragment_ViewBinding implements Unbinder {
  private SalaryMemberListFragment target;

  @UiThread
  public SalaryMemberListFragment_ViewBinding(SalaryMemberListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryMemberListFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
