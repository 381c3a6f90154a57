/*
 * Copies three views found in a source view onto fields of TaskProjectSelectActivity, and clears
 * those fields again on unbind. The constructor looks up each view by its id and type. unbind
 * nulls the three fields and drops the target, so the views can be released.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class TaskProjectSelectActivity_ViewBinding implements Unbinder {
  private TaskProjectSelectActivity target;

  @UiThread
  public TaskProjectSelectActivity_ViewBinding(TaskProjectSelectActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvProjectMain = Utils.findRequiredViewAsType(source, R.id.rv_project_main, "field 'rvProjectMain'", RecyclerView.class);
    target.plProjectMain = Utils.findRequiredViewAsType(source, R.id.pl_project_main, "field 'plProjectMain'", PullLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then cleared. This makes unbind one-shot: a second call
    // finds null and throws instead of nulling fields on an activity that is already unbound.
    TaskProjectSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.rvProjectMain = null;
    target.plProjectMain = null;
  }
}
