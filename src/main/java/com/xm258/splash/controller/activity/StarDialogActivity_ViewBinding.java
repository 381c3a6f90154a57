/*
 * ButterKnife binding for StarDialogActivity: it looks up the two image views by id and assigns
 * the activity's fields, throwing if either view is missing; unbind clears those fields.
 */
package com.xm258.splash.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class StarDialogActivity_ViewBinding implements Unbinder {
  private StarDialogActivity target;

  @UiThread
  public StarDialogActivity_ViewBinding(StarDialogActivity target, View source) {
    this.target = target;

    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDialogActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStar = null;
    target.close = null;
  }
}
