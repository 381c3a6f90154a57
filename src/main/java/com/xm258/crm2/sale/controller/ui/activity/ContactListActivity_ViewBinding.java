/*
 * Ties ContactListActivity's toolbar title view to its toolbar_title method through a debounced
 * click listener, and removes that listener in unbind. findRequiredView fails if the view is
 * missing from the layout. Because unbind clears the target, a second unbind throws
 * IllegalStateException.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View toolbarTitleView;

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'toolbar_title'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbar_title();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
