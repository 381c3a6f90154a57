/*
 * Passes the result of onFinish to ChatMessageActivity.onNewestLoaded as a raw List, and leaves
 * errors to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class ChatMessageHistoryCallback implements DMListener {
  private final ChatMessageActivity activity;

  ChatMessageHistoryCallback(ChatMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // The raw cast checks only that the result is a List, not what its elements are.
    activity.onNewestLoaded((List) obj);
  }
}
