/*
 * Callbacks from a chat settings screen: member taps, adding or removing members, and toggling
 * do-not-disturb and pin-to-top.
 */
package com.xm258.im2.controller.interfaces;

public interface ChatSettingOperateListener {
    void onClickMember(String memberId);
    void onClickGpMemberCount();
    void addMember();
    void deleteMember();
    void setChatDisturb(boolean isOpen);
    void setChatTop(boolean isOpen);
}
