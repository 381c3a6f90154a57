/*
 * Implements the ButterKnife Unbinder for CRMMainActivity. The constructor finds the tab grid and
 * the WebView in the source view by id and assigns them to the activity's fields, and unbind sets
 * those fields back to null. Because the first unbind also clears target, a second call throws
 * IllegalStateException.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.TabGridView;

public class CRMMainActivity_ViewBinding implements Unbinder {
  private CRMMainActivity target;

  @UiThread
  public CRMMainActivity_ViewBinding(CRMMainActivity target, View source) {
    this.target = target;

    target.tabGridView = Utils.findRequiredViewAsType(source, R.id.tab_grid, "field 'tabGridView'", TabGridView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGridView = null;
    target.webView = null;
  }
}
