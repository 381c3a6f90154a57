/*
 * Binds Main2Activity's tab host from the source view hierarchy and clears it on unbind.
 */
package com.xm258;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.core.views.TabFragmentHost;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target, View source) {
    this.target = target;

    // Fails if android.R.id.tabhost is missing or is not a TabFragmentHost.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", TabFragmentHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main2Activity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
  }
}
