/*
 * Forwards the ChatMessage delivered to onFinish to ChatMessageActivity.sendMessage2, and keeps
 * DMListener's default onError for failures.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.ChatMessage;

final class ChatMessageCallback implements DMListener {
  private final ChatMessageActivity activity;

  ChatMessageCallback(ChatMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // The cast throws ClassCastException if the result is not a ChatMessage.
    activity.sendMessage2((ChatMessage) obj);
  }
}
