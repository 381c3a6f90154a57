/*
 * Keeps one lazily created SPUtils store, named through AvatarIcons.getSpName, for saving and
 * reading long values, and checks a single operation permission through PermissionDataManager.
 * Both value methods go through getSPUtils, so after clearInstance the next call builds a new
 * store.
 */
package com.xm258.hr.utils;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;
import com.xm258.permission.data.PermissionDataManager;

public class HrUtils {

    private static SPUtils mSpUtils;

    /**
     * Builds the store on first use and returns the same object until clearInstance drops it.
     */
    public static SPUtils getSPUtils() {
        if (mSpUtils == null) {
            mSpUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return mSpUtils;
    }

    public static void clearInstance(){
        mSpUtils = null;
    }

    /**
     * 保存long型数值
     *
     * @param key
     * @param value
     */
    public static void putLongValue(String key, long value) {
        getSPUtils().putLong(key, value);
    }

    /**
     * 获取值
     *
     * @param key
     */
    public static long getLongValue(String key) {
        return getSPUtils().getLong(key, 0L);
    }

    /**
     * 获取某个功能权限
     * @param permissionId
     * @return 是否允许
     */
    public static boolean hasPermissionForId(Long permissionId) {
        PermissionDataManager manager = PermissionDataManager.getInstance();
        return manager.hasOperationPermissionForId(permissionId) == PermissionDataManager.sPermissionAllow.intValue();
    }

}
