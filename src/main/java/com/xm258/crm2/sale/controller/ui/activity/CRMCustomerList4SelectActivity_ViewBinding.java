/*
 * Connects the activity's toolbar title view to showWindow. The constructor looks the view up in
 * source, failing if it is absent, and sets a debouncing click listener. unbind detaches that
 * listener and drops both references.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class CRMCustomerList4SelectActivity_ViewBinding implements Unbinder {
  private CRMCustomerList4SelectActivity activity;

  private View clickView;

  @UiThread
  public CRMCustomerList4SelectActivity_ViewBinding(final CRMCustomerList4SelectActivity target,
      View source) {
    this.activity = target;

    clickView = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'showWindow'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMCustomerList4SelectActivity target = activity;
    // A second unbind finds activity null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
