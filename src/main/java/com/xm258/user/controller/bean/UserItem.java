/*
 * Describes one entry of a people-selection list, which is a user, a department or a group,
 * identified by an id together with a type code. The type also serves as the adapter's item type.
 * Departments carry child items and a member count. Factory methods fix the type, and equality and
 * hashing use only id and type, so items can serve as map or set keys.
 */
package com.xm258.user.controller.bean;

import com.xm258.im2.model.database.group.entity.DBGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserItem implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {

    /**
     * Type codes, returned unchanged by getItemType as the list's view type.
     */
    public static final int USER_ITEM_TYPE_USER = 1;
    public static final int USER_ITEM_TYPE_DEPT = 2;
    public static final int USER_ITEM_TYPE_GROUP = 3;

    private String id; //id
    private int type = USER_ITEM_TYPE_USER; // 类型
    private Object item; //自定义数据对象
    private DBGroup group; //选人 中 群组对象
    private Integer total = 0; //如果是部门 具体的人数
    private List<UserItem> children = new ArrayList<>();//部门中的person

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public DBGroup getGroup() {
        return group;
    }

    public void setGroup(DBGroup group) {
        this.group = group;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<UserItem> getChildren() {
        return children;
    }

    public void setChildren(List<UserItem> children) {
        this.children = children;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public static UserItem createContact(String id) {
        UserItem item = new UserItem();
        item.setId(id);
        item.setType(USER_ITEM_TYPE_USER);
        return item;
    }

    public static UserItem createDept(String id) {
        UserItem userItem = new UserItem();
        userItem.setId(id);
        userItem.setType(USER_ITEM_TYPE_DEPT);
        return userItem;
    }

    /**
     * Takes the group's own id, so a group and a user sharing an id string differ only by type.
     */
    public static UserItem fromGroup(DBGroup group) {
        UserItem item = new UserItem();
        item.setId(group.getGroupId());
        item.setType(UserItem.USER_ITEM_TYPE_GROUP);
        item.setGroup(group);
        return item;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both id and type match, so a department and a user with the same id are
        // not equal.
        if (o instanceof UserItem) {
            UserItem value = (UserItem) o;
            return value.getId().equals(this.id) && value.getType() == this.getType();
        } else {
            // Any other object falls back to identity, which cannot match here, so the result is
            // false.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; a null id counts as 0, so id null with
        // type 2 gives 2.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        // Children print through the list's own toString, so a department renders its whole
        // subtree.
        StringBuilder builder = new StringBuilder();
        builder.append("UserItem{")
                .append("id='").append(this.id).append('\'')
                .append(", type=").append(this.type)
                .append(", item=").append(this.item)
                .append(", group=").append(group)
                .append(", total=").append(this.total)
                .append(", children=").append(children)
                .append('}');
        return builder.toString();
    }
}
