/*
 * Finds the edit-groups row in GroupRelationControlActivity's layout, stores it in the activity's
 * field and routes its clicks to onViewClicked; unbind undoes both.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class GroupRelationControlActivity_ViewBinding implements Unbinder {
  private GroupRelationControlActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View llyEditView;

  @UiThread
  public GroupRelationControlActivity_ViewBinding(GroupRelationControlActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the row is missing; castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lly_edit_customer_group, "field 'llyEditCustomerGroup' and method 'onViewClicked'");
    target.llyEditCustomerGroup = Utils.castView(view, R.id.lly_edit_customer_group, "field 'llyEditCustomerGroup'", LinearLayout.class);
    llyEditView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so
    // the group editor is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRelationControlActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyEditCustomerGroup = null;

    llyEditView.setOnClickListener(null);
    llyEditView = null;
  }
}
