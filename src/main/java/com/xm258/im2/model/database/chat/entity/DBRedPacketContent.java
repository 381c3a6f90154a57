/*
 * Stores a red-packet message: packet id, greeting text, sender id, packet type and vendor code,
 * linked to its message by a transient msgId. Two factories build it from the red-packet SDK's
 * RedPacketInfo: one for a packet the logged-in user sends, and one for a receipt that names the
 * original sender. toRpInfo maps it back into a RedPacketInfo. getDescribe gives a fixed preview,
 * while getDescribeAsync loads the owning ChatMessage and then a user record to say who claimed
 * whose packet.
 */
package com.xm258.im2.model.database.chat.entity;

import android.text.TextUtils;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/**
 * 红包
 */

public class DBRedPacketContent extends DBBasicContent {

    //用于关联 DBMessage对象
    private transient String msgId;
    //红包id
    private String redpacketId;
    //留言
    private String title;
    //发送者uid
    private String sendUid;
    //红包类型
    private Integer redpacketType;
    //厂商编码
    private Integer vendorCode;

    public DBRedPacketContent(String msgId, String redpacketId, String title,
            String sendUid, Integer redpacketType, Integer vendorCode) {
        this.msgId = msgId;
        this.redpacketId = redpacketId;
        this.title = title;
        this.sendUid = sendUid;
        this.redpacketType = redpacketType;
        this.vendorCode = vendorCode;
    }

    public DBRedPacketContent() {
    }

    public DBRedPacketContent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public Integer getRedpacketType() {
        return redpacketType;
    }

    public void setRedpacketType(Integer redpacketType) {
        this.redpacketType = redpacketType;
    }

    public Integer getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(Integer vendorCode) {
        this.vendorCode = vendorCode;
    }

    /**
     * For a packet being sent, sendUid is the logged-in user's uid; redpacketType and vendorCode
     * are left null.
     */
    public static DBRedPacketContent toRedPacketContent(String msgId, RedPacketInfo rpInfo){
        DBRedPacketContent rpContent = new DBRedPacketContent();
        rpContent.setMsgId(msgId);
        rpContent.setTitle(rpInfo.moneyGreeting);
        rpContent.setRedpacketId(rpInfo.redPacketId);
        rpContent.setSendUid(UserUtils.getLoginUser().getUid());  //发送者定制
        return rpContent;
    }

    /**
     * Differs from toRedPacketContent only in where sendUid comes from; redpacketType and
     * vendorCode stay null here too.
     */
    public static DBRedPacketContent toReceiptRpContent(String msgId, RedPacketInfo rpInfo){
        DBRedPacketContent rpContent = new DBRedPacketContent();
        rpContent.setMsgId(msgId);
        rpContent.setTitle(rpInfo.moneyGreeting);
        rpContent.setRedpacketId(rpInfo.redPacketId);
        rpContent.setSendUid(rpInfo.fromUserId);  //发送者定制 （红包发送者）
        return rpContent;
    }

    /**
     * The vendorCode parameter hides the field of the same name, so chatType is set from the
     * argument and the stored vendorCode is not used. sendUid must be non-null, because equals is
     * called on it.
     */
    public final RedPacketInfo toRpInfo(int vendorCode){
        RedPacketInfo info = new RedPacketInfo();
        info.redPacketId = redpacketId;
        info.messageDirect = sendUid.equals(UserUtils.getLoginUser().getId())?"SEND":"RECEIVE";  //消息的接收与发送时通过判断 发送者与 当前用户的 id是否一致来定制的
        info.chatType = vendorCode;
        info.moneyGreeting = title;
        info.fromUserId = sendUid;
        return info;
    }

    @Override
    public String getDescribe() {
        // A null title is appended as the text "null".
        return "[" + AppContextHolder.getContext().getResources().getString(R.string.company_name_simple) + "红包]" + title;
    }

    @Override
    public void getDescribeAsync(final DMListener<String> describe) {
        // No text is returned directly; the result reaches describe only after two lookups, first
        // the ChatMessage by msgId and then the user record.
        IMChatManager.getInstance().getSingleMsg(msgId, new DMListener<ChatMessage>() {
            @Override
            public void onFinish(ChatMessage dataList) {
                // On the received side the name comes from the message's from id, which must parse
                // as a long.
                if (dataList.isReceive()){
                    UserUtils.getUserInfo(Long.parseLong(dataList.getFrom()), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo dbUserInfo) {
                            // If describe is null or the user is not found, no callback is made at
                            // all, so callers cannot count on hearing back.
                            if (describe!=null && dbUserInfo != null){
                                describe.onFinish(dbUserInfo.getUsername() + "领取了你的红包");
                            }
                        }
                    });
                }else {
                    // With an empty or null sendUid this branch does nothing, and describe is
                    // never called.
                    if (!TextUtils.isEmpty(sendUid)){
                        // Keeps only the last five characters, for example "1000012345" gives
                        // "12345". Only the lookup uses the shortened id; the field keeps it whole.
                        String fromId = sendUid;
                        if(fromId.length() > 5){
                            fromId = fromId.substring(fromId.length() - 5, fromId.length());
                        }
                        UserUtils.getUserInfo(Long.parseLong(fromId), new DMListener<DBUserInfo>() {
                            @Override
                            public void onFinish(DBUserInfo dbUserInfo) {
                                if (describe!=null && dbUserInfo != null){
                                    describe.onFinish("你领取了" + dbUserInfo.getUsername() + "的红包");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public String toString() {
        return "DBRedPacketContent{" +
                "msgId='" + msgId + '\'' +
                ", redpacketId='" + redpacketId + '\'' +
                ", title='" + title + '\'' +
                ", sendUid='" + sendUid + '\'' +
                ", redpacketType=" + redpacketType +
                ", vendorCode=" + vendorCode +
                '}';
    }
}
