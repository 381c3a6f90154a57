/*
 * Splits the inbound byte stream into MessagePack frames. Each frame is a 19-byte header whose
 * last field gives the body length, followed by that many bytes. A frame is emitted only once its
 * whole body is buffered; otherwise the reader index is rewound and the bytes wait for the next
 * read. Lengths that are negative or over 1 MiB raise an exception.
 */
package com.xm258.socketclient.client;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 消息包解码
 */
public class MsgPackDecoder extends ByteToMessageDecoder {
    /**
     * Static, so it counts header arrays created by all decoders, one per thread that decoded; it
     * is printed when a channel closes.
     */
    private static int bufferSize = 0;
    /**
     * Prefix put into the exception message for rejected lengths.
     */
    private static int CODE_BUF_OVERFLOW = 4000002;
    /**
     * Largest body accepted, 1 048 576 bytes.
     */
    private final int maxBufSize = 1024 * 1024;
    /**
     * The header array is reused for every frame on a thread; setHeader copies values into fields,
     * so overwriting it on the next frame is harmless.
     */
    private static ThreadLocal<byte[]> localBuffers = new ThreadLocal<>();

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        // Keeps decoding while whole frames remain, so one read with several packets emits them
        // all; ByteToMessageDecoder keeps the unread rest for the next call.
        while (decodeSingle(byteBuf, list)) {
            if (byteBuf.readableBytes() < MessagePack.MSG_HEAD_SIZE) {
                break;
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        System.out.println("bytebuffer size:" + bufferSize);
    }

    private boolean decodeSingle(ByteBuf msg, List<Object> list) throws Exception {
        if (msg.readableBytes() == 0) {
            return false;
        }
        if (msg.readableBytes() < MessagePack.MSG_HEAD_SIZE) {
            return false;
        }
        MessagePack messagePack = new MessagePack();
        byte[] head = localBuffers.get();
        if (head == null) {
            head = new byte[MessagePack.MSG_HEAD_SIZE];
            localBuffers.set(head);
            bufferSize++;
        }
        // Marks before the header so an incomplete body can rewind and the header can be re-read
        // later.
        msg.markReaderIndex();
        msg.readBytes(head);
        messagePack.setHeader(head);
        // A length whose top bit is set reads as negative and is rejected.
        if (messagePack.getLength() < 0) {
            //不合理
            throw new Exception(CODE_BUF_OVERFLOW + ": apply for buf:" + messagePack.getLength());
        }
        // E.g. a length of 2 000 000 is above 1 048 576 and throws.
        if (messagePack.getLength() > 0 && maxBufSize > 0 && maxBufSize < messagePack.getLength()) {
            //超过最大缓存
            throw new Exception(CODE_BUF_OVERFLOW + ": apply for buf:" + messagePack.getLength());
        }
        // E.g. the header says 100 but only 60 body bytes have arrived: rewind and return false.
        if (messagePack.getLength() > msg.readableBytes()) {
            //消息体缺少时不处理,等待数据全部收到
            msg.resetReaderIndex();
            return false;
        }
        // A zero-length frame leaves _data null, which later handlers check for.
        if (messagePack.getLength() > 0) {
            final byte[] bodyBuf = new byte[(int) messagePack.getLength()];
            msg.readBytes(bodyBuf);
            messagePack.setData(bodyBuf);
        }
        messagePack.setTimestamp(System.currentTimeMillis());
        list.add(messagePack);
        return true;
    }

}
