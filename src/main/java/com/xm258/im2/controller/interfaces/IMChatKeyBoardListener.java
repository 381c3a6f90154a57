/*
 * Callback through which a chat input bar hands over the text body to send.
 */
package com.xm258.im2.controller.interfaces;

public interface IMChatKeyBoardListener {
    void onSendContent(String body);
}
