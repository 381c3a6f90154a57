/*
 * Static shortcuts that forward department, user and member-name lookups to the user data manager
 * from UserManager, adding no logic of their own.
 */
package com.xm258.workspace.datacenter.user;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.List;

public class UserLookup {

    /**
     * Results arrive through the listener rather than as a return value; the same holds for
     * loadUsers.
     */
    public static void loadDepartments(final List<Long> ids, final DMListener<List<DBDepartment>> listListener) {
        UserManager.getInstance().getUserDataManager().getDepartmentList(ids, listListener);
    }

    public static void loadUsers(final List<Long> ids, final DMListener<List<DBUserInfo>> listListener) {
        UserManager.getInstance().getUserDataManager().getUserList(ids, listListener);
    }

    /**
     * Unlike the two loaders, this returns the name directly to the caller.
     */
    public static String getMemberName(Long id) {
        return UserManager.getInstance().getUserDataManager().getMemberName(id);
    }

}
