/*
 * Fills the fragment's recyclerView and overScrollLayout fields from a root view and clears them
 * again on unbind. Each lookup is required, so a missing view or one of another type makes the
 * constructor fail.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class BaseBizChanceDetailFragment_ViewBinding implements Unbinder {
  private BaseBizChanceDetailFragment target;

  @UiThread
  public BaseBizChanceDetailFragment_ViewBinding(BaseBizChanceDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBizChanceDetailFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.overScrollLayout = null;
  }
}
