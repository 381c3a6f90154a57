/*
 * Connects MobileNumberChangeActivity's four annotated fields to views in its layout and clears
 * them again. The one-argument constructor looks the views up in the window's decor view, so the
 * layout must already be set. Each lookup fails with an exception if the id is missing or the view
 * has another type. unbind may run once; a second call throws IllegalStateException.
 */
package com.xm258.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class MobileNumberChangeActivity_ViewBinding implements Unbinder {
  private MobileNumberChangeActivity target;

  @UiThread
  public MobileNumberChangeActivity_ViewBinding(MobileNumberChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileNumberChangeActivity_ViewBinding(MobileNumberChangeActivity target,
      View source) {
    this.target = target;

    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", SearchEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerification'", SearchEditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'btnCode'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_mobile_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileNumberChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.etMobileNumber = null;
    target.etVerification = null;
    target.btnCode = null;
    target.btnConfirm = null;
  }
}
