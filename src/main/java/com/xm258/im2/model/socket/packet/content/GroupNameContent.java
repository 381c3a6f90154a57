/*
 * Carries a new group name and an operator id; parse looks up the operator, builds a line of text
 * from the operator's name and the new name, and passes the message on. A missing user leaves the
 * name part empty rather than calling setUnknow.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class GroupNameContent extends BasicContent {

    private String newName = "";
    private String operator = "";

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        try {
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(operator), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo userInfo) {
                    String text = "";
                    // For user Ann and newName "Team" the text is "Ann 修改群组名称为 Team"; with no user
                    // it starts with the space.
                    text += userInfo != null ? userInfo.getUsername() : "";
                    text += " 修改群组名称为 " + newName;
                    dmListener.onFinish(dbMessage);
                }
            });
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}
