/*
 * Connects debounced clicks on the toolbar title to showWindow, which opens the sea picker. unbind
 * removes that listener and throws if it is called twice.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class CRMCustomerList4SeaActivity_ViewBinding implements Unbinder {
  private CRMCustomerList4SeaActivity target;

  private View viewTitle;

  @UiThread
  public CRMCustomerList4SeaActivity_ViewBinding(final CRMCustomerList4SeaActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no toolbar_title_view, so every layout this activity uses must
    // provide one.
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'showWindow'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMCustomerList4SeaActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail at the null check.
    this.target = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
