/*
 * Connects PositionListFragment to its layout by finding the recycler, pull layout and empty view
 * in the given root and assigning them to the fragment's fields. unbind sets those fields back to
 * null, and the fragment's callbacks check for that null before touching the views.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class PositionListFragment_ViewBinding implements Unbinder {
  private PositionListFragment target;

  @UiThread
  public PositionListFragment_ViewBinding(PositionListFragment target, View source) {
    this.target = target;

    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'rvPosition'", RecyclerView.class);
    target.plPosition = Utils.findRequiredViewAsType(source, R.id.pl_position, "field 'plPosition'", PullLayoutView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionListFragment target = this.target;
    // unbind may run only once per binding; a second call throws because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPosition = null;
    target.plPosition = null;
    target.emptyView = null;
  }
}
