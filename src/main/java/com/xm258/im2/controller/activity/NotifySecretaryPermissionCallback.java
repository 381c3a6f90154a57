package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;

/**
 * Holds the message the request was made for, so openExamining receives it together with
 * the Boolean result. A non-Boolean result throws ClassCastException.
 */
final class NotifySecretaryPermissionCallback implements DMListener {
  private final NotifyPermissionActivity activity;
  private final DBSecretaryMessage secretaryMessage;

  NotifySecretaryPermissionCallback(NotifyPermissionActivity activity,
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
    activity.openExamining(secretaryMessage, (Boolean) obj);
  }
}
