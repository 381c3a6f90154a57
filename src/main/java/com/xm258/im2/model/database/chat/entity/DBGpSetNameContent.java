/*
 * Holds a group rename event (who renamed the group, the new name, and the id of the message it
 * belongs to) and turns it into a one-line description for message lists. getDescribe builds the
 * text at once from UserUtils.getMemberName. getDescribeAsync first fetches the operator's user
 * record and falls back to the same member name when that record comes back null.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DBGpSetNameContent extends DBBasicContent {

    private String msgId;
    private String operator;   //操作者
    private String newName;   //新名字

    public DBGpSetNameContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpSetNameContent(String msgId, String operator,
            String newName) {
        this.msgId = msgId;
        this.operator = operator;
        this.newName = newName;
    }

    public DBGpSetNameContent() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    public String getDescribe() {
        return UserUtils.getMemberName(operator) + " 修改群组名称为 " + newName;
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeListener) {
        // operator must be a decimal user id string, because Long.parseLong throws before any
        // lookup if operator is null or not numeric.
        UserUtils.getUserInfo(Long.parseLong(operator), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dataList) {
                // With a null listener the fetched record is dropped and nothing is reported.
                if (describeListener != null){
                    String name = dataList != null ? dataList.getUsername() : UserUtils.getMemberName(operator);
                    String str = name + " 修改群组名称为 " + newName;
                    describeListener.onFinish(str);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBGpSetNameContent{" +
                "msgId='" + msgId + '\'' +
                ", creator='" + operator + '\'' +
                ", newName='" + newName + '\'' +
                '}';
    }
}
