/*
 * Content for a group-owner change, holding the old and new owner IDs and the group ID.
 * getDescribe returns a line built at once from cached member names. getDescribeAsync and
 * getDescribeWithGroupChanger load user records first and hand the text to a DMListener later.
 * getDescribeWithGroupChanger fetches the group for the message's session: for a system group it
 * names only the new owner, otherwise it falls back to getDescribeAsync.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DBGpChangerContent extends DBBasicContent {
    private String msgId;

    private String oldCreator;

    private String newCreator;

    private String groupId;

    public DBGpChangerContent() {}

    public DBGpChangerContent(String msgId) {
        this.msgId = msgId;
    }

    public DBGpChangerContent(String msgId, String oldCreator, String newCreator, String groupId) {
        this.msgId = msgId;
        this.oldCreator = oldCreator;
        this.newCreator = newCreator;
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOldCreator() {
        return oldCreator;
    }

    public void setOldCreator(String oldCreator) {
        this.oldCreator = oldCreator;
    }

    public String getNewCreator() {
        return newCreator;
    }

    public void setNewCreator(String newCreator) {
        this.newCreator = newCreator;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getDescribe() {
        // Without a new owner, a fixed notice is returned instead of a name pair.
        if (this.newCreator == null) {
            return "群主已变更";
        }
        return UserUtils.getMemberName(this.oldCreator) + " 转让了群组给 " + UserUtils.getMemberName(this.newCreator);
    }

    @Override
    public void getDescribeAsync(DMListener<String> describeListener) {
        // Holds only the non-null IDs. If one owner is missing, the lookup sees a single ID and
        // the two-user check below fails.
        List<String> userNames = new ArrayList<>();
        if (this.oldCreator != null) {
            userNames.add(this.oldCreator);
        }
        if (this.newCreator != null) {
            userNames.add(this.newCreator);
        }

        // When both IDs are null, no lookup is made and the listener is never called.
        if (!userNames.isEmpty()) {
            UserUtils.loadUsersByNames(userNames, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> data) {
                    // The first record is taken as the old owner and the second as the new one, so
                    // this relies on results coming back in request order. With any other count,
                    // for example one user not found, the listener is not called.
                    if (data.size() == 2) {
                        StringBuilder describe = new StringBuilder();
                        describe.append(data.get(0).getUsername())
                                .append(" 转让了群组给 ")
                                .append(data.get(1).getUsername());
                        if (describeListener != null) {
                            describeListener.onFinish(describe.toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getDescribeWithGroupChanger(final ChatMessage message, final DMListener<String> describeListener) {
        // The group is looked up by message.getSessionId(), not by this object's groupId field.
        IMGroupManager.getInstance().getGroupInfo(message.getSessionId(), new DMListener<DBGroup>() {
            @Override
            public void onFinish(DBGroup data) {
                if (data.isSystem()) {
                    if (newCreator != null) {
                        // newCreator must be a decimal numeric ID, or Long.parseLong throws
                        // NumberFormatException. If the user lookup yields null, nothing is
                        // delivered.
                        UserUtils.getUserInfo(Long.parseLong(newCreator), new DMListener<DBUserInfo>() {
                            @Override
                            public void onFinish(DBUserInfo data) {
                                if (data != null) {
                                    StringBuilder describe = new StringBuilder();
                                    describe.append("群主变更为 ").append(data.getUsername());
                                    if (describeListener != null) {
                                        describeListener.onFinish(describe.toString());
                                    }
                                }
                            }
                        });
                    } else if (describeListener != null) {
                        describeListener.onFinish("群主已变更");
                    }
                } else {
                    // Non-system groups get the old-to-new owner text from the user lookup.
                    getDescribeAsync(describeListener);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBGpChangerContent{" +
                "msgId='" + msgId + '\'' +
                ", oldCreator='" + oldCreator + '\'' +
                ", newCreator='" + newCreator + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
