package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;

/**
 * Holds the message the request was made for, so openExamQuestion receives it together with the
 * Boolean result. A non-Boolean result throws.
 */
final class NotifySecretaryEnableCallback implements DMListener {
  private final NotifyPermissionActivity activity;
  private final DBSecretaryMessage secretaryMessage;

  NotifySecretaryEnableCallback(NotifyPermissionActivity activity,
      DBSecretaryMessage secretaryMessage) {
    this.activity = activity;
    this.secretaryMessage = secretaryMessage;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    activity.openExamQuestion(secretaryMessage, (Boolean) obj);
  }
}
