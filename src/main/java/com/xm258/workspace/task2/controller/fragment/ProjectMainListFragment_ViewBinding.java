/*
 * Connects the three view fields of ProjectMainListFragment to views in the inflated layout by
 * resource id, and clears them again. The constructor looks up and assigns each view. unbind nulls
 * the three fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class ProjectMainListFragment_ViewBinding implements Unbinder {
  private ProjectMainListFragment target;

  @UiThread
  public ProjectMainListFragment_ViewBinding(ProjectMainListFragment target, View source) {
    this.target = target;

    // Fails if a view id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvProjectMain = Utils.findRequiredViewAsType(source, R.id.rv_project_main, "field 'rvProjectMain'", RecyclerView.class);
    target.plProjectMain = Utils.findRequiredViewAsType(source, R.id.pl_project_main, "field 'plProjectMain'", PullLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectMainListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.rvProjectMain = null;
    target.plProjectMain = null;
  }
}
