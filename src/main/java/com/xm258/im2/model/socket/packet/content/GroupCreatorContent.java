/*
 * Carries the group creator id, and parse fetches that user's record; a missing record marks the
 * message through setUnknow, and the listener is finished either way.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class GroupCreatorContent extends BasicContent {

    private String creator = "";

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        try {
            // A creator string that is not a decimal long makes parseLong throw before the lookup,
            // so the catch handles it.
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(creator), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    if (dbUserInfo == null) {
                        setUnknow(dbMessage);
                    }
                    dmListener.onFinish(dbMessage);
                }
            });
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}
