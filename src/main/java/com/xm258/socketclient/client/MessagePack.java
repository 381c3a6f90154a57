/*
 * Holds one protocol packet: a fixed 19-byte big-endian header and an optional body. setHeader
 * fills the header fields from received bytes and toByte writes them back in the same order,
 * followed by the body. The two setData overloads keep _length equal to the body size. The
 * timestamp field is not part of the wire format and only records when a packet was decoded.
 */
package com.xm258.socketclient.client;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * 消息包封装
 *
 */
public class MessagePack implements Serializable {

    private static final long serialVersionUID = 5174622750146666454L;

    /**
     * 消息默认 id  ${@link #_messageId} 的初始值
     */
    public static final int Default_MessageId = 0;
    /**
     * 1 flag + 1 code + 1 ack + 4 message id + 4 reserved + 2 version + 2 status + 4 length = 19;
     * setHeader's offsets and toByte's writes must both match this.
     */
    public static final int MSG_HEAD_SIZE = 19;

    /**
     * 初始 ${@link #_version} 值
     */
    public static final short VERSION_0 = 0;

    /**
     * 消息撤回错误码
     */
    public static final short REVOKE_ERROR_CODE = 14017;

    /**
     * Not serialized by toByte or read by setHeader; MsgPackDecoder stamps it with the receive
     * time.
     */
    protected long timestamp = 0;
    /**
     * 消息包的标识
     */
    protected byte _flag = 0;

    /**
     * 消息功能码: 消息的类型
     */
    protected byte _code = 0;

    /**
     * Header byte at offset 2, between code and message id.
     */
    protected byte ack = 0;

    /**
     * 消息的id
     */
    protected int _messageId = Default_MessageId;
    /**
     * Four header bytes at offset 7, starting at 0; they are carried through setHeader and toByte
     * unchanged.
     */
    protected int reserved = Default_MessageId;

    // 消息版本
    protected short _version = VERSION_0;

    /**
     * 服务器返回的状态码
     */
    protected short _statusCode = 0;

    /**
     * 数据包的数据部分长度 length of data block
     */
    protected int _length = 0;

    /**
     * 数据包的数据 data content
     */
    protected byte[] _data = null;

    public MessagePack() {
    }

    /**
     * Goes through setData, so a null array leaves _data null and _length 0.
     */
    public MessagePack(byte[] data) {
        this.setData(data);
    }

    /**
     * Builds a header-only pack with length 0; ack and reserved keep their default of 0 because
     * they are not parameters.
     */
    public static MessagePack newMessagePack(short statusCode, byte flag, byte code, int messageId,
                                             short version) {
        MessagePack messagePack = new MessagePack();
        messagePack._flag = flag;
        messagePack._code = code;
        messagePack._statusCode = statusCode;
        messagePack._messageId = messageId;
        messagePack._version = version;
        messagePack._length = 0;
        return messagePack;
    }

    public byte getFlag() {
        return _flag;
    }

    public void setFlag(byte _flag) {
        this._flag = _flag;
    }

    public byte getCode() {
        return _code;
    }

    public void setCode(byte _code) {
        this._code = _code;
    }

    public int getMessageId() {
        return _messageId;
    }

    public void setMessageId(int _messageId) {
        this._messageId = _messageId;
    }

    public short getVersion() {
        return _version;
    }

    public void setVersion(short _version) {
        this._version = _version;
    }

    public short getStatusCode() {
        return _statusCode;
    }

    public void setStatusCode(short _statusCode) {
        this._statusCode = _statusCode;
    }

    public long getLength() {
        return _length;
    }

    /**
     * Truncates to int and leaves _data alone; toByte sizes its buffer from this value, so it must
     * agree with the body length.
     */
    public void setLength(long length) {
        this._length = (int) length;
    }

    /**
     * Decodes the body with the platform default charset.
     */
    public String getData() {
        return _data != null ? new String(_data) : null;
    }

    public byte[] getDataBytes() {
        return _data;
    }

    /**
     * Encodes with the platform default charset; null is ignored and leaves the previous body and
     * length in place.
     */
    public void setData(String data) {
        if (data != null) {
            this._data = data.getBytes();
            this._length = _data.length;
        }
    }

    /**
     * Keeps a reference to the caller's array, not a copy, and sets the length from it; null is
     * ignored.
     */
    public void setData(byte[] data) {
        if (data != null) {
            this._data = data;
            this._length = _data.length;
        }
    }

    /**
     * 重建消息头
     */
    public void setHeader(byte[] buf) {
        // Requires at least 19 bytes: flag 0, code 1, ack 2, message id 3–6, reserved 7–10,
        // version 11–12, status 13–14, length 15–18.
        this._flag = buf[0];
        this._code = buf[1];
        this.ack = buf[2];
        this._messageId = bytesToInt(buf, 3);
        this.reserved = bytesToInt(buf, 7);
        this._version = bytesToShort(buf, 11);
        this._statusCode = bytesToShort(buf, 13);
        this._length = bytesToInt(buf, 15);
    }

    public byte[] toByte() {
        // Capacity is body length plus header, e.g. a 5-byte body gives a 24-byte array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this._length + MSG_HEAD_SIZE);
        byteBuffer.clear();// reset the index
        byteBuffer.put(this._flag);
        byteBuffer.put(this._code);
        byteBuffer.put(this.ack);
        byteBuffer.putInt(this._messageId);
        byteBuffer.putInt(this.reserved);
        byteBuffer.putShort(this._version);
        byteBuffer.putShort(this._statusCode);
        byteBuffer.putInt(this._length);
        // With no body, only the header is written and any capacity left over stays zero.
        if (this._data != null) {
            byteBuffer.put(this._data);
        }
        // Returns the whole backing array, which is exactly header plus length bytes.
        return byteBuffer.array();
    }

    /**
     * Big-endian int; & 0xff stops sign extension, e.g. bytes 0,0,1,2 give 1×256 + 2 = 258.
     */
    public int bytesToInt(byte[] b, int start) {
        return (((b[start] & 0xff) << 24) | ((b[start + 1] & 0xff) << 16)
                | ((b[start + 2] & 0xff) << 8) | (b[start + 3] & 0xff));
    }

    /**
     * Big-endian short: the byte at start is the high byte, e.g. bytes 1,2 give 258.
     */
    public short bytesToShort(byte[] b, int start) {
        return (short) ((b[start + 1] & 0xff) | ((b[start] & 0xff) << 8));
    }

    @Override
    public String toString() {
        // The body is decoded with the default charset; a null body prints as null.
        return new StringBuilder(MessagePack.class.getSimpleName()).append(" [_flag=")
                .append(_flag).append(", _code=").append(_code).append(", _messageId=")
                .append(_messageId).append(",reserved=").append(reserved).append(", _version=")
                .append(_version).append(", _statusCode=").append(_statusCode).append(", _length=")
                .append(_length).append(", ack=").append(ack).append(", _data=")
                .append(new String(_data == null ? "null".getBytes() : _data)).append("]")
                .toString();
    }

    public byte getAck() {
        return ack;
    }

    public void setAck(byte ack) {
        this.ack = ack;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 是否为消息撤回错误数据包
     */
    public boolean isRevokeError() {
        return this._statusCode == REVOKE_ERROR_CODE;
    }
}
