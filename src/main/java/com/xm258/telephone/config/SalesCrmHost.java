/*
 * Returns the sales CRM module host from the current user's module host settings, looked up on
 * each call.
 */
package com.xm258.telephone.config;

import com.xm258.user.UserManager;

public class SalesCrmHost {

    public static String getSalesCrmHostUrl() {
        return UserManager.getInstance().getModuleHost().getSalecrm();
    }
}
