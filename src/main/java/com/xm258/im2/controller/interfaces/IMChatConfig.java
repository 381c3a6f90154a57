/*
 * Nested callback for adding a list of group members or deleting members, with a flag that
 * controls showing a dialog.
 */
package com.xm258.im2.controller.interfaces;

import java.util.List;

public interface IMChatConfig {

    interface GroupOperateListener {
        void addMember(List<String> member);
        void delMember(boolean isShowDialog);
    }
}
