/*
 * Callback that receives the chosen group members as a list of strings.
 */
package com.xm258.im2.controller.interfaces;

import java.util.List;

public interface GroupMembersCheckedListener {

    void onChecked(List<String> members);
}
