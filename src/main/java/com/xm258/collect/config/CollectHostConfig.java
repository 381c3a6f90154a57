/*
 * Reads the collect module's server host from the current user's module host settings.
 */
package com.xm258.collect.config;

import com.xm258.user.UserManager;

/**
 *@desc: collect module config
 */

public class CollectHostConfig {

    public static String getCollectHost() {
        return UserManager.getInstance().getModuleHost().getCollect();
    }
}
