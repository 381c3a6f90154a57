/*
 * Returns the forms module's base URL, read from UserManager's module host on every call, so it
 * follows any host change.
 */
package com.xm258.form.utils;

import com.xm258.user.UserManager;

public class FormHttpUtils {

    public static String getFormApi() {
        return UserManager.getInstance().getModuleHost().getForms();
    }
}
