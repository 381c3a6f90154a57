/*
 * Requests conversation data under flag 6 with a caller-chosen code. A conversation ID, the last
 * known update ID and a result count are serialized by the base helper. The two static
 * toHistoryPack overloads construct and serialize in one step, and the shorter one fixes the count
 * at 10.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    获取会话相关的包
 */
public class IMHistoryPack extends IMBasicPack {

    /**
     * Default count used by the no-argument and two-argument constructors.
     */
    private static final int QUERY_COUNT = 10;
    //查询增量ID
    private long updateId;
    //查询数量
    private int length;
    //查询标识
    private String queryId;

    public IMHistoryPack() {
        this.length = QUERY_COUNT;
    }

    /**
     * @param queryId  会话的ID
     * @param updateId 本地最后一条message的updateId
     */
    private IMHistoryPack(String queryId, long updateId) {
        this.length = QUERY_COUNT;
        this.updateId = updateId;
        this.queryId = queryId;
    }

    private IMHistoryPack(String queryId, long updateId, int length) {
        this.length = length;
        this.updateId = updateId;
        this.queryId = queryId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    @Override
    public String toString() {
        return "IMHistoryPack{" +
                "length=" + length +
                ", updateId=" + updateId +
                ", queryId='" + queryId + '\'' +
                '}';
    }


    @Override
    public MessagePack buildPack() {
        return null;
    }

    //获取会话相关的增量
    public static MessagePack toHistoryPack(String queryId, long updateId, int messageCode) {
        // Calls the base buildPack(flag, code) directly because the messageCode argument picks the
        // code; length is the default 10 here.
        return new IMHistoryPack(queryId, updateId).buildPack(6, messageCode);
    }

    //获取会话相关的历史记录
    public static MessagePack toHistoryPack(String queryId, long updateId, int length, int messageCode) {
        // Same path with a caller-supplied length; for example, passing 20 serializes length 20
        // instead of the default 10.
        return new IMHistoryPack(queryId, updateId, length).buildPack(6, messageCode);
    }

}
