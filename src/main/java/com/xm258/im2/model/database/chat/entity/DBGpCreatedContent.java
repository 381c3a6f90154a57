/*
 * Content for a group-created notice, holding the creator's ID. getDescribe builds the line from
 * UserUtils.getMemberName right away. getDescribeAsync loads the creator's user record first and
 * reports through a DMListener.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DBGpCreatedContent extends DBBasicContent {
    private String msgId;
    private String creator;

    public DBGpCreatedContent() {}

    public DBGpCreatedContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpCreatedContent(String msgId, String creator) {
        this.msgId = msgId;
        this.creator = creator;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Override
    public String getDescribe() {
        return UserUtils.getMemberName(this.creator) + "创建了群组";
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describeListener) {
        // creator must parse as a long, or Long.parseLong throws before any lookup starts.
        UserUtils.getUserInfo(Long.parseLong(this.creator), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                if (describeListener != null) {
                    StringBuilder describe = new StringBuilder();
                    // When the lookup returns no user, the text falls back to getMemberName for
                    // the same ID, so the listener is still called.
                    describe.append(data != null ? data.getUsername()
                            : UserUtils.getMemberName(DBGpCreatedContent.this.creator)).append(" 创建了群组");
                    describeListener.onFinish(describe.toString());
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBGpCreatedContent{" +
                "msgId='" + msgId + '\'' +
                ", creator='" + creator + '\'' +
                '}';
    }
}
