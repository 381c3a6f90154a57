/*
 * Binds ScanResultActivity's result TextView from the layout under the given root view. unbind
 * nulls it and the stored activity, and throws if called twice.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
    this.target = target;

    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
  }
}
