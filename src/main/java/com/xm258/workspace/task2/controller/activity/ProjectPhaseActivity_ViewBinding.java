/*
 * Binds and unbinds the rvContent view of ProjectPhaseActivity for ButterKnife. The constructor
 * looks up rv_content in the source view as a RecyclerView and assigns it, and unbind clears both
 * the field and the stored target.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ProjectPhaseActivity_ViewBinding implements Unbinder {
  private ProjectPhaseActivity target;

  @UiThread
  public ProjectPhaseActivity_ViewBinding(ProjectPhaseActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectPhaseActivity target = this.target;
    // A second unbind fails, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
