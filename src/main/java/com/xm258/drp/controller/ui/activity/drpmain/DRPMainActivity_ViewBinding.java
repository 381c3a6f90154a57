/*
 * Connects DRPMainActivity's webView and menu fields to views found by id under the source view,
 * and sets them back to null on unbind. The lookup throws if a required view is missing or has the
 * wrong type.
 */
package com.xm258.drp.controller.ui.activity.drpmain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.TabGridView;

public class DRPMainActivity_ViewBinding implements Unbinder {
  private DRPMainActivity target;

  @UiThread
  public DRPMainActivity_ViewBinding(DRPMainActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.tab_grid, "field 'menu'", TabGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPMainActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.menu = null;
  }
}
