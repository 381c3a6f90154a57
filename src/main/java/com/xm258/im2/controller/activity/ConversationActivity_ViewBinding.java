/*
 * Binds ConversationActivity's three topic counter TextViews from source and clears them in
 * unbind. The binding holds its target until unbind, which may run only once; a repeated call
 * throws IllegalStateException because the stored target is already null.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming its field, if the id is missing from source or the view is not a
    // TextView.
    target.tvTotalNo = Utils.findRequiredViewAsType(source, R.id.topic_tv_total_no, "field 'tvTotalNo'", TextView.class);
    target.tvOriginNo = Utils.findRequiredViewAsType(source, R.id.topic_tv_origin_no, "field 'tvOriginNo'", TextView.class);
    target.tvActorNo = Utils.findRequiredViewAsType(source, R.id.topic_tv_actor_no, "field 'tvActorNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalNo = null;
    target.tvOriginNo = null;
    target.tvActorNo = null;
  }
}
