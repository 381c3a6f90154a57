/*
 * Binds and unbinds ApproveDetailFragment's RecyclerView field for ButterKnife.
 */
package com.xm258.workspace.oa.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ApproveDetailFragment_ViewBinding implements Unbinder {
  private ApproveDetailFragment target;

  @UiThread
  public ApproveDetailFragment_ViewBinding(ApproveDetailFragment target, View source) {
    this.target = target;

    // Looks up rc_approval_detail in source as a RecyclerView; the lookup is required, so a
    // missing view fails here.
    target.rcApprovalDetail = Utils.findRequiredViewAsType(source, R.id.rc_approval_detail, "field 'rcApprovalDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveDetailFragment target = this.target;
    // A second unbind throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcApprovalDetail = null;
  }
}
