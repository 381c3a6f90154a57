/*
 * Maps a user's status code (normal, leave, business trip, out) to a display label and to a
 * drawable resource id.
 */
package com.xm258.user.constant;

import com.xm258.R;

public class UserStatusConstant {

    public static final int sUserStatusNormal = 0;

    public static final int sUserStatusLeave = 1;

    public static final int sUserStatusOnBusiness = 2;

    public static final int sUserStatusWorkOut = 3;


    /**
     * Normal (0) and any unknown code give an empty string, so no label text is produced for them.
     */
    public static String userStatusString(int statusCode) {

        if (statusCode == sUserStatusLeave) {
            return "请假";
        } else if (statusCode == sUserStatusOnBusiness) {
            return "出差";
        } else if (statusCode == sUserStatusWorkOut) {
            return "外出";
        } else {
            return "";
        }

    }

    /**
     * Returns 0 for normal or unknown codes; Android never assigns 0 as a valid resource id, so it
     * means no icon.
     */
    public static int userStatusResource(int statusCode) {
        if (statusCode == sUserStatusLeave) {
            return R.drawable.state_leave;
        } else if (statusCode == sUserStatusOnBusiness) {
            return R.drawable.state_travel;
        } else if (statusCode == sUserStatusWorkOut) {
            return R.drawable.state_goout;
        } else {
            return 0;
        }
    }
}
