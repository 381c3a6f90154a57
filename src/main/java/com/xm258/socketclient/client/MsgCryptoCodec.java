/*
 * Encrypts outgoing packet bodies and decrypts incoming ones with the current ACrypto, sitting
 * between the byte framing and the decompressor. It starts with a CryptoAES instance and is
 * switched to a CryptoXOR built from a server key by useNewKeyString. On channel activation it
 * registers itself in CryptoManager under its channel, so NettyClientHandler can find it and
 * change the key.
 */
package com.xm258.socketclient.client;

import com.xm258.socketclient.crypto.ACrypto;
import com.xm258.socketclient.crypto.CryptoAES;
import com.xm258.socketclient.crypto.CryptoManager;
import com.xm258.socketclient.crypto.CryptoXOR;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

import java.util.List;

/**
 * 消息内容加解密处理
 */
public class MsgCryptoCodec extends MessageToMessageCodec<MessagePack, MessagePack> {

    /**
     * Replaced by useNewKeyString; encode and decode both read whichever instance is current.
     */
    private ACrypto crypto = null;
    private String newKey;

    public MsgCryptoCodec() {
        crypto = new CryptoAES("YOUR_AES_KEY");
    }

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MessagePack messagePack, List list) throws Exception {
        // Builds a new pack instead of changing the caller's, copying status, flag, code, message
        // id and version; ack and reserved are therefore sent as 0.
        if (messagePack.getDataBytes() != null) {
            MessagePack newMessagePack = MessagePack.newMessagePack(messagePack.getStatusCode(), messagePack.getFlag(), messagePack.getCode(), messagePack.getMessageId(), messagePack.getVersion());
            newMessagePack.setData(crypto.encrypto(messagePack.getDataBytes()));
            list.add(newMessagePack);
        } else {
            // Packs without a body are forwarded unchanged.
            list.add(messagePack);
        }
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, MessagePack messagePack, List list) throws Exception {
        if (messagePack.getDataBytes() != null) {
            // Decrypts in place; setData also updates the length to the plaintext size.
            messagePack.setData(crypto.decrypto(messagePack.getDataBytes()));
        }
        list.add(messagePack);
    }

    /**
     * Every later encode and decode on this channel uses the new crypto.
     */
    public void useNewKeyString(final String key) {
        this.newKey = key;
        crypto = new CryptoXOR(this.newKey);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // Paired with removal in channelInactive so the manager only holds codecs of live
        // channels.
        CryptoManager.getInstance().putMsgCryptoCodec(ctx.channel(), this);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        CryptoManager.getInstance().removeMsgCryptoCodec(ctx.channel());
    }
}
