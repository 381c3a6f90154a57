/*
 * Assigns PositionListActivity's tab strip and pager fields from views found by id in the given
 * source view, and clears both fields again in unbind.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;

public class PositionListActivity_ViewBinding implements Unbinder {
  private PositionListActivity target;

  @UiThread
  public PositionListActivity_ViewBinding(PositionListActivity target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionListActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
