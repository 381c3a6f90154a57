/*
 * Feeds the Integer delivered to onFinish into ChatMessageActivity.updateBadgeText, and lets
 * DMListener's default onError handle failures.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

final class ChatMessageIntegerCallback implements DMListener {
  private final ChatMessageActivity activity;

  ChatMessageIntegerCallback(ChatMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // A non-Integer result throws ClassCastException.
    activity.updateBadgeText((Integer) obj);
  }
}
