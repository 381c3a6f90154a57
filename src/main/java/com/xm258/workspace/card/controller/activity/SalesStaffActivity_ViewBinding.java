/*
 * Attaches the SmartTabLayout and ViewPager of SalesStaffActivity to its fields by id, and unbind
 * detaches them.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;

public class SalesStaffActivity_ViewBinding implements Unbinder {
  private SalesStaffActivity target;

  @UiThread
  public SalesStaffActivity_ViewBinding(SalesStaffActivity target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice. The view fields
    // are then nulled, so the activity no longer reaches its views through them.
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
