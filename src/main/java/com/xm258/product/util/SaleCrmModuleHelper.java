/*
 * Returns the salecrm value of the current user's module host from UserManager.
 */
package com.xm258.product.util;

import com.xm258.user.UserManager;

public class SaleCrmModuleHelper {

    public static String getSaleCrmModule() {
        return UserManager.getInstance().getModuleHost().getSalecrm();
    }
}
