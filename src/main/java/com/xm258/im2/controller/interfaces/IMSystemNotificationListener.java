/*
 * Callback carrying a single flag that says whether something unread should be shown.
 */
package com.xm258.im2.controller.interfaces;

public interface IMSystemNotificationListener {

    void hasUnRead(boolean isShow);
}
