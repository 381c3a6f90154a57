/*
 * Reads the card module host name and the current user id from UserManager.
 */
package com.xm258.workspace.card.identity;

import com.xm258.user.UserManager;

public class CardUserInfo {
    public static String getCardModuleName() {
        return UserManager.getInstance().getModuleHost().getCard();
    }

    public static Long getCurrentUserId() {
        return UserManager.getInstance().getUserId();
    }
}
