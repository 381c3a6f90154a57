/*
 * Connects AccountCompatActivity's ll_empty field to its view in the given source, and clears it
 * again on unbind. The constructor fails through Utils.findRequiredViewAsType if the id is absent
 * or is not a LinearLayout.
 */
package com.xm258.application.compat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class AccountCompatActivity_ViewBinding implements Unbinder {
  private AccountCompatActivity target;

  @UiThread
  public AccountCompatActivity_ViewBinding(AccountCompatActivity target, View source) {
    this.target = target;

    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCompatActivity target = this.target;
    // The target is cleared on the first call, so a second unbind() throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
  }
}
