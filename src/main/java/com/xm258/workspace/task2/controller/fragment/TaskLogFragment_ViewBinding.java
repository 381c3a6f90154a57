/*
 * Attaches and clears TaskLogFragment's RecyclerView field: the constructor looks the view up by
 * id, and unbind nulls both the field and its own target reference.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class TaskLogFragment_ViewBinding implements Unbinder {
  private TaskLogFragment target;

  @UiThread
  public TaskLogFragment_ViewBinding(TaskLogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing from the layout or the view is not a
    // RecyclerView.
    target.rvTaskLog = Utils.findRequiredViewAsType(source, R.id.rv_task_log, "field 'rvTaskLog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the check above.
    this.target = null;

    target.rvTaskLog = null;
  }
}
