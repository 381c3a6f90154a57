/*
 * Connects CandidateListActivity's two view fields to its layout. The constructor looks up each
 * required view in source with the expected type and assigns it. unbind sets the fields and its
 * own target reference to null, so a second unbind throws IllegalStateException.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;
import com.xm258.view.CustomViewPager;

public class CandidateListActivity_ViewBinding implements Unbinder {
  private CandidateListActivity target;

  @UiThread
  public CandidateListActivity_ViewBinding(CandidateListActivity target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
