/*
 * Finds the required ViewPager in the source view and stores it on the target; unbind nulls it and
 * throws if called twice. @CallSuper makes subclass bindings call this unbind, so the pager field
 * is cleared too.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CRMBaseDetailActivity_ViewBinding implements Unbinder {
  private CRMBaseDetailActivity activity;

  @UiThread
  public CRMBaseDetailActivity_ViewBinding(CRMBaseDetailActivity target, View source) {
    this.activity = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMBaseDetailActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewpager = null;
  }
}
