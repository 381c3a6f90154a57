/*
 * Connects FeeListActivity's toolbar title view to its toolbar_title method through a debouncing
 * click listener, holding the target and the view until unbind. unbind removes the listener and
 * clears both references, and throws IllegalStateException if it is called a second time.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class FeeListActivity_ViewBinding implements Unbinder {
  private FeeListActivity target;

  private View toolbarTitleView;

  @UiThread
  public FeeListActivity_ViewBinding(final FeeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no toolbar_title_view; the string names the method
    // in that error.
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
    FeeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
