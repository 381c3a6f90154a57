/*
 * Reads the sale CRM and service host strings from UserManager's module host anew on every call,
 * with no caching.
 */
package com.xm258.crm2.sale.utils;

import com.xm258.user.UserManager;

public class ModuleHostUrls {

    public static String getSalecrmUrl()
    {
        String ret = UserManager.getInstance().getModuleHost().getSalecrm();
        return ret;
    }

    public static String getServiceUrl()
    {
        String ret = UserManager.getInstance().getModuleHost().getService();
        return ret;
    }
}
