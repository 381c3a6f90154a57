/*
 * Content for a group-dismissed notice, holding the operator's ID. getDescribe builds the line
 * from cached member names. getDescribeAsync loads the operator's record and reports through a
 * DMListener.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DBGpDismissContent extends DBBasicContent {
    private String msgId;
    private String operator;

    public DBGpDismissContent() {}

    public DBGpDismissContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpDismissContent(String msgId, String operator) {
        this.msgId = msgId;
        this.operator = operator;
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

    @Override
    public String getDescribe() {
        return UserUtils.getMemberName(this.operator) + " 解散了群组";
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeListener) {
        // operator must parse as a long, or Long.parseLong throws before the lookup starts.
        UserUtils.getUserInfo(Long.parseLong(this.operator), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                if (describeListener != null) {
                    StringBuilder describe = new StringBuilder();
                    // With no user record or no username, the text is just the verb phrase with
                    // its leading space. Unlike DBGpCreatedContent, there is no getMemberName
                    // fallback here.
                    if (data == null || data.getUsername() == null) {
                        describe.append(" 解散了群组");
                    } else {
                        describe.append(data.getUsername()).append(" 解散了群组");
                    }
                    describeListener.onFinish(describe.toString());
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBGpDismissContent{" +
                "msgId='" + msgId + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
