/*
 * Carries the old and new creator ids and an operator for an admin change, and parse looks both
 * creators up in one batch before handing the message on. The callback finishes with the same
 * DBMessage whatever the lookup returned.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

//修改管理员
public class GroupChangeAdminContent extends BasicContent {

    private String newCreator;
    private String oldCreator;
    private String operator;

    public String getNewCreator() {
        return newCreator;
    }

    public void setNewCreator(String newCreator) {
        this.newCreator = newCreator;
    }

    public String getOldCreator() {
        return oldCreator;
    }

    public void setOldCreator(String oldCreator) {
        this.oldCreator = oldCreator;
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
            List<Long> ids = new ArrayList<>();
            // Order is old then new, e.g. oldCreator "5" and newCreator "9" give [5, 9]; if either
            // is null or non-numeric, parseLong throws and no lookup is made.
            ids.add(Long.parseLong(oldCreator));
            ids.add(Long.parseLong(newCreator));
            UserManager.getInstance().getUserDataManager().getUserList(ids, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> dbUserInfos) {
                    // The returned list is not inspected, so a missing user does not lead to
                    // setUnknow here.
                    dmListener.onFinish(dbMessage);
                }
            });
        } catch (Exception e) {
            // On failure the message is marked unknown before dmListener.onFinish is called.
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}
