/*
 * Passes the result of onFinish to ChatMessageActivity.onHistoryLoaded as a raw List, and sends
 * errors to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class ChatMessageMembersCallback implements DMListener {
  private final ChatMessageActivity activity;

  ChatMessageMembersCallback(ChatMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // The raw cast checks only that the result is a List, not what it holds.
    activity.onHistoryLoaded((List) obj);
  }
}
