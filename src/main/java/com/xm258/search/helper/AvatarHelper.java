/*
 * Static shortcut that passes a view and a user id to UserManager's shared instance for avatar
 * display.
 */
package com.xm258.search.helper;

import com.xm258.user.UserManager;
import com.xm258.user.view.UserIconImageView;

public class AvatarHelper {

    public static void displayAvatar(UserIconImageView img, long uid) {
        UserManager.getInstance().displayUserAvatar(img, uid);
    }
}
