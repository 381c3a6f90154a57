/*
 * Static helpers for the permission module: the permission host, the current user id, and
 * expanding a permission model into user ids.
 */
package com.xm258.permission.util;

import com.xm258.permission.data.model.bean.PermissionUserModel;
import com.xm258.user.UserManager;

import java.util.HashSet;
import java.util.Set;

public class PermissionHelper {

    public static String getPermissionApi() {
        return UserManager.getInstance().getModuleHost().getPermission();
    }

    public static long getCurrentUserId() {
        return UserManager.getInstance().getUserId();
    }

    public static Set<Long> collectUserIds(PermissionUserModel model) {
        // The set merges direct user ids with the members of the listed departments, so user_id
        // [1, 2] plus departments yielding [2, 3] gives {1, 2, 3}; null lists are skipped.
        Set<Long> ids = new HashSet<>();
        if (model.user_id != null) {
            ids.addAll(model.user_id);
        }
        if (model.department_id != null){
            ids.addAll(UserManager.getInstance().getUserDataManager().getUsersIdByDeptId(model.department_id));
        }

        return ids;
    }

}
