/*
 * Connects CandidateInterViewProcessFragment's rvInterviewProcess field to the view with id
 * rv_interview_process. ButterKnife.bind finds this class by the fragment's class name plus the
 * _ViewBinding suffix and returns it as the Unbinder.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CandidateInterViewProcessFragment_ViewBinding implements Unbinder {
  private CandidateInterViewProcessFragment target;

  @UiThread
  public CandidateInterViewProcessFragment_ViewBinding(CandidateInterViewProcessFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvInterviewProcess = Utils.findRequiredViewAsType(source, R.id.rv_interview_process, "field 'rvInterviewProcess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidateInterViewProcessFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInterviewProcess = null;
  }
}
