/*
 * Holds added and removed user id strings plus an operator, and parse looks up the users in the
 * removed list before completing the message through the listener. The removed ids are converted
 * to longs and sent as one batch to the user data manager, and the listener then receives the same
 * DBMessage.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseJoinOutContent extends BasicContent {

    /**
     * add : []
     * delete : []
     * operator :
     */

    private List<String> add;
    /**
     * Unlike the other content lists here, these fields have no initial value, so a message whose
     * delete was never set makes the loop in parse throw and lands in the catch branch.
     */
    private List<String> delete;
    private String operator;

    public List<String> getAdd() {
        return add;
    }

    public void setAdd(List<String> add) {
        this.add = add;
    }

    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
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
            // A null list or any non-numeric entry, such as "x" in ["4", "x"], stops conversion
            // before the lookup is started.
            for (String item : delete) {
                ids.add(Long.parseLong(item));
            }
            UserManager.getInstance().getUserDataManager().getUserList(ids, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> dbUserInfos) {
                    List<String> names = new ArrayList<>();
                    for (DBUserInfo item : dbUserInfos) {
                        if (item != null) {
                            names.add(item.getUsername());
                        }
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
