/*
 * Binds llyEditCustomerGroup of WCGroupRelationActivity by id and routes its clicks to
 * onViewClicked. Unbind removes the click listener and clears both the field and the held view.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class WCGroupRelationActivity_ViewBinding implements Unbinder {
  private WCGroupRelationActivity target;

  private View editCustomerGroupView;

  @UiThread
  public WCGroupRelationActivity_ViewBinding(final WCGroupRelationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lly_edit_customer_group, "field 'llyEditCustomerGroup' and method 'onViewClicked'");
    target.llyEditCustomerGroup = Utils.castView(view, R.id.lly_edit_customer_group, "field 'llyEditCustomerGroup'", LinearLayout.class);
    editCustomerGroupView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a double tap
    // starts the group list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WCGroupRelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyEditCustomerGroup = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the released activity.
    editCustomerGroupView.setOnClickListener(null);
    editCustomerGroupView = null;
  }
}
