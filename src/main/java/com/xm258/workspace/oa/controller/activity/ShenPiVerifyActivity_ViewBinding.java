/*
 * Connects ShenPiVerifyActivity.tvKaishishenpi to the layout view with id tv_kaishishenpi when
 * constructed on the UI thread, and nulls it on unbind.
 */
package com.xm258.workspace.oa.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ShenPiVerifyActivity_ViewBinding implements Unbinder {
  private ShenPiVerifyActivity target;

  @UiThread
  public ShenPiVerifyActivity_ViewBinding(ShenPiVerifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type.
    target.tvKaishishenpi = Utils.findRequiredViewAsType(source, R.id.tv_kaishishenpi, "field 'tvKaishishenpi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPiVerifyActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKaishishenpi = null;
  }
}
