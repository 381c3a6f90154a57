/*
 * Binds ChatSettingActivity's RecyclerView from source and clears it on unbind. A second unbind
 * throws IllegalStateException because the stored target is nulled the first time.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  @UiThread
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
    this.target = target;

    // Fails at bind time, naming the field, if chat_setting_rv is missing or is not a
    // RecyclerView.
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.chat_setting_rv, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSetting = null;
  }
}
