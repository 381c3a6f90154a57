/*
 * Static shortcuts to the UserManager singleton. getHrHost returns the HR module host that the
 * request classes calling it use as the start of their paths.
 */
package com.xm258.hr.utils;

import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;

public class HrServiceHelper {

    public static UserManager getUserManager() {
        return UserManager.getInstance();
    }

    public static User getLoginUser2() {
        return getUserManager().getLoginUser();
    }

    public static String getHrHost() {
        return UserManager.getInstance().getModuleHost().getHr();
    }
}
