/*
 * Describes members added to or removed from a group by an operator, and parse resolves every
 * involved user in one batch lookup. getIds gathers the operator, added and removed ids into one
 * list of longs. The callback indexes the returned users by id string and assembles text naming
 * the operator, then the added and removed names, before the listener receives the unchanged
 * DBMessage.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ConvertUtils;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersContent extends BasicContent {

    /**
     * add : []
     * delete : []
     * operator :
     */

    private List<String> add = new ArrayList<>();
    private List<String> delete = new ArrayList<>();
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
            List<Long> ids = getIds();
            UserManager.getInstance().getUserDataManager().getUserList(ids, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> userList) {
                    Map<String, DBUserInfo> maps = new HashMap<>();
                    for (DBUserInfo item : userList) {
                        // Lookups below compare payload id strings with getId().toString()
                        // exactly, so an id whose text differs from that string form is not
                        // matched.
                        maps.put(item.getId().toString(), item);
                    }
                    String text = "";
                    if (maps.containsKey(operator)) {
                        DBUserInfo dbUserInfo = maps.get(operator);
                        text += dbUserInfo != null ? dbUserInfo.getUsername() : "";
                    }
                    // Each section is appended only when its list is non-empty; for operator "1"
                    // named Ann, add ["2"] named Bob and an empty delete, text becomes "Ann 添加了"
                    // followed by ConvertUtils.listToString of [Bob].
                    if (add.size() > 0) {
                        List<String> names = new ArrayList<>();
                        for (String id : add) {
                            // Ids with no returned user are skipped, so the name list can be
                            // shorter than add; the same holds for delete below.
                            if (maps.containsKey(id)) {
                                DBUserInfo dbUserInfo = maps.get(id);
                                if (dbUserInfo != null) {
                                    names.add(dbUserInfo.getUsername());
                                }
                            }
                        }
                        text += " 添加了" + ConvertUtils.listToString(names);
                    }
                    if (delete.size() > 0) {
                        List<String> names = new ArrayList<>();
                        for (String id : delete) {
                            if (maps.containsKey(id)) {
                                DBUserInfo dbUserInfo = maps.get(id);
                                if (dbUserInfo != null) {
                                    names.add(dbUserInfo.getUsername());
                                }
                            }
                        }
                        text += " 移除了" + ConvertUtils.listToString(names);
                    }
                    dmListener.onFinish(dbMessage);
                }
            });
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }

    /**
     * Order is operator, then add, then delete; for operator "1", add ["2", "3"] and delete ["4"]
     * it returns [1, 2, 3, 4], and a null or non-numeric entry throws NumberFormatException, which
     * parse catches.
     */
    private List<Long> getIds() {
        List<Long> ids = new ArrayList<>();

        List<String> originIds = new ArrayList<>();
        originIds.add(operator);
        originIds.addAll(add);
        originIds.addAll(delete);

        for (String id : originIds) {
            ids.add(Long.parseLong(id));
        }

        return ids;
    }
}
