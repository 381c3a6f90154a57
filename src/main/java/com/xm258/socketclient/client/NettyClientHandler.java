/*
 * Last inbound handler on the channel; every packet is handed to SocketClient. A packet with flag
 * 1, code 1, status 0 and ack 0 carries a JSON MessageKey. Its key switches this channel's
 * MsgCryptoCodec before the packet is forwarded. Channel activation and exceptions are also
 * reported to the client, which records the context or reconnects.
 */
package com.xm258.socketclient.client;

import com.google.gson.Gson;
import com.xm258.im2.model.bean.MessageKey;
import com.xm258.socketclient.crypto.CryptoManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

class NettyClientHandler extends SimpleChannelInboundHandler<MessagePack> {

    private SocketClient client = null;

    NettyClientHandler(SocketClient client) {
        this.client = client;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, MessagePack messagePack) throws Exception {
        // This body was decrypted upstream with the crypto in use before the switch; only later
        // packets use the new key.
        if (messagePack.getFlag() == 1 && messagePack.getCode() == 1 && messagePack.getStatusCode() == 0 && messagePack.getAck() == 0) {
            //初始化加解密器
            synchronized (this) {
                MessageKey messageKey = new Gson().fromJson(messagePack.getData(), MessageKey.class);
                // Looks up the codec registered for this channel in its channelActive.
                CryptoManager.getInstance().getMsgCryptoCodec(channelHandlerContext.channel()).useNewKeyString(messageKey.getKey());
            }
        }
        if (client != null) {
            client.receivePack(messagePack);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (client != null) {
            client.initHandlerContext(ctx);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Forwards the error down the pipeline first, then lets the client close and schedule a
        // reconnect.
        super.exceptionCaught(ctx, cause);
        if (this.client != null) {
            this.client.exceptionCaught(ctx, cause);
        }
    }


}
