/*
 * Serializable record of one collected (favorited) message, with its ids, source, message id,
 * collect type code, send and insert times, and two lists of `CollectInfo` items, `content` and
 * `info_data`. Fields use underscore names while the public accessors use camelCase, and
 * `info_data` is reached only through `getData` and `setData`. The three `COLLECT_*` constants are
 * the codes expected in `collect_type`, but the setter stores any int unchecked.
 */
package com.xm258.im2.model.bean;

import com.xm258.im2.model.database.chat.entity.DBMessage;

import java.io.Serializable;
import java.util.List;

public class CollectMessage implements Serializable {

    //服务端字段，与数据库无关
    private int id, to_uid, from_uid, source;
    //来源
    //服务端字段，与数据库无关
    private String source_id;
    //消息标识符
    private String msg_id;
    //收藏的内容列表
    private List<CollectInfo> content;
    /**
     * Codes for `collect_type`: 1 is text, 2 is file and 3 is image.
     */
    public static final int COLLECT_TEXT = 1;
    public static final int COLLECT_FILE = 2;
    public static final int COLLECT_IMAGE = 3;
    /**
     * A second `CollectInfo` list, separate from `content` and reached through `getData` and
     * `setData`.
     */
    private List<CollectInfo> info_data;

    public int getFromUid() {
        return from_uid;
    }

    public void setFromUid(int from_uid) {
        this.from_uid = from_uid;
    }

    public int getToUid() {
        return to_uid;
    }

    public void setToUid(int to_uid) {
        this.to_uid = to_uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String source_id) {
        this.source_id = source_id;
    }

    public String getMsgId() {
        return msg_id;
    }

    public void setMsgId(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Returns the list reference as stored, so callers that change it change this message's
     * content.
     */
    public List<CollectInfo> getContent() {
        return content;
    }

    public void setContent(List<CollectInfo> content) {
        this.content = content;
    }

    //收藏类型
    private int collect_type;

    public int getCollectType() {
        return collect_type;
    }

    public void setCollectType(int collect_type) {
        this.collect_type = collect_type;
    }

    /**
     * Both times are long and stay 0 until set.
     */
    private long msg_send_time, insert_time;

    public long getMsgSendTime() {
        return msg_send_time;
    }

    public void setMsgSendTime(long msg_send_time) {
        this.msg_send_time = msg_send_time;
    }

    public long getInsertTime() {
        return insert_time;
    }

    public void setInsertTime(long insert_time) {
        this.insert_time = insert_time;
    }

    public List<CollectInfo> getData() {
        return info_data;
    }

    public void setData(List<CollectInfo> info_data) {
        this.info_data = info_data;
    }


    public CollectMessage() {
    }

    /**
     * Builds a message known only by its message id, with all other fields at defaults.
     */
    public CollectMessage(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Builds a message from its source id and a `COLLECT_*` code, leaving the ids, times and lists
     * unset.
     */
    public CollectMessage(String source_id, int collect_type) {
        this.source_id = source_id;
        this.collect_type = collect_type;
    }


    //收藏类型转换为消息类型
    private int getMessageType() {
        switch (collect_type) {
            case CollectMessage.COLLECT_TEXT:
                return 5;
            case CollectMessage.COLLECT_FILE:
                return 21;
            case CollectMessage.COLLECT_IMAGE:
                return 36;
            default:
                return 0;
        }
    }

    //消息类型转换为收藏类型，未知类型保持原值
    private int getCollectType(ChatMessage chatMessage) {
        int messageType = chatMessage.getType();
        switch (messageType) {
            case 5:
                collect_type = CollectMessage.COLLECT_TEXT;
                break;
            case 21:
                collect_type = CollectMessage.COLLECT_FILE;
                break;
            case 36:
                collect_type = CollectMessage.COLLECT_IMAGE;
                break;
        }
        return collect_type;
    }

    private int getMsgFrom(DBMessage dbMessage) {
        return from_uid;
    }


    @Override
    public String toString() {
        return "CollectMessage{" +
                "id=" + id +
                ", to_uid=" + to_uid +
                ", from_uid=" + from_uid +
                ", source=" + source +
                ", source_id='" + source_id + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", content=" + content +
                ", info_data=" + info_data +
                ", collect_type=" + collect_type +
                ", msg_send_time=" + msg_send_time +
                ", insert_time=" + insert_time +
                ", data=" + info_data +
                '}';
    }
}
