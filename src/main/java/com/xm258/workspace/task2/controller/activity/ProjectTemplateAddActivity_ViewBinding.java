/*
 * Binds and unbinds the gvProjectTemplate grid of ProjectTemplateAddActivity for ButterKnife. The
 * constructor looks up gv_project_template in the source view as a GridView, and unbind clears
 * both the field and the stored target.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ProjectTemplateAddActivity_ViewBinding implements Unbinder {
  private ProjectTemplateAddActivity target;

  @UiThread
  public ProjectTemplateAddActivity_ViewBinding(ProjectTemplateAddActivity target, View source) {
    this.target = target;

    target.gvProjectTemplate = Utils.findRequiredViewAsType(source, R.id.gv_project_template, "field 'gvProjectTemplate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectTemplateAddActivity target = this.target;
    // Calling unbind twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvProjectTemplate = null;
  }
}
