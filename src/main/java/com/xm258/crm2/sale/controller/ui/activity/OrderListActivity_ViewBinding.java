/*
 * Binds the toolbar title view of OrderListActivity to its toolbar_title handler through a
 * debouncing click listener, and undoes the binding in unbind. The view is looked up as required
 * and kept so that unbind can remove the listener. Calling unbind a second time throws
 * IllegalStateException, because the target has already been cleared.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View toolbarTitleView;

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'toolbar_title'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbar_title();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
