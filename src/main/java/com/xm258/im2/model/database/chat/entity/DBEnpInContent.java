/*
 * Stores a new-hire notice and turns it into chat text: the members who joined, the members who
 * left and the operator. As in the department messages, the lists exist both as JSON strings for
 * storage and as lists for use, synced by setToDB and setToModel. getDescribe covers both lists,
 * but getDescribeAsync resolves and reports only the hire list.
 */
package com.xm258.im2.model.database.chat.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 入职体的具体存放内容
 */
public class DBEnpInContent extends DBBasicContent {

    private String msgId; //标识id

    private String addList; //添加列表

    private String delList; //删除列表

    private String operator; //操作人

    /**
     * Starts empty, because getDescribe calls isEmpty on it and on delete without a null check.
     */
    private List<String> add = new ArrayList<>(); //添加列表

    private List<String> delete = new ArrayList<>(); //删除列表

    public DBEnpInContent() {
    }

    public DBEnpInContent(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Takes JSON strings; add and delete stay empty until setToModel runs.
     */
    public DBEnpInContent(String msgId, String addList, String delList, String operator) {
        this.msgId = msgId;
        this.addList = addList;
        this.delList = delList;
        this.operator = operator;
    }

    public String getMsgId() {
        return  this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAddList() {
        return  this.addList;
    }

    public void setAddList(String addList) {
        this.addList = addList;
    }

    public String getDelList() {
        return  this.delList;
    }

    public void setDelList(String delList) {
        this.delList = delList;
    }

    public String getOperator() {
        return  this.operator;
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
     * An empty list writes nothing, leaving any earlier JSON in place.
     */
    public void setToDB(){
        if(add != null && !add.isEmpty()){
            this.addList = JSONUtils.toJson(add);
        }

        if(delete != null && !delete.isEmpty()){
            this.delList = JSONUtils.toJson(delete);
        }
    }

    /**
     * Only non-null strings are parsed, and each parse replaces the list object.
     */
    public void setToModel(){
        if(addList != null){
            add = JSONUtils.fromJson(addList, new TypeToken<List<String>>(){}.getType());
        }

        if(delList != null){
            delete = JSONUtils.fromJson(delList, new TypeToken<List<String>>(){}.getType());
        }
    }

    @Override
    public String getDescribe() {
        String des = "";
        // With both lists filled, the hire text comes straight before the leave text, e.g. "A
        // 新入职,已自动加入当前群B 离开了当前群组". With neither filled, the result is empty.
        if(!getAdd().isEmpty() && !getDelete().isEmpty()){
            des = getAddDescribe() + getDeleteDescribe();
        } else {
            if(!getAdd().isEmpty()){
                des = getAddDescribe();
            }

            if(!getDelete().isEmpty()){
                des = getDeleteDescribe();
            }
        }
        return des;
    }

    private String getAddDescribe(){
        StringBuilder sb = new StringBuilder();
        sb.append(UserUtils.joinMemberNames(add));
        sb.append(" 新入职,已自动加入当前群");

        return sb.toString();
    }

    private String getDeleteDescribe(){
        StringBuilder sb = new StringBuilder();
        sb.append(UserUtils.joinMemberNames(delete));
        // This leave wording speaks of the group, unlike the department messages.
        sb.append(" 离开了当前群组");

        return sb.toString();
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeLister){
        // Unlike the department messages, this looks up the add field directly, with no copy and
        // no emptiness check, and the delete list plays no part in the text.
        UserUtils.loadUsersByNames(add, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                StringBuilder sb = new StringBuilder();
                // Names come from the returned users, joined by commas and followed by the hire
                // suffix.
                for(int i = 0;i < data.size();i++) {
                    sb.append(data.get(i).getUsername());
                    if(i != data.size() - 1){
                        sb.append(",");
                    }
                }
                sb.append(" 新入职,已自动加入当前群");
                if(describeLister != null){
                    describeLister.onFinish(sb.toString());

                }
            }
        });
    }


    @Override
    public String toString() {
        // Prints the lists, not their JSON strings.
        return "DBEnpInContent{" +
                "msgId='" + msgId + '\'' +
                ", add='" + add + '\'' +
                ", delete='" + delete + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
