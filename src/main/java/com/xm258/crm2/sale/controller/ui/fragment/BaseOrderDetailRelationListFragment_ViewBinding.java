/*
 * Assigns the fragment's recycler, empty-view layout and empty-text fields from a root view, and
 * nulls them on unbind. The lookups are required, so a missing view or one of the wrong type makes
 * the constructor fail. BaseOrderDetailRelationListFragment keeps this binder to call unbind in
 * onDestroyView.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class BaseOrderDetailRelationListFragment_ViewBinding implements Unbinder {
  private BaseOrderDetailRelationListFragment target;

  @UiThread
  public BaseOrderDetailRelationListFragment_ViewBinding(BaseOrderDetailRelationListFragment target,
      View source) {
    this.target = target;

    target.rvOrderReceiveList = Utils.findRequiredViewAsType(source, R.id.rv_order_receive_list, "field 'rvOrderReceiveList'", RecyclerView.class);
    target.llyEmptyView = Utils.findRequiredViewAsType(source, R.id.lly_empty_view, "field 'llyEmptyView'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderDetailRelationListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderReceiveList = null;
    target.llyEmptyView = null;
    target.tvEmptyContent = null;
  }
}
