/*
 * UserStatusManager sends sUserStatusChange, which equals this method name, once for each uid
 * whose status changed.
 */
package com.xm258.user.model.interfaces;

public interface UserStatusListener
{
    String sUserStatusChange = "onUserStatusChange";

    void onUserStatusChange(Long uid);
}
