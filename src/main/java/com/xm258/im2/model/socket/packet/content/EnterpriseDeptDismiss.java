/*
 * Carries the operator id of a department dismissal, and parse checks that a user record exists
 * for it before handing the message on. The lookup result decides whether setUnknow runs, and the
 * listener is finished in both branches.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class EnterpriseDeptDismiss extends BasicContent {

    private String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        try {
            // Long.parseLong throws on a null or non-numeric operator before the lookup starts,
            // which sends control to the catch.
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(operator), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo userInfo) {
                    if (userInfo == null) {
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
