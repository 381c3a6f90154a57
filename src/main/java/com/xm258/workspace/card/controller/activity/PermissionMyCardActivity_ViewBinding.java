/*
 * Binds the tvEmpty and llEmpty fields of PermissionMyCardActivity by id from a root view, and
 * clears them again on unbind.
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

public class PermissionMyCardActivity_ViewBinding implements Unbinder {
  private PermissionMyCardActivity target;

  @UiThread
  public PermissionMyCardActivity_ViewBinding(PermissionMyCardActivity target, View source) {
    this.target = target;

    // The required lookup fails if the id is absent from the view tree, so the layout must provide
    // both views.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionMyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
