/*
 * Binds NoticeActivity's three count TextViews for ButterKnife, looking each up by id into the
 * activity's fields and failing if a view is missing or of the wrong type; unbind clears them and
 * throws if called twice.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.tvTotalNo = Utils.findRequiredViewAsType(source, R.id.tv_total_no, "field 'tvTotalNo'", TextView.class);
    target.tvOriginNo = Utils.findRequiredViewAsType(source, R.id.tv_origin_no, "field 'tvOriginNo'", TextView.class);
    target.tvActorNo = Utils.findRequiredViewAsType(source, R.id.tv_actor_no, "field 'tvActorNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.tvTotalNo = null;
    target.tvOriginNo = null;
    target.tvActorNo = null;
  }
}
