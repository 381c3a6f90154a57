package com.xm258.common.util;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.user.UserManager;

/**
 * Names of the per-account stores: each module keeps its preferences, database and cached
 * objects under a name made of the module, the company and the user that is logged in, so that
 * another login on the same device reads its own data. Callers that cache a store drop it on
 * logout and open it again under the new name.
 */
public class AvatarIcons {

    /**
     * The module's preference file for the logged-in account, e.g. module "task2" of user 1024 in
     * company 7 gives "task2_7_1024"; with nobody logged in the ids are 0.
     */
    public static String getSpName(String module) {
        UserManager userManager = UserManager.getInstance();
        return module + "_" + userManager.getCompanyId() + "_" + userManager.getUserId();
    }

    /**
     * The module's file for the logged-in account with the given extension, e.g. the database
     * "task2_7_1024.db" for ("task2", "db").
     */
    public static String getFilePath(String module, String extension) {
        return getSpName(module) + "." + extension;
    }

    /**
     * The key under which an object of the logged-in account is cached, e.g. "clouddisk_history_7_1024".
     */
    public static String buildKey(String key) {
        return getSpName(key);
    }

    /**
     * Address of the default avatar picture, for users that have none.
     */
    public static String getDefaultAvatar() {
        return "android.resource://" + ShaoziApplication.getInstance().getPackageName() + "/" + R.drawable.head_default;
    }
}
