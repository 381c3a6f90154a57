/*
 * Looks up the activity's rv_list view as a RecyclerView and stores it in rvList, then clears that
 * field again on unbind. unbind drops its own target reference before clearing, so a second call
 * throws IllegalStateException instead of touching the activity again.
 */
package com.xm258.remind.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class RemindDateCheckActivity_ViewBinding implements Unbinder {
  private RemindDateCheckActivity target;

  @UiThread
  public RemindDateCheckActivity_ViewBinding(RemindDateCheckActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindDateCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
