/*
 * Assigns PermissionCardMessageSettingActivity's tvEmpty and llEmpty from the matching view ids in
 * source. On unbind it clears target first and then both fields. After that the activity holds
 * neither view, and a second unbind throws IllegalStateException.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class PermissionCardMessageSettingActivity_ViewBinding implements Unbinder {
  private PermissionCardMessageSettingActivity target;

  @UiThread
  public PermissionCardMessageSettingActivity_ViewBinding(PermissionCardMessageSettingActivity target,
      View source) {
    this.target = target;

    // Both views are required; each lookup carries the field name for its error message.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionCardMessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
