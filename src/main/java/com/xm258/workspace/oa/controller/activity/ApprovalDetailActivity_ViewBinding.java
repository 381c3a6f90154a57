/*
 * A binding class in ButterKnife's generated form for ApprovalDetailActivity. It routes clicks on
 * the submit and last-step views to the activity's onClick, and keeps both views only so unbind()
 * can detach their listeners.
 */
package com.xm258.workspace.oa.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  private ApprovalDetailActivity target;

  private View viewSubmit;

  private View viewLastStep;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // DebouncingOnClickListener drops a click that follows too closely after one already handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_step, "method 'onClick'");
    viewLastStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws; the listeners are removed so the views no longer call into the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewLastStep.setOnClickListener(null);
    viewLastStep = null;
  }
}
