/*
 * Connects the two empty-state views of PermissionCardMyProductMainActivity to its fields, and
 * later disconnects them. The constructor looks each view up by id in the given root view, and
 * unbind clears both fields and the held activity.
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

public class PermissionCardMyProductMainActivity_ViewBinding implements Unbinder {
  private PermissionCardMyProductMainActivity target;

  @UiThread
  public PermissionCardMyProductMainActivity_ViewBinding(PermissionCardMyProductMainActivity target,
      View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionCardMyProductMainActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
