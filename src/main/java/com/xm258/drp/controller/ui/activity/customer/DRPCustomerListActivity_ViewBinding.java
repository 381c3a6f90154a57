/*
 * Looks up the list activity's five view fields by id in a source view and assigns them, then sets
 * them back to null on unbind. The constructor has to run before the activity uses those fields,
 * and unbind may run only once.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class DRPCustomerListActivity_ViewBinding implements Unbinder {
  private DRPCustomerListActivity target;

  @UiThread
  public DRPCustomerListActivity_ViewBinding(DRPCustomerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.conditionView, "field 'conditionView'", ConditionView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.condition_layout = Utils.findRequiredViewAsType(source, R.id.condition_layout, "field 'condition_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPCustomerListActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionView = null;
    target.overScrollLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.condition_layout = null;
  }
}
