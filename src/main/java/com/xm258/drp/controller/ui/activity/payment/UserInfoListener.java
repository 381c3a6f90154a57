/*
 * Passes the user record returned by a lookup on to DRPPaymentDetailActivity.showBuilder; errors
 * get only the interface's default handling.
 */
package com.xm258.drp.controller.ui.activity.payment;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class UserInfoListener implements DMListener<DBUserInfo> {
  private final DRPPaymentDetailActivity activity;

  UserInfoListener(DRPPaymentDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String msg) {
    DMListener.super.onError(msg);
  }

  @Override
  public void onFinish(DBUserInfo data) {
    activity.showBuilder(data);
  }
}
