/*
 * Binds the tab strip and ViewPager of CardMessageSettingActivity by id and clears them again. The
 * constructor looks both views up under the given root and fails if either is missing or of the
 * wrong type. unbind nulls the fields and may run only once, because the activity reference is
 * cleared first and a second call throws.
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

public class CardMessageSettingActivity_ViewBinding implements Unbinder {
  private CardMessageSettingActivity activity;

  @UiThread
  public CardMessageSettingActivity_ViewBinding(CardMessageSettingActivity activity,
      View source) {
    this.activity = activity;

    activity.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMessageSettingActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
