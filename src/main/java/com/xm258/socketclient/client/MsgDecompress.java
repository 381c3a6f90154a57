/*
 * Gunzips the body of incoming packets with flag 6, code 17 and ack 0, and passes all other
 * packets, and every outgoing packet, through untouched.
 */
package com.xm258.socketclient.client;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class MsgDecompress extends MessageToMessageCodec<MessagePack, MessagePack> {
    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MessagePack messagePack, List<Object> list) throws Exception {
        list.add(messagePack);
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, MessagePack messagePack, List<Object> list) throws Exception {
        // Only this exact flag, code and ack combination with a body is treated as compressed.
        if (messagePack.getFlag() == 6 && messagePack.getCode() == 17
                && messagePack.getAck() == 0 && messagePack.getDataBytes() != null) {
            messagePack.setData(decompress(messagePack.getDataBytes()));
        }
        list.add(messagePack);
    }

    /**
     * Returns null for null or empty input; setData ignores null, so the pack would keep its
     * current body.
     */
    public byte[] decompress(byte[] in) throws IOException {
        if (in == null || in.length == 0) {
            return null;
        }
        ByteArrayInputStream byteIn = new ByteArrayInputStream(in);
        // Input that is not in gzip format throws an IOException here, which propagates out of
        // decode.
        GZIPInputStream unGzip = new GZIPInputStream(byteIn);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int num;
        // Copies the inflated bytes in 512-byte chunks until read returns -1 at the end of the
        // stream.
        while ((num = unGzip.read(buffer)) != -1) {
            out.write(buffer, 0, num);
        }
        unGzip.close();
        byte[] decompress = out.toByteArray();
        return decompress;
    }

}
