/*
 * Static shortcuts from this module into the UserManager singleton for API base addresses, the
 * current user id, avatars, departments and member lookups; each method only delegates.
 */
package com.xm258.more.util;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

public class MoreUtils {
    public static String getAccountApi() {
        return UserManager.getInstance().getAccountApi();
    }

    public static String getHttpApi() {
        return UserManager.getInstance().getHttpApi();
    }

    public static String getUserId() {
        // Concatenating with an empty string turns the numeric id into text, so 42 becomes "42"
        // and can be compared with String ids.
        return "" + UserManager.getInstance().getUserId();
    }

    // 显示用户头像 ，参数 （头像视图，用户id）
    public static void displayHeadImage(UserIconImageView iconImageView, long uid) {
        UserManager.getInstance().displayUserAvatar(iconImageView, uid);
    }


    public static void getDeptByUid(long user_id, DMListener<List<DBDepartment>> listener) {
        // The departments arrive through the listener rather than a return value; the true flag is
        // passed through unchanged.
        UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(user_id,true,listener);
    }

    public static void getMember(Long id, DMListener<DBUserInfo> listener) {
        UserManager.getInstance().getUserDataManager().getUserInfo(id,listener);
    }

    public static String getMemberName(Long id) {
        return UserManager.getInstance().getUserDataManager().getMemberName(id);
    }
}
