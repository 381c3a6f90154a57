/*
 * Returns the DRP module host, read from UserManager on every call.
 */
package com.xm258.drp.common;

import com.xm258.user.UserManager;

public class DrpHostUrl {

    public static String getDrpUrl() {
        return UserManager.getInstance().getModuleHost().getDrp();
    }

}
