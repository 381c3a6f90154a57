/*
 * Holds one group row as stored by DBGroupDao, plus two fields that are never persisted: a
 * selection flag and a parsed member list. Member ids are stored as a JSON string. setToDB
 * serializes the list into membersJson before saving, and getMembers or setToModel parse it back.
 * The is-methods classify the group by its groupType and quitType codes, and a null code matches
 * none of them.
 */
package com.xm258.im2.model.database.group.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.utils.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 群组
public class DBGroup implements Serializable {
    //退出类型 0.正常 1.被踢出 2.群解散 3.主动退群
    public static final int QUIT_TYPE_NORMAL = 0;
    public static final int QUIT_TYPE_KICKED_OUT = 1;
    public static final int QUIT_TYPE_DISMISS = 2;
    public static final int QUIT_TYPE_ACTIVE_EXIT = 3;

    /**
     * These codes are compared by value against groupType in isSystem, isDep, isCompany and
     * isAdmin.
     */
    public static int GROUP_TYPE_TEMP = 1;
    public static int GROUP_TYPE_FIXED = 2;
    public static int GROUP_TYPE_COMPANY = 4;
    public static int GROUP_TYPE_DEPART = 3;

    private String groupId;
    /**
     * UI selection state only; DBGroupDao neither reads nor writes it.
     */
    private boolean selected;

    // 成员Json
    private String membersJson;

    // 群名称
    private String gName;
    // 群名称拼音
    private String gNPinyin;
    // 群名称首字母
    private String gNPYHead;

    // 创建者
    private String creator;
    private Integer groupType;// 群组类型(1、临时，2、固定 3、部门 4、公司)
    private Integer quitType;//退出类型 0.正常 1.被踢出 2.群解散 3.主动退群
    private Long lastUpdateTime;

    /**
     * Starts empty, is filled from membersJson on demand, and is never stored itself.
     */
    private List<String> members = new ArrayList<>();

    /**
     * Sets the numeric codes to 0, so a new group counts as QUIT_TYPE_NORMAL and matches no group
     * type check. The single-argument constructor leaves those codes null.
     */
    public DBGroup() {
        groupType = 0;
        quitType = 0;
        lastUpdateTime = 0L;
    }

    public DBGroup(String groupId) {
        this.groupId = groupId;
    }

    /**
     * DBGroupDao.readEntity calls this with the column values in ordinal order.
     */
    public DBGroup(String groupId, String membersJson, String gName, String gNPinyin, String gNPYHead, String creator, Integer groupType, Integer quitType, Long lastUpdateTime) {
        this.groupId = groupId;
        this.membersJson = membersJson;
        this.gName = gName;
        this.gNPinyin = gNPinyin;
        this.gNPYHead = gNPYHead;
        this.creator = creator;
        this.groupType = groupType;
        this.quitType = quitType;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMembersJson() {
        return membersJson;
    }

    public void setMembersJson(String membersJson) {
        this.membersJson = membersJson;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getGNPinyin() {
        return gNPinyin;
    }

    public void setGNPinyin(String gNPinyin) {
        this.gNPinyin = gNPinyin;
    }

    public String getGNPYHead() {
        return gNPYHead;
    }

    public void setGNPYHead(String gNPYHead) {
        this.gNPYHead = gNPYHead;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getQuitType() {
        return quitType;
    }

    public void setQuitType(Integer quitType) {
        this.quitType = quitType;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getMembers() {
        // Parses only when the list is null or empty and there is JSON to read. A group stored as
        // "[]" reparses on every call. A list that already has entries is returned as it is, even
        // if membersJson has changed since.
        if ((members == null || members.size() == 0) && this.membersJson != null && membersJson.length() > 0) {
            setToModel();
        }
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setToDB() {
        try {
            // Call this before the DAO saves the entity, because bindValues writes membersJson and
            // not the list. On failure the stack trace is printed and membersJson keeps its old
            // value.
            membersJson = JSONUtils.toJson(members);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToModel() {
        try {
            if (members != null) {
                // Clears the old list in place before replacing it, so a list reference obtained
                // earlier from getMembers is emptied too.
                members.clear();
            }
            // The anonymous TypeToken carries the full generic List<String> type past erasure. If
            // parsing throws, members stays the list that was just cleared.
            members = JSONUtils.fromJson(membersJson, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSystem() {
        // Company (4) and department (3) groups count as system groups; temporary (1) and fixed
        // (2) groups do not.
        return groupType != null && (groupType == GROUP_TYPE_COMPANY || groupType == GROUP_TYPE_DEPART);
    }

    public boolean isDep() {
        return groupType != null && groupType == GROUP_TYPE_DEPART;
    }

    public boolean isCompany() {
        return groupType != null && groupType == GROUP_TYPE_COMPANY;
    }

    public boolean isAdmin() {
        // True only for a temporary group created by the logged-in user; a fixed group is never
        // admin here. Short-circuiting means the login user is looked up only after the type and
        // creator checks pass.
        return groupType != null && groupType == GROUP_TYPE_TEMP
                && creator != null && creator.equals(UserUtils.getLoginUser().getId());
    }

    public boolean isNormalGroup() {
        return quitType != null && quitType == QUIT_TYPE_NORMAL;
    }

    public boolean isDismiss() {
        // Quit codes 1, 2 and 3 all count as dismissed. A null code, or an unlisted code such as
        // 4, counts as neither normal nor dismissed.
        return quitType != null && (quitType == QUIT_TYPE_DISMISS || quitType == QUIT_TYPE_KICKED_OUT || quitType == QUIT_TYPE_ACTIVE_EXIT);
    }

    @Override
    public String toString() {
        return "DBGroup{" +
                "groupId='" + groupId + '\'' +
                ", selected=" + selected +
                ", membersJson='" + membersJson + '\'' +
                ", gName='" + gName + '\'' +
                ", gNPinyin='" + gNPinyin + '\'' +
                ", gNPYHead='" + gNPYHead + '\'' +
                ", creator='" + creator + '\'' +
                ", groupType=" + groupType +
                ", quitType=" + quitType +
                ", lastUpdateTime=" + lastUpdateTime +
                ", members=" + members +
                '}';
    }
}
