/*
 * Models one chat message and converts it between forms: DBMessage rows for storage, IMMessagePack
 * and IMReceiptsPack for the socket, a Parcel for Android, and CollectMessage for saved items.
 * Outgoing messages come from the static to...Chat factories, which all go through toChat and
 * start in the sending state. Incoming ones get their missing status, source and session filled by
 * setToDB before storage. The integer type field drives the is... predicates, the content encoding
 * in toPack and the collect mapping, while handleType equal to 1 marks a revoked message and hides
 * it from most content predicates. Several conversions read the logged-in user from UserUtils or
 * UserManager.
 */
package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.xm258.application.ShaoziApplication;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.database.chat.entity.DBBasicContent;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.im2.model.database.chat.entity.DBNoticeContent;
import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTopicContent;
import com.xm258.im2.model.database.chat.entity.DBVoteContent;
import com.xm258.im2.model.database.chat.entity.DBWebContent;
import com.xm258.im2.model.socket.packet.IMMessagePack;
import com.xm258.im2.model.socket.packet.IMReceiptsPack;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.MessageTypeFilter;
import com.xm258.im2.utils.IMUtils;
import com.xm258.user.UserManager;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessage extends BaseChatMessage implements Parcelable, Serializable, Comparable<ChatMessage> {

    public static final int MESSAGE_SENDING = 0;
    public static final int MESSAGE_ERROR = 1;
    public static final int MESSAGE_SUCCESS = 2;
    /**
     * Values stored in source: 1 when the logged-in user sent the message, 2 when it came from
     * someone else; isSend and isReceive compare against them.
     */
    public static int MESSAGE_SENDER = 1;
    public static int MESSAGE_RECEIVER = 2;
    public static final int MESSAGE_CODE_PERSON = 1;
    public static final int MESSAGE_CODE_GROUP = 2;
    public static final int MESSAGE_CODE_BROADCAST = 3;
    private String msgId;//自动生成全局唯一ID
    private Integer messageCode;//消息分类 是个人消息1 还是组消息"2" 还是全员消息"3"
    public static final int READ_STATE_UNREAD = 0;//默认是未读
    public static final int READ_STATE_READ = 1;//已读
    public static final int READ_STATE_IGNORE = 2;//是否是忽略
    private Integer receiptNum;//当前已回复数
    private Integer readState;//消息已读状态
    private String from;//发送者id
    private String to;//接收者id
    private Integer type;//消息类型
    private Long timestamp;//时间戳
    private Integer shouldRecvNum;//总接收数

    private Integer sendStatus;//消息发送发送状态
    private String sessionId;//会话组Id
    private Integer source;//消息来源 自己发给别人1 别人发给我2
    private String content;//返回内容
    private DBBasicContent basicContent;//消息内容
    /**
     * Transient, so Java serialization drops this and animation; neither is written to the Parcel
     * or to DBMessage either, so both live only on this instance.
     */
    private transient boolean overLook;
    private transient boolean animation;
    /**
     * A null value is treated as not revoked by isRevoked and is stored as 0 by toMessage.
     */
    private Integer handleType;//1为已撤回
    private String sound;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isOverLook() {
        return overLook;
    }

    public void setOverLook(boolean overLook) {
        this.overLook = overLook;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unboxes handleType directly, so the field must be set, as toChat does with 0; isRevoked
     * reads the same field null-safely.
     */
    public int getRevoked() {
        return handleType;
    }

    public void setRevoked(int revoked) {
        this.handleType = revoked;
    }

    public ChatMessage() {

    }

    /**
     * Copies only the header fields into a new DBMessage; basicContent, content and sound are not
     * carried over, and a null handleType becomes 0 so the stored revoked value is never null.
     */
    public DBMessage toMessage() {
        DBMessage dbMessage = new DBMessage();
        dbMessage.setFrom(from);
        dbMessage.setTo(to);
        dbMessage.setMessageCode(messageCode);
        dbMessage.setMsgId(msgId);
        dbMessage.setReceiptNum(receiptNum);
        dbMessage.setReadState(readState);
        dbMessage.setShouldRecvNum(shouldRecvNum);
        dbMessage.setTimestamp(timestamp);
        dbMessage.setType(type);
        dbMessage.setSendStatus(sendStatus);
        dbMessage.setSource(source);
        dbMessage.setSessionId(sessionId);
        dbMessage.setRevoked(handleType == null ? 0 : handleType);
        return dbMessage;
    }

    public DBBasicContent getBasicContent() {
        return basicContent;
    }

    public void setBasicContent(DBBasicContent basicContent) {
        this.basicContent = basicContent;
    }

    /**
     * Derives the conversation key. Person messages use the other party: with from "7", to "9" and
     * current user 7 the session is "9", otherwise it is from. Broadcasts use "24", the same
     * target toBroadcast sends to. Any other code is handled as a group: a numeric from gives to
     * as the session, a non-numeric from is used itself.
     */
    private String setSessionId() {
        if (getMessageCode() == MESSAGE_CODE_PERSON) {
            sessionId = getFrom().equals(UserManager.getInstance().getUserId() + "") ? getTo() : getFrom();
        } else if (getMessageCode() == MESSAGE_CODE_BROADCAST) {
            sessionId = String.valueOf(24L);
        } else {//群消息
            sessionId = RegularUtils.isNumeric(getFrom()) ? getTo() : getFrom();
        }
        return sessionId;
    }

    /**
     * A from equal to the logged-in user's id yields MESSAGE_SENDER, anything else
     * MESSAGE_RECEIVER; from must be non-null.
     */
    private int setSource() {
        return from.equals(UserUtils.getLoginUser().getId()) ? MESSAGE_SENDER : MESSAGE_RECEIVER;
    }


    public boolean isReceive() {
        return source != null && source == MESSAGE_RECEIVER;
    }

    public boolean isSend() {
        return source != null && source == MESSAGE_SENDER;
    }

    public boolean isSendSuccess() {
        return sendStatus != null && sendStatus == MESSAGE_SUCCESS;
    }

    public boolean isRead() {
        return readState != null && readState == READ_STATE_READ;
    }

    /**
     * Types 19 and 22; unlike the content checks below, a revoked message still matches.
     */
    public boolean isFileAccept() {
        return type != null && ((type == 19)
                || (type == 22));
    }

    /**
     * 是否是撤回消息
     */
    public boolean isRevoked() {
        return handleType != null && handleType == 1;
    }

    /**
     * Fills fields an incoming message may lack before it is stored; only null values are
     * replaced, so values already set by toChat survive. setSessionId reads messageCode, so that
     * must be set before this runs.
     */
    public void setToDB() {
        if (sendStatus == null) {
            sendStatus = MESSAGE_SUCCESS;
        }
        if (source == null) {
            source = setSource();
        }
        if (sessionId == null) {
            sessionId = setSessionId();
        }

        // System notices arriving with message code 0 are filed as group messages; the comparison
        // unboxes messageCode, so it must be non-null here.
        if (isSystem() && messageCode == 0) {
            messageCode = MESSAGE_CODE_GROUP;
        }
    }

    public boolean isText() {
        // Type 5 is what toTextChat, toQuoteTextChat and toBroadcast produce; a revoked message
        // answers false here and in every other check that calls isRevoked.
        return type != null && (type == 5) && !isRevoked();
    }

    public boolean isTextImage() {
        return type != null && (type == 57) && !isRevoked();
    }

    public boolean isAudio() {
        return type != null && (type == 6) && !isRevoked();
    }

    public boolean isFile() {
        return type != null && (type == 21) && !isRevoked();
    }

    public boolean isImage() {
        return type != null && (type == 36) && !isRevoked();
    }

    /**
     * The topic, vote, vote result and notice checks ignore the revoked flag, so a revoked message
     * of these types still matches.
     */
    public boolean isTopic() {
        return (type != null && (type == 48));
    }

    public boolean isVote() {
        return (type != null && (type == 50));
    }

    public boolean isVoteResult() {
        return (type != null && (type == 52));
    }

    public boolean isNotice() {
        return (type != null && (type == 49));
    }

    public boolean isLocation() {
        return (type != null && (type == 53)) && !isRevoked();
    }

    public boolean isWebLine() {
        return (type != null && (type == 58) && !isRevoked());
    }

    public boolean isExpression() {
        return (type != null && (type == 54)) && !isRevoked();
    }

    /**
     * 系统通知消息类型
     */
    public boolean isSystem() {
        // Twelve codes count as system notices, including 38 outside the 2xx range; the revoked
        // flag is not consulted.
        return (type != null &&
                (type == 201 || type == 202
                        || type == 203 ||
                        type == 204 || type == 205
                        || type == 206 || type == 233
                        || type == 231 || type == 232
                        || type == 234 || type == 235 || type == 38));
    }

    /**
     * Builds a fresh list on each call holding the eleven 2xx codes isSystem accepts plus 56, the
     * type isRedPacketOpen checks; 38 is not in it.
     */
    public static List<Integer> getTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(201);
        list.add(202);
        list.add(203);

        list.add(204);
        list.add(205);
        list.add(206);
        list.add(233);
        list.add(231);
        list.add(232);
        list.add(234);
        list.add(235);
        list.add(56);
        return list;
    }

    /**
     * 允许被当作消息头显示的消息类型 48  50  49
     */
    public boolean isStick() {
        // Accepts topic (48), vote (50) and notice (49); vote results (52) are not included.
        return (type != null && (
                type == 48
                        || type == 50
                        || type == 49
        ));
    }

    public boolean isRedPacket() {
        return (type != null && (type == 56 || type == 55));
    }

    public boolean isRedPacketOpen() {
        return (type != null && (type == 56));
    }

    public boolean isRedPacketSend() {
        return (type != null && (type == 55));
    }

    /**
     * True for any non-null type that MessageTypeFilter reports as not in its list.
     */
    public boolean isNewType() {
        return type != null && MessageTypeFilter.isNotInList(type);
    }

    @Override
    public boolean isGroup() {
        return messageCode != null && (messageCode == MESSAGE_CODE_GROUP);
    }

    @Override
    public boolean isBoardCast() {
        return messageCode != null && (messageCode == MESSAGE_CODE_BROADCAST);
    }

    /**
     * Relies on isReceive, so a message whose source is null or 1 gets the self-revoked text;
     * received ones are prefixed with the sender's member name.
     */
    public String getRevokeDescribe() {
        if (isReceive()) {
            return UserUtils.getMemberName(from) + "撤回了一条消息";
        } else {
            return "你撤回了一条消息";
        }
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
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
                ", source=" + source +
                ", sendStatus=" + sendStatus +
                ", content='" + content + '\'' +
                ", basicContent='" + basicContent + '\'' +
                '}';
    }


    /**
     * 按时间戳排序
     */
    @Override
    public int compareTo(@NonNull ChatMessage message) {
        // Orders by timestamp ascending; when this message has no timestamp it is reported as
        // earlier, e.g. null against 100 gives -1.
        return timestamp != null ? this.getTimestamp().compareTo(message.getTimestamp()) : -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeValue(this.messageCode);
        dest.writeValue(this.receiptNum);
        dest.writeValue(this.readState);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeValue(this.type);
        dest.writeValue(this.timestamp);
        dest.writeValue(this.shouldRecvNum);
        dest.writeString(this.sessionId);
        dest.writeValue(this.source);
        dest.writeValue(this.sendStatus);
        dest.writeString(this.content);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both.
     */
    private ChatMessage(Parcel in) {
        this.msgId = in.readString();
        this.messageCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiptNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.readState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.from = in.readString();
        this.to = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.shouldRecvNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sessionId = in.readString();
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();

    }

    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };


    /**
     * Builds the outgoing socket packet; basicContent must be set, since its toString sizes the
     * payload and it becomes the JSON content.
     */
    public IMMessagePack toPack() {
        IMMessagePack pack = new IMMessagePack();
        pack.setMsgId(msgId);
        pack.setFrom(from);
        pack.setTo(to);
        pack.setType(type);
        pack.setDevice(NetworkUtils2.getDeviceId(ShaoziApplication.getInstance()));
        // Size is the byte length of basicContent's toString in the platform default charset, not
        // of the JSON placed in content.
        pack.setSpaceSize(basicContent.toString().getBytes().length);
        // The packet carries the time of packing, not this message's timestamp field.
        pack.setTimestamp(System.currentTimeMillis());
        setBasicContent(pack);
        return pack;
    }

    /**
     * The read receipt goes from the logged-in user back to this message's sender, with
     * Receipt-built JSON as its content.
     */
    public IMReceiptsPack toReceiptPack() {
        IMReceiptsPack receiptsPack = new IMReceiptsPack();
        receiptsPack.setFrom(UserUtils.getLoginUser().getId());
        receiptsPack.setTo(this.from);
        receiptsPack.setContent(JSONUtils.toJson(Receipt.toReceipt(this)));
        return receiptsPack;
    }

    public IMReceiptsPack toOverLookPack() {
        IMReceiptsPack receiptsPack = new IMReceiptsPack();
        receiptsPack.setFrom(UserUtils.getLoginUser().getId());
        receiptsPack.setTo(this.from);
        receiptsPack.setContent(JSONUtils.toJson(Receipt.toReceiptOverLook(this)));
        return receiptsPack;
    }

    /**
     * Same packet as toOverLookPack, with the read state set to ignore.
     */
    public IMReceiptsPack toIgnorePack() {
        IMReceiptsPack receiptsPack = toOverLookPack();
        receiptsPack.setReadState(READ_STATE_IGNORE);
        return receiptsPack;
    }

    /**
     * Audio is marked ignore and everything else read; since isAudio is false for revoked
     * messages, a revoked audio message is marked read.
     */
    public IMReceiptsPack toReceiptPackArray() {
        IMReceiptsPack receiptsPack = new IMReceiptsPack();
        receiptsPack.setFrom(UserUtils.getLoginUser().getId());
        receiptsPack.setTo(this.from);
        receiptsPack.setContent(JSONUtils.toJson(Receipt.forReceiptArray(this)));
        if (isAudio()) {
            receiptsPack.setReadState(READ_STATE_IGNORE);//如果是语音 会被定为忽略
        } else {
            receiptsPack.setReadState(READ_STATE_READ);
        }


        return receiptsPack;
    }


    /**
     * Same as toReceiptPackArray but always marks read, whatever the type.
     */
    public IMReceiptsPack toReceiptPackArrayRead() {
        IMReceiptsPack receiptsPack = new IMReceiptsPack();
        receiptsPack.setFrom(UserUtils.getLoginUser().getId());
        receiptsPack.setTo(this.from);
        receiptsPack.setContent(JSONUtils.toJson(Receipt.forReceiptArray(this)));
        receiptsPack.setReadState(READ_STATE_READ);

        return receiptsPack;
    }

    /**
     * Only text (type 5) is handled specially: for an @ message setAtArray runs on the content
     * before it is turned into JSON, so its changes are included. Needs type non-null and, for
     * text, basicContent to be a DBTextContent.
     */
    private void setBasicContent(IMMessagePack pack) {
        if (type == 5) {
            DBTextContent content = (DBTextContent) basicContent;
            if (content.isAtMsg()) {
                content.setAtArray();
            }
            pack.setContent(JSONUtils.toJson(content));
        } else {
            pack.setContent(JSONUtils.toJson(basicContent));
        }
    }

    /**
     * Uses sessionId as the collect source; from must be a decimal integer string or parseInt
     * throws NumberFormatException.
     */
    public CollectMessage toCollect() {
        CollectMessage message = new CollectMessage();
        message.setMsgId(msgId);
        message.setCollectType(getCollectType());
        message.setFromUid(Integer.parseInt(from));
        message.setSourceId(sessionId);
        message.setMsgSendTime(timestamp);
        message.setContent(getCollectInfo());
        return message;
    }

    public CollectMessage toCollect(String groupId) {
        CollectMessage message = new CollectMessage();
        message.setMsgId(msgId);
        message.setCollectType(getCollectType());
        message.setFromUid(Integer.parseInt(from));
        // The only difference from toCollect() is that the given group id replaces sessionId as
        // the source.
        message.setSourceId(groupId);
        message.setMsgSendTime(timestamp);
        message.setContent(getCollectInfo());
        return message;
    }

    /**
     * Maps text 5 to 1, file 21 to 2 and image 36 to 3; any other or null type gives 0.
     */
    private int getCollectType() {
        int collectType = 0;
        if (type != null) {
            if (type == 5) {
                collectType = 1;
            } else if (type == 36) {
                collectType = 3;
            } else if (type == 21) {
                collectType = 2;
            }
        }
        return collectType;
    }

    /**
     * Returns one entry for a text, image or file message and an empty list otherwise; each cast
     * assumes basicContent matches the type, e.g. type 36 must hold a DBImageContent.
     */
    private List<CollectInfo> getCollectInfo() {
        List<CollectInfo> list = new ArrayList<>();
        if (type != null) {
            if (type == 5) {
                DBTextContent textCont = (DBTextContent) basicContent;
                CollectInfo info = new CollectInfo();
                info.setText(textCont.getText());
                list.add(info);
            }
            if (type == 36) {
                DBImageContent textCont = (DBImageContent) basicContent;
                CollectInfo info = new CollectInfo();
                info.setMd5(textCont.getImageMD5());
                info.setWidth(textCont.getWidth());
                info.setHeight(textCont.getHeight());
                list.add(info);
            }
            if (type == 21) {
                DBFileContent textCont = (DBFileContent) basicContent;
                CollectInfo info = new CollectInfo();
                info.setName(textCont.getFileName());
                // The Long file size is narrowed with intValue, so sizes above Integer.MAX_VALUE
                // do not keep their value; the file id goes into the md5 slot.
                info.setFile_size(textCont.getFileSize().intValue());
                info.setMd5(textCont.getFileId());
                list.add(info);
            }
        }
        return list;
    }

    /**
     * A broadcast is a text message (type 5) addressed to "24", the session id setSessionId gives
     * broadcasts.
     */
    public static ChatMessage toBroadcast(String content) {
        String msgId = IMUtils.generateUuid();
        DBTextContent textContent = DBTextContent.toBoardCast(msgId, content);
        return toChat(msgId, 5, textContent, "24");
    }

    /**
     * Each factory generates one UUID and passes it both to the content builder and to toChat, so
     * content and message share the id.
     */
    public static ChatMessage toTextChat(String content, List<String> atUsers, String to) {
        String msgId = IMUtils.generateUuid();
        DBTextContent textContent = DBTextContent.toTextContent(msgId, content, atUsers);
        return toChat(msgId, 5, textContent, to);
    }

    public static ChatMessage toQuoteTextChat(String content, RefMessage refMessage, String to) {
        String msgId = IMUtils.generateUuid();
        DBTextContent textContent = DBTextContent.toQuoteTextContent(msgId, content, refMessage);
        return toChat(msgId, 5, textContent, to);
    }

    public static ChatMessage toAudioChat(int duration, String content, String to) {
        String msgId = IMUtils.generateUuid();
        DBAudioContent audioContent = DBAudioContent.toAudioContent(msgId, duration, content);
        return toChat(msgId, 6, audioContent, to);
    }

    public static ChatMessage toImageChat(String content, boolean IsOriginalPic, String to) {
        String msgId = IMUtils.generateUuid();
        DBImageContent imageContent = DBImageContent.toImageContent(content, IsOriginalPic, msgId);
        return toChat(msgId, 36, imageContent, to);
    }

    public static ChatMessage toImageChatForCollect(ImageInfo content, String to) {
        String msgId = IMUtils.generateUuid();
        DBImageContent imageContent = DBImageContent.toImageContentForCollect(content, msgId);
        return toChat(msgId, 36, imageContent, to);
    }

    public static ChatMessage toFileChat(String path, String to) {
        String msgId = IMUtils.generateUuid();
        DBFileContent fileContent = DBFileContent.toFileContent(msgId, path);
        return toChat(msgId, 21, fileContent, to);
    }

    public static ChatMessage toFileChatForCollect(FileInfo fileInfo, String to) {
        String msgId = IMUtils.generateUuid();
        DBFileContent fileContent = DBFileContent.toFileContentForCollect(msgId, fileInfo);
        return toChat(msgId, 21, fileContent, to);
    }

    public static ChatMessage toTopicChat(Topic topic, String to) {
        String msgId = IMUtils.generateUuid();
        DBTopicContent topicContent = DBTopicContent.toTopicContent(msgId, topic);
        return toChat(msgId, 48, topicContent, to);
    }

    public static ChatMessage toNoticeChat(Notice notice, String to) {
        String msgId = IMUtils.generateUuid();
        DBNoticeContent noticeContent = DBNoticeContent.toNoticeContent(msgId, notice);
        return toChat(msgId, 49, noticeContent, to);
    }

    public static ChatMessage toVoteChat(Vote vote, String to) {
        String msgId = IMUtils.generateUuid();
        DBVoteContent voteContent = DBVoteContent.toVoteContent(msgId, vote);
        return toChat(msgId, 50, voteContent, to);
    }

    public static ChatMessage toLocationChat(String url, String desc, String latture, String longture, String to) {
        String msgId = IMUtils.generateUuid();
        DBLocationContent locationContent = DBLocationContent.toLocationContent(msgId, url, desc, latture, longture);
        return toChat(msgId, 53, locationContent, to);
    }

    public static ChatMessage toWebLineChat(String url, String title, String desc, String image, String to) {
        String msgId = IMUtils.generateUuid();
        DBWebContent webContent = new DBWebContent(msgId, url, title, desc, image);
        return toChat(msgId, 58, webContent, to);
    }

    public static ChatMessage toExpressChat(DBExpression expression, String to) {
        String msgId = IMUtils.generateUuid();
        DBEmotionContent emotionContent = DBEmotionContent.toExpressionContent(msgId, expression);
        return toChat(msgId, 54, emotionContent, to);
    }

    public static ChatMessage toRedPacketSendChat(RedPacketInfo redPacketInfo, String to) {
        String msgId = IMUtils.generateUuid();
        DBRedPacketContent rpContent = DBRedPacketContent.toRedPacketContent(msgId, redPacketInfo);
        return toChat(msgId, 55, rpContent, to);
    }

    public static ChatMessage toRedPacketOpenChat(RedPacketInfo redPacketInfo, String to) {
        String msgId = IMUtils.generateUuid();
        DBRedPacketContent rpContent = DBRedPacketContent.toReceiptRpContent(msgId, redPacketInfo);
        return toChat(msgId, 56, rpContent, to);
    }


    /**
     * Shared tail of every factory: stamps the current time and the logged-in user as sender, and
     * marks the message unread, sending, sent by me, not revoked, with zero receipts.
     */
    private static ChatMessage toChat(String msgId, int type, DBBasicContent basicContent, String to) {
        ChatMessage message = new ChatMessage();
        message.setMsgId(msgId);
        message.setTimestamp(System.currentTimeMillis());
        message.setFrom(UserUtils.getLoginUser().getId());
        message.setTo(to);
        // classifyChatType on the target id decides the code, which isGroup and isBoardCast then
        // read.
        message.setMessageCode(IMUtils.classifyChatType(to));
        message.setReadState(READ_STATE_UNREAD);
        message.setSendStatus(MESSAGE_SENDING);
        message.setShouldRecvNum(0);
        message.setReceiptNum(0);
        message.setSource(MESSAGE_SENDER);
        message.setBasicContent(basicContent);
        message.setType(type);
        // sessionId is simply the target, so a later setToDB leaves it as is.
        message.setSessionId(to);
        message.setRevoked(0);
        return message;
    }
}
