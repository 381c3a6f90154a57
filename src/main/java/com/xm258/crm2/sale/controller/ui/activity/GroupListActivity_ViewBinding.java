/*
 * Binds GroupListActivity's RecyclerView field from the inflated layout and clears it again on
 * unbind.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the view is missing or is not a RecyclerView.
    target.rvGroupListView = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvGroupListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupListView = null;
  }
}
