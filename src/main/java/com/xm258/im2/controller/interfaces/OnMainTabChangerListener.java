/*
 * Callback telling the listener whether the main tabs are currently on the conversation tab.
 */
package com.xm258.im2.controller.interfaces;

public interface OnMainTabChangerListener {
    void isOnConversation(boolean isOn);
}
