/*
 * Binds the group-list RecyclerView into CardWCGroupListActivity and clears it again on unbind,
 * which throws if called a second time.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CardWCGroupListActivity_ViewBinding implements Unbinder {
  private CardWCGroupListActivity target;

  @UiThread
  public CardWCGroupListActivity_ViewBinding(CardWCGroupListActivity target, View source) {
    this.target = target;

    // Fails at once if the layout lacks rv_group_list or that view is not a RecyclerView.
    target.rvGroupListView = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvGroupListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWCGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupListView = null;
  }
}
