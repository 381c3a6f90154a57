/*
 * Lazily created singleton that exposes the permission data manager, taking it from
 * PermissionDataManager.getInstance when the manager is built.
 */
package com.xm258.permission;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.permission.data.PermissionDataManager;

public class PermissionManager extends BaseManager{
    private static PermissionManager instance = null;
    private PermissionManager() {

    }
    public PermissionDataManager dataManager = PermissionDataManager.getInstance();

    public static PermissionManager getInstance() {
        if (null == instance) {
            instance = new PermissionManager();
        }
        return instance;
    }


    public static void clearInstance() {
        // The data manager is cleared first, so the next getInstance builds a manager that holds a
        // fresh data manager.
        PermissionDataManager.clearInstance();
        instance = null;
    }
}
