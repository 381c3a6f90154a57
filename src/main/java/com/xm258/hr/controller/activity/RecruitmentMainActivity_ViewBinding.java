/*
 * Binds RecruitmentMainActivity's rvRecruitmentMain: the constructor finds the required
 * RecyclerView by id in the source view and assigns it, and unbind clears the field again.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class RecruitmentMainActivity_ViewBinding implements Unbinder {
  private RecruitmentMainActivity target;

  @UiThread
  public RecruitmentMainActivity_ViewBinding(RecruitmentMainActivity target, View source) {
    this.target = target;

    target.rvRecruitmentMain = Utils.findRequiredViewAsType(source, R.id.rv_recruitment_main, "field 'rvRecruitmentMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitmentMainActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecruitmentMain = null;
  }
}
