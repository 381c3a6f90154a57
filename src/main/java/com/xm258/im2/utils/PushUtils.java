/*
 * Bundles small helpers used by push handling. It delegates file name and path lookups to
 * FileUtils, runs numeric and URL checks, opens the image picker behind a storage permission
 * check, and stores the push token. It also opens a user's profile screen and checks whether the
 * app may post notifications. The token is kept in an SPUtils store named push_token under one
 * fixed key, so saveToken overwrites the previous value and getToken returns an empty string
 * before any save.
 */
package com.xm258.im2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.SPUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.user.controller.activity.UserInfoActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推送需要用到的一些工具类
 */
public class PushUtils {

    private static SPUtils tokenStore = new SPUtils("push_token");

    public static String getFileName(String filePath) {
        return FileUtils.getFileName(filePath);
    }

    public static String getFileSize(String filePath) {
        return FileUtils.getExpressionUrl(filePath);
    }

    public static boolean isNumeric(String input) {
        return RegularUtils.isNumeric(input);
    }

    public static boolean isUrl(String input) {
        // The whole input must match: one or more characters from the class [a-zA-z], then ://,
        // then any run without whitespace. Text before the scheme or a space anywhere makes it
        // fail; the pattern is compiled anew on each call.
        Pattern pattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static void openImagePicker(final Activity activity) {
        // The activity must be a BasicActivity; any other Activity makes this cast throw
        // ClassCastException.
        BasicActivity basicActivity = (BasicActivity) activity;
        basicActivity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                // The picker opens only when the storage permission is allowed; a refusal does
                // nothing.
                MultiImageSelectorActivity.startForResult((BasicActivity) activity, 9, 1, false, "确认", 256);
            }

            @Override
            public void permissionForbid() {

            }

        }, PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    public static void saveToken(String token) {
        tokenStore.putString("push_token_key", token);
    }

    public static String getToken() {
        return tokenStore.getString("push_token_key", "");
    }


    public static void openUserInfo(Context context, String uid) {
        // A null uid opens nothing.
        if (uid == null)
            return;

        Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
        // The id travels as the string extra named uid.
        userInfoIntent.putExtra("uid", uid);
        context.startActivity(userInfoIntent);
    }

    /**
     *  判断应用通知权限是否打开。
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class appOpsClass = null;
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection, so any lookup or
            // invocation failure is logged and the method answers false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // For a static field the argument to Field.get is ignored, so this reads the op
            // constant's value.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // MODE_ALLOWED is the only mode counted as enabled; any other mode gives false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }
}
