/*
 * Hands the DBSession delivered to onFinish to ChatConfigActivity.bindSession, and leaves errors
 * to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBSession;

final class ChatConfigSessionCallback implements DMListener {
  private final ChatConfigActivity activity;

  ChatConfigSessionCallback(ChatConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // A null result reaches bindSession as null; any other non-DBSession result throws
    // ClassCastException.
    activity.bindSession((DBSession) obj);
  }
}
