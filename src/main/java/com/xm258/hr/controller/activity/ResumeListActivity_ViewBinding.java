/*
 * Binds the three annotated view fields of ResumeListActivity by looking each one up by id in the
 * given source view, and unbind releases them. unbind clears the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.swipemenu.SwipeMenuRecyclerView;

public class ResumeListActivity_ViewBinding implements Unbinder {
  private ResumeListActivity target;

  @UiThread
  public ResumeListActivity_ViewBinding(ResumeListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the string names the
    // field in that error.
    target.rvResume = Utils.findRequiredViewAsType(source, R.id.rv_resume, "field 'rvResume'", SwipeMenuRecyclerView.class);
    target.overLayout = Utils.findRequiredViewAsType(source, R.id.overLayout, "field 'overLayout'", OverScrollLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResume = null;
    target.overLayout = null;
    target.emptyView = null;
  }
}
