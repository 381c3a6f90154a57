/*
 * Member-picker callbacks: one call per member added or removed, then the full selected list on
 * completion.
 */
package com.xm258.im2.controller.interfaces;

import com.xm258.im2.controller.bean.GroupMember;

import java.util.List;

public interface UserCheckedListener {

    void onAddItem(GroupMember user);

    void onRemoveItem(GroupMember user);

    void onComplete(List<GroupMember> userList);
}
