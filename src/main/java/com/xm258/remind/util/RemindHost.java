/*
 * Returns the remind module's host from the current user's module host settings.
 */
package com.xm258.remind.util;

import com.xm258.user.UserManager;

public class RemindHost {
    public static String getRemindHost() {
        return UserManager.getInstance().getModuleHost().getRemind();
    }
}
