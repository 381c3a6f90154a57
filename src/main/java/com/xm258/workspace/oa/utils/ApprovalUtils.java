/*
 * Gathers static helpers for the approval module. These are a lazily created preferences store for
 * long values, thin wrappers that pass user and department lookups on to UserManager's data
 * manager, a display-metrics helper, and the base URL that every request model here builds its
 * path from. The preferences store is shared static state, and clearCache drops it so the next
 * getSpUtils call builds a new one.
 */
package com.xm258.workspace.oa.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.utils.ApiPrefixProvider;

import java.util.List;

public class ApprovalUtils {

    /**
     * Null until getSpUtils first runs, and null again after clearCache.
     */
    private static SPUtils cachedSpUtils = null;

    public static void clearCache(){
        cachedSpUtils = null;
    }

    public static SPUtils getSpUtils() {
        // The store is created on first use with the name AvatarIcons.getSpName gives for
        // "approval_2". That same instance is reused until clearCache resets it.
        if (cachedSpUtils == null) {
            cachedSpUtils = new SPUtils(AvatarIcons.getSpName("approval_2"));
        }
        return cachedSpUtils;
    }


    public static User getLoginUser() {
        return UserManager.getInstance().getLoginUser();
    }

    public static void loadDepartment(String department, final DMListener<DBDepartment> listener) {
        // A null or empty department string maps to id 0; any other string goes through
        // Long.parseLong. So "15" loads department 15, and a non-numeric string throws
        // NumberFormatException before any lookup starts.
        UserManager.getInstance().getUserDataManager().getDepartment((department == null || department.equals("")) ? 0 : Long.parseLong(department), new DMListener<DBDepartment>() {
            @Override
            public void onFinish(DBDepartment result) {
                listener.onFinish(result);
            }
        });
    }

    public static String getCurrentUserId(){
        // String concatenation turns the user id into its decimal text, so 1024 becomes "1024".
        return "" + UserManager.getInstance().getUserId();
    }

    public static void displayUserAvatar(UserIconImageView userIconImageView, long userId) {
        UserManager.getInstance().displayUserAvatar(userIconImageView,userId);
    }

    public static void loadUserList(List<Long> userList, DMListener<List<DBUserInfo>> dms) {
        UserManager.getInstance().getUserDataManager().getUserList(userList,dms);
    }


    public static void loadUserInfo(Long userId,DMListener<DBUserInfo> dms) {
        UserManager.getInstance().getUserDataManager().getUserInfo(userId,dms);
    }

    public static String getMemberName(Long userId) {
        return UserManager.getInstance().getUserDataManager().getMemberName(userId);
    }

    public static void loadUserDepartments(long userId,DMListener<List<DBDepartment>> dms) {
        UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(userId,dms);
    }

    public static void loadDepartmentById(long departmentId,DMListener<DBDepartment> dms) {
        UserManager.getInstance().getUserDataManager().getDepartment(departmentId,dms);
    }



    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }

    public static void saveLongValue(String key, long value) {
        getSpUtils().putLong(key, value);
    }

    public static long getLongValue(String key) {
        // Falls back to 0 when nothing has been saved under the key.
        return getSpUtils().getLong(key, 0);
    }

    /**
     * 通过部门id获取部门员工
     */

    public static List<DBUserInfo> getUsersByDeptId(long deptId){
        return UserManager.getInstance().getUserDataManager().getUserInfoByDeptId(deptId);
    }


    public static String getApproveBaseUrl() {
        // Each request model appends its own segment to this, so ReadLog resolves to the API
        // prefix plus /Approve/ReadLog.
        return ApiPrefixProvider.getApiPrefix() +"/Approve";
    }

}
