/*
 * Turns each outbound MessagePack into bytes through toByte and writes them into Netty's buffer;
 * exceptions that escape forwarding are logged.
 */
package com.xm258.socketclient.client;

import com.telnozo.log.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class MsgPackEncoder extends MessageToByteEncoder<MessagePack> {
    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MessagePack messagePack, ByteBuf byteBuf) throws Exception {
        byteBuf.writeBytes(messagePack.toByte());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        try {
            // Any exception thrown while forwarding the error is caught and logged here rather
            // than escaping the handler.
            super.exceptionCaught(ctx, cause);
        } catch (Exception e) {
            Logger.e("写入数据异常  ===> ");
            e.printStackTrace();
        }
    }
}
