/*
 * Content for a member leaving a group, holding the user's ID and a quit type. getDescribe builds
 * the line at once from cached member names. getDescribeAsync loads the user's record and passes
 * the text to a DMListener.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DBGpQuitContent extends DBBasicContent {
    private String msgId;
    private String userId;
    private String quitType;

    public DBGpQuitContent() {}

    public DBGpQuitContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpQuitContent(String msgId, String userId, String quitType) {
        this.msgId = msgId;
        this.userId = userId;
        this.quitType = quitType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuitType() {
        return quitType;
    }

    public void setQuitType(String quitType) {
        this.quitType = quitType;
    }

    @Override
    public String getDescribe() {
        return UserUtils.getMemberName(this.userId) + " 退出了群组";
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeListener) {
        // userId must parse as a long, or Long.parseLong throws before the lookup starts.
        UserUtils.getUserInfo(Long.parseLong(this.userId), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                if (describeListener != null) {
                    StringBuilder describe = new StringBuilder();
                    // A missing user record falls back to getMemberName for the same ID, so the
                    // listener is still called once the lookup finishes.
                    describe.append(data != null ? data.getUsername() : UserUtils.getMemberName(DBGpQuitContent.this.userId)).append(" 退出了群组");
                    describeListener.onFinish(describe.toString());
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBGpQuitContent{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                ", quitType='" + quitType + '\'' +
                '}';
    }
}
