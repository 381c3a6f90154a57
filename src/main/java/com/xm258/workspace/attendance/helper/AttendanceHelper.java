/*
 * Static helpers for the attendance screens: a lazily created preference store with timestamp get
 * and put, day-start rounding, thin pass-throughs to UserManager for the login user, avatars, user
 * info, departments and member names, a bit-flag matcher and the attendance directory path. The
 * preference store is cached in a static field until clearPrefsCache drops it, so the next access
 * builds it again under the current name.
 */
package com.xm258.workspace.attendance.helper;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.attendance.enumaration.AttendanceStatusType;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.telnozo.log.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AttendanceHelper {
    /**
     * Shared by every caller of getPrefs, putTime and getTime until cleared.
     */
    private static SPUtils cachedPrefs = null;
    public static void clearPrefsCache(){
        cachedPrefs = null;
    }
    public static SPUtils getPrefs() {
        if (cachedPrefs == null) {
            // Created on first use only; the store name comes from AvatarIcons for the
            // "attendance" key.
            cachedPrefs = new SPUtils(AvatarIcons.getSpName("attendance"));
        }
        return cachedPrefs;
    }
    public static long startOfDay(long timestamp) {
        Date date=new Date(timestamp);
        Calendar ca= new GregorianCalendar();
        ca.setTime(date);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        //去掉毫秒部分
        long newTime= Long.parseLong(String.valueOf(ca.getTimeInMillis()).substring(0,10) + "000");
        return newTime;
    }

    public static User getLoginUser4(){
        return UserManager.getInstance().getLoginUser();
    }

    public static String getUserIdString(){
        return String.valueOf(UserManager.getInstance().getUserId());
    }

    public static void showAvatar(UserIconImageView img, long uid) {
        UserManager.getInstance().displayUserAvatar(img, uid);
    }

    public static void getUserInfo3(Long uid,DMListener<DBUserInfo> listener){
        UserManager.getInstance().getUserDataManager().getUserInfo(uid,listener);
    }

    public static void getUserDepartments(long uid,DMListener<List<DBDepartment>> listener){
        UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(uid,listener);
    }

    public static String getMemberName3(Long uid){
        return UserManager.getInstance().getUserDataManager().getMemberName(uid);
    }

    /**
     * Single-bit masks tried in order by matchesFlags.
     */
    private static Integer[] bitFlags = new Integer[]
            {
                    1,
                    2,
                    4,
                    8,
                    16,
            };

    public static boolean matchesFlags(int flag, int status) {
        boolean matches = false;
        for (int i = 0; i < bitFlags.length; ++i) {
            int matchFlag = bitFlags[i];
            // Returns true on the first mask whose bits in flag equal status. Example: flag 6 and
            // status 4 miss on 1 and 2 (6&1=0, 6&2=2) and match on 4 (6&4=4); each missed mask has
            // its status name logged.
            if ((flag & matchFlag) == status) {
                matches = true;
                break;
            }
            //打印出各个flag状态名称
            Logger.e(AttendanceStatusType.statusOf(matchFlag).statusName());
        }
        return matches;
    }

    public static void putTime(String key, long time){
        AttendanceHelper.getPrefs().putLong(key, time);
    }
    public static long getTime(String key){
        // A key never stored reads as 0.
        return AttendanceHelper.getPrefs().getLong(key, 0);
    }
    public static String getAttendanceDir(){
        return ApiPrefixProvider.getPrefix() + "/Attendance";
    }
}
