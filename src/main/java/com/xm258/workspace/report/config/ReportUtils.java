package com.xm258.workspace.report.config;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

/**
 * Shared helpers of the report screens: the report module's preferences (the increment markers of
 * the report and comment lists, per user and company) and the lookups of the logged-in user and
 * of other users.
 */
public class ReportUtils {

    private static SPUtils prefs;

    /**
     * Created on first use, under the preferences name of the logged-in user and company.
     */
    public static SPUtils getPrefs() {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("report"));
        }
        return prefs;
    }

    /**
     * Drops the cached preferences, so that the next user's markers are read from their own store.
     */
    public static void clearPrefs() {
        prefs = null;
    }

    public static void putCacheLong(String key, long value) {
        getPrefs().putLong(key, value);
    }

    /**
     * 0 when the key was never stored (a full sync).
     */
    public static long getCacheLong(String key) {
        return getPrefs().getLong(key, 0L);
    }

    /**
     * The logged-in user's id as a decimal string.
     */
    public static String getCurrentUserId() {
        return String.valueOf(UserManager.getInstance().getUserId());
    }

    public static User getLoginUser6() {
        return UserManager.getInstance().getLoginUser();
    }

    public static String getMemberName6(long uid) {
        return UserManager.getInstance().getUserDataManager().getMemberName(uid);
    }

    public static void loadUserInfo(long uid, DMListener<DBUserInfo> listener) {
        UserManager.getInstance().getUserDataManager().getUserInfo(uid, listener);
    }

    public static void loadUserDepartments(long uid, DMListener<List<DBDepartment>> listener) {
        UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(uid, listener);
    }

    public static void showUserAvatar(UserIconImageView imageView, long uid) {
        UserManager.getInstance().displayUserAvatar(imageView, uid);
    }
}
