/*
 * Small static helpers for the IM layer: saving the last message id in the "im_3" preferences
 * store, mapping a target id to a numeric chat type, and generating compact random ids.
 */
package com.xm258.im2.utils;

import com.xm258.application.ShaoziApplication;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.SPUtils;

import java.util.UUID;

public class IMUtils {

    private static final String SP_IM_MESSAGE_ID = "SP_IM_MESSAGE_ID"; //消息ID

    /**
     * Both id accessors are synchronized on the class, so a save and a read never interleave. An
     * id that was never saved reads as 0.
     */
    public synchronized static void saveMessageId(int messageId) {
        SPUtils sp = new SPUtils("im_3");
        sp.putInt(SP_IM_MESSAGE_ID, messageId);
    }

    public synchronized static int getMessageId() {
        SPUtils sp = new SPUtils("im_3");
        return sp.getInt(SP_IM_MESSAGE_ID, 0);
    }

    /**
     * A non-numeric id gives 2, exactly "24" gives 3, and any other numeric id gives 1.
     */
    public static int classifyChatType(String targetId) {
        if (!RegularUtils.isNumeric(targetId)) {
            return 2;
        } else {
            if (targetId.equals("24")) {
                return 3;
            } else {
                return 1;
            }
        }
    }

    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        // Removing the dashes leaves 32 lowercase hex characters.
        return uuid.toString().toLowerCase().replace("-", "");
    }
}
