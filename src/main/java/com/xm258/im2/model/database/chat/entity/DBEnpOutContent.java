/*
 * Chat-message content for members joining or leaving through an enterprise roster change. The add
 * and delete ID lists live in memory, while addList and delList hold their JSON text for storage.
 * Getters do not convert between the two forms, so call setToDB before persisting and setToModel
 * after loading to keep them in agreement. getDescribe builds the summary line from the in-memory
 * lists through UserUtils name lookups.
 */
package com.xm258.im2.model.database.chat.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class DBEnpOutContent extends DBBasicContent {

    private String msgId;

    /**
     * JSON-array form of add and delete, written by setToDB and read back by setToModel.
     */
    private String         addList;
    private String         delList;

    private String operator;

    /**
     * These start as empty lists, so getDescribe works on a freshly built object before setToModel
     * has run.
     */
    private List<String> add    = new ArrayList<>();
    private List<String> delete = new ArrayList<>();

    public DBEnpOutContent() {}

    public DBEnpOutContent(String msgId) {
        this.msgId = msgId;
    }

    public DBEnpOutContent(String msgId, String addList, String delList, String operator) {
        this.msgId = msgId;
        this.addList = addList;
        this.delList = delList;
        this.operator = operator;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAddList() {
        return addList;
    }

    public void setAddList(String addList) {
        this.addList = addList;
    }

    public String getDelList() {
        return delList;
    }

    public void setDelList(String delList) {
        this.delList = delList;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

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

    /**
     * Only non-empty lists are serialized. A null or empty list leaves the matching string as it
     * was, so a previously stored value is not cleared.
     */
    public void setToDB() {
        if (this.add != null && !this.add.isEmpty()) {
            this.addList = JSONUtils.toJson(this.add);
        }
        if (this.delete != null && !this.delete.isEmpty()) {
            this.delList = JSONUtils.toJson(this.delete);
        }
    }

    /**
     * A null string keeps the current list, which is the empty default on a new object. A non-null
     * string replaces the list with the parsed one, through an unchecked cast to List<String>.
     */
    public void setToModel() {
        if (addList != null) {
            this.add = (List<String>) JSONUtils.fromJson(addList, new TypeToken<List<String>>(){}.getType());
        }
        if (delList != null) {
            this.delete = (List<String>) JSONUtils.fromJson(delList, new TypeToken<List<String>>(){}.getType());
        }
    }

    @Override
    public String getDescribe() {
        // Stays empty when both lists are empty. When both have entries, the join text comes first
        // and the leave text follows with no separator. Both lists are expected to be non-null
        // here.
        String describe = "";
        if (!this.getAdd().isEmpty() && !this.getDelete().isEmpty()) {
            describe = getAddDescribe() + getDeleteDescribe();
        } else {
            if (!this.getAdd().isEmpty()) describe = getAddDescribe();
            if (!this.getDelete().isEmpty()) describe = getDeleteDescribe();
        }
        return describe;
    }

    private String getAddDescribe() {
        return UserUtils.joinMemberNames(this.add) + " 新入职,已自动加入当前群";
    }

    private String getDeleteDescribe() {
        return UserUtils.joinMemberNames(this.delete) + " 离开了当前群组";
    }

    @Override
    public String toString() {
        return "DBEnpInContent{" +
                "msgId='" + msgId + '\'' +
                ", add='" + add + '\'' +
                ", delete='" + delete + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
