/*
 * Wires the toolbar title view of RecycleBinListActivity to its toolbar_title method through a
 * debounced click listener, and removes that listener again in unbind.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class RecycleBinListActivity_ViewBinding implements Unbinder {
  private RecycleBinListActivity target;

  private View toolbarTitleView;

  @UiThread
  public RecycleBinListActivity_ViewBinding(final RecycleBinListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'toolbar_title'");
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
    RecycleBinListActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
