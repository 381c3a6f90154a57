/*
 * Resolves the user who left a group and builds a text line from that name followed by a fixed
 * phrase before completing the message.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class GroupQuitContent extends BasicContent {

    private String userId;

    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        try {
            // A null or non-numeric userId makes parseLong throw, so no lookup is made and the
            // catch marks the message with setUnknow.
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(userId), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo userInfo) {
                    String text = "";
                    // For user Ann the text is "Ann 退出了群组"; with no user only the phrase remains.
                    text += userInfo != null ? userInfo.getUsername() : "";
                    text += " 退出了群组";
                    dmListener.onFinish(dbMessage);
                }
            });
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}
