/*
 * Passes the DBGroup delivered to onFinish to GroupMembersActivity.showGroupMembers, and leaves
 * errors to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.group.entity.DBGroup;

final class GroupMembersGroupCallback implements DMListener {
  private final GroupMembersActivity activity;

  GroupMembersGroupCallback(GroupMembersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // A non-DBGroup result throws ClassCastException here; null passes through.
    activity.showGroupMembers((DBGroup) obj);
  }
}
