/*
 * Binds the five annotated views of ProductBaseListActivity by id from a source view and clears
 * them again on unbind. findRequiredViewAsType throws when a view is missing or has the wrong
 * type, naming the field in its message.
 */
package com.xm258.product.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;

public class ProductBaseListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ProductBaseListActivity target;

  @UiThread
  public ProductBaseListActivity_ViewBinding(ProductBaseListActivity target, View source) {
    this.target = target;

    target.condition_layout = Utils.findRequiredViewAsType(source, R.id.condition_layout, "field 'condition_layout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.foot_layout = Utils.findRequiredViewAsType(source, R.id.foot_layout, "field 'foot_layout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBaseListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call is seen as repeated.
    this.target = null;

    target.condition_layout = null;
    target.recyclerView = null;
    target.foot_layout = null;
    target.emptyView = null;
    target.search_result = null;
  }
}
