/*
 * Row for one chat message, keyed by msgId, which the content tables use to find the body of the
 * message. Every field is a nullable wrapper type, so each is* test checks for null before
 * comparing and returns false for null. toChat copies all fields into a ChatMessage and fills a
 * missing revoked flag with 0.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.ChatMessage;

public class DBMessage {

    //消息唯一ID 用于关联 content表
    private String msgId;

    /**
     * Compared with MESSAGE_CODE_BROADCAST by isBoard; no other value is interpreted in this
     * class.
     */
    private Integer messageCode;

    //用于群组
    private Integer receiptNum;   //群组回执阅读的人数

    private Integer readState;   //是否已读  ( 1：已读 )

    private String from;
    private String to;

    //数据类型
    private Integer type;

    //时间戳
    private Long timestamp;

    //回执阅读需要发送的总人数
    private Integer shouldRecvNum;

    //会话ID
    private String sessionId;

    //是发送还是接收
    private Integer source;

    //发送状态
    private Integer sendStatus;

    //是否撤回   1：已撤回  0： 未撤回
    private Integer revoked;

    //群公告的类型
    public static final int MESSAGE_CODE_BROADCAST = 3;

    /**
     * Takes the values in the same order the fields are declared; nothing is checked or defaulted,
     * so null arguments stay null.
     */
    public DBMessage(String msgId, Integer messageCode, Integer receiptNum,
            Integer readState, String from, String to, Integer type,
            Long timestamp, Integer shouldRecvNum, String sessionId,
            Integer source, Integer sendStatus, Integer revoked) {
        this.msgId = msgId;
        this.messageCode = messageCode;
        this.receiptNum = receiptNum;
        this.readState = readState;
        this.from = from;
        this.to = to;
        this.type = type;
        this.timestamp = timestamp;
        this.shouldRecvNum = shouldRecvNum;
        this.sessionId = sessionId;
        this.source = source;
        this.sendStatus = sendStatus;
        this.revoked = revoked;
    }

    public DBMessage() {
    }

    /**
     * Sets only msgId and leaves every other field null, so all is* checks return false until
     * those fields are filled.
     */
    public DBMessage(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }

    public Integer getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(Integer receiptNum) {
        this.receiptNum = receiptNum;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getShouldRecvNum() {
        return shouldRecvNum;
    }

    public void setShouldRecvNum(Integer shouldRecvNum) {
        this.shouldRecvNum = shouldRecvNum;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getRevoked() {
        return revoked;
    }

    public void setRevoked(Integer revoked) {
        this.revoked = revoked;
    }

    //文本消息
    public boolean isText() {
        // The null check must come first: comparing an Integer with an int literal unboxes it, so
        // a null type would throw NullPointerException.
        return type != null && type == 5;
    }

    //语音消息
    public boolean isAudio() {
        return type != null && type == 6;
    }

    //文件
    public boolean isFile() {
        return type != null && type == 21;
    }

    //图片消息
    public boolean isImage() {
        return type != null && type == 36;
    }

    //话题消息
    public boolean isTopic() {
        return type != null && type == 48;
    }

    //投票消息
    public boolean isVote() {
        return type != null && type == 50;
    }

    //通知
    public boolean isNotice() {
        return type != null && type == 49;
    }

    //系统消息
    public boolean isSystem() {
        // Eleven codes count as system messages: 201 through 206 and 231 through 235. Any other
        // code, or null, returns false.
        return type != null && (type == 201
                || type == 202
                || type == 203
                || type == 204
                || type == 205
                || type == 206
                || type == 233
                || type == 231
                || type == 232
                || type == 234
                || type == 235);
    }

    //接收
    public boolean isReceive(){
        // Returns true only when source equals ChatMessage.MESSAGE_RECEIVER; any other value,
        // including null, returns false.
        return source != null && source == ChatMessage.MESSAGE_RECEIVER;
    }

    //已读
    public boolean isRead(){
        // Only the value 1 counts; 0, any other number and null all return false.
        return  readState != null && readState == 1;
    }

    //撤回
    public boolean isRevoke(){
        // Same rule as isRead: only 1 means revoked, so both null and 0 return false.
        return revoked != null && revoked == 1;
    }

    /**
     * Copies every field one to one, except that a null revoked becomes 0; all other null fields
     * pass through unchanged.
     */
    public ChatMessage toChat(){
        ChatMessage chat = new ChatMessage();
        chat.setMsgId(msgId);
        chat.setTimestamp(timestamp);
        chat.setSessionId(sessionId);
        chat.setShouldRecvNum(shouldRecvNum);
        chat.setReadState(readState);
        chat.setSource(source);
        chat.setFrom(from);
        chat.setTo(to);
        chat.setMessageCode(messageCode);
        chat.setType(type);
        chat.setReceiptNum(receiptNum);
        chat.setSendStatus(sendStatus);
        chat.setRevoked(revoked!=null?revoked:0);
        return chat;
    }

    /**
     * Tests messageCode rather than type; a null code returns false.
     */
    public boolean isBoard() {
        return messageCode != null && messageCode == MESSAGE_CODE_BROADCAST;
    }

    @Override
    public String toString() {
        return "DBMessage{" +
                "msgId='" + msgId + '\'' +
                ", messageCode=" + messageCode +
                ", receiptNum=" + receiptNum +
                ", readState=" + readState +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", shouldRecvNum=" + shouldRecvNum +
                ", sessionId='" + sessionId + '\'' +
                ", source  =" + source +
                ", sendStatus  =" + sendStatus +
                '}';
    }
}
