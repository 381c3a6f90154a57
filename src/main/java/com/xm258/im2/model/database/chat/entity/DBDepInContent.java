/*
 * Stores a department-membership change and turns it into a readable notice: who was added, who
 * was removed and who made the change. Each member list is held twice, as JSON strings
 * (addList/delList) for storage and as lists (add/delete) for use. setToDB copies the lists into
 * the strings and setToModel does the reverse, so the right one must run before saving or after
 * loading. getDescribe builds the notice from UserUtils.joinMemberNames, while getDescribeAsync
 * first loads user records and joins their usernames.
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
 * 加入部门消息体的具体存放内容
 */
public class DBDepInContent extends DBBasicContent {

    private String msgId; //标识id

    /**
     * JSON text of the add list, written by setToDB and read by setToModel.
     */
    private String addList; //添加列表

    private String delList; //删除列表

    private String operator; //操作人

    /**
     * Starts empty rather than null, because getDescribe and getDescribeAsync call isEmpty and
     * size on it without a null check.
     */
    private List<String> add = new ArrayList<>(); //添加列表

    private List<String> delete = new ArrayList<>(); //删除列表

    public DBDepInContent() {
    }

    public DBDepInContent(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Takes the lists in JSON form; add and delete stay empty until setToModel parses them.
     */
    public DBDepInContent(String msgId, String addList, String delList, String operator) {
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
     * Only non-empty lists are written, so an empty list leaves the previous JSON string untouched
     * instead of storing "[]".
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
     * A null string leaves the matching list as it was, so a fresh object keeps its empty list
     * when nothing was stored.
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
        // If both lists are non-empty, the two notices are joined back to back with no separator.
        // If only one is non-empty, only that notice is returned, and if neither is, the result is
        // an empty string.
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
        sb.append(" 新加入了当前部门,已自动加入当前群");

        return sb.toString();
    }

    private String getDeleteDescribe(){
        StringBuilder sb = new StringBuilder();
        sb.append(UserUtils.joinMemberNames(delete));
        sb.append(" 离开了当前部门,已自动离开当前群");

        return sb.toString();
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeLister){
        // With both lists filled, the removal lookup starts only after the addition text arrives,
        // and the listener gets a single string with the additions first. If both lists are empty,
        // no branch runs and the listener is never called.
        if(add.size() > 0 && delete.size() > 0){
            getDepInDescribe(new DMListener<String>() {
                @Override
                public void onFinish(final String data) {
                    getDepOutDescribe(new DMListener<String>() {
                        @Override
                        public void onFinish(String result) {
                            if(describeLister != null){
                                describeLister.onFinish(data + result);
                            }
                        }
                    });
                }
            });
        } else {
            // Here at most one list is non-empty, so at most one of these two calls runs and the
            // listener fires once.
            if(add.size() > 0){
                getDepInDescribe(new DMListener<String>() {
                    @Override
                    public void onFinish(String result) {
                        if(describeLister != null){
                            describeLister.onFinish(result);
                        }
                    }
                });
            }
            if(delete.size() > 0){
                getDepOutDescribe(new DMListener<String>() {
                    @Override
                    public void onFinish(String result) {
                        if(describeLister != null){
                            describeLister.onFinish(result);
                        }
                    }
                });
            }
        }
    }

    private void getDepInDescribe(final DMListener<String> describeLister){
        // A separate list is handed to loadUsersByNames, not the add field itself.
        List<String> list = new ArrayList<String>();
        if(!add.isEmpty()){
            list.addAll(add);
        }
        UserUtils.loadUsersByNames(list, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                StringBuilder sb = new StringBuilder();
                // Commas go between the usernames of the returned users, not the requested names:
                // users A and B give "A,B 新加入了当前部门,已自动加入当前群".
                for(int i = 0;i < data.size();i++) {
                    sb.append(data.get(i).getUsername());
                    if(i != data.size() - 1){
                        sb.append(",");
                    }
                }
                sb.append(" 新加入了当前部门,已自动加入当前群");
                if(describeLister != null){
                    describeLister.onFinish(sb.toString());

                }
            }
        });
    }

    /**
     * Mirrors getDepInDescribe for the delete list and ends with the leave notice.
     */
    private void getDepOutDescribe(final DMListener<String> describeLister){
        List<String> list = new ArrayList<String>();
        if(!delete.isEmpty()){
            list.addAll(delete);
        }
        UserUtils.loadUsersByNames(list, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                StringBuilder sb = new StringBuilder();
                for(int i = 0;i < data.size();i++) {
                    sb.append(data.get(i).getUsername());
                    if(i != data.size() - 1){
                        sb.append(",");
                    }
                }
                sb.append(" 离开了当前部门,已自动离开当前群");
                if(describeLister != null){
                    describeLister.onFinish(sb.toString());
                }
            }
        });
    }


    @Override
    public String toString() {
        // Prints the list form, not the JSON strings, so it shows add and delete even before
        // setToDB runs.
        return "DBDepInContent{" +
                "msgId='" + msgId + '\'' +
                ", add='" + add + '\'' +
                ", delete='" + delete + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
