/*
 * Hands the DBUserInfo delivered to onFinish to GroupMembersActivity.confirmTransferCreator, and
 * leaves errors to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class GroupMembersUserCallback implements DMListener {
  private final GroupMembersActivity activity;

  GroupMembersUserCallback(GroupMembersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // A result of another type throws ClassCastException; null is passed on as it is.
    activity.confirmTransferCreator((DBUserInfo) obj);
  }
}
