/*
 * Binds MoreFragment's settingReddot field to the setting_reddot ImageView in the given layout,
 * and clears the field again on unbind.
 */
package com.xm258.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.settingReddot = Utils.findRequiredViewAsType(source, R.id.setting_reddot, "field 'settingReddot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingReddot = null;
  }
}
