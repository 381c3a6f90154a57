/*
 * Passes the List delivered to onFinish to GroupMembersActivity.confirmDeleteMembers, and lets
 * errors fall back to DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class GroupMembersMemberCallback implements DMListener {
  private final GroupMembersActivity activity;

  GroupMembersMemberCallback(GroupMembersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    // The raw List cast leaves the element types unchecked.
    activity.confirmDeleteMembers((List) obj);
  }
}
