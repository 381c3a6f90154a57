/*
 * Binds HRMainActivity's webView and menu fields to views in the given layout, by id.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind clears both
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.TabGridView;

public class HRMainActivity_ViewBinding implements Unbinder {
  private HRMainActivity target;

  @UiThread
  public HRMainActivity_ViewBinding(HRMainActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.tab_grid, "field 'menu'", TabGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HRMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind reaches the throw above.
    this.target = null;

    target.webView = null;
    target.menu = null;
  }
}
