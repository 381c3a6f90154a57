package com.xm258.socketclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xm258.socketclient.client.MessagePack;
import com.xm258.socketclient.client.MsgPackDecoder;
import com.xm258.socketclient.client.MsgPackEncoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

public class MessagePackCodecTest {

    @Test
    public void frameSurvivesTheWireAndAHalfFrameWaitsForTheRest() {
        MessagePack sent = MessagePack.newMessagePack((short) 0, (byte) 1, (byte) 5, 42, MessagePack.VERSION_0);
        sent.setData("{\"text\":\"你好\"}");

        EmbeddedChannel out = new EmbeddedChannel(new MsgPackEncoder());
        assertTrue(out.writeOutbound(sent));
        ByteBuf wire = out.readOutbound();
        assertEquals(MessagePack.MSG_HEAD_SIZE + sent.getLength(), wire.readableBytes());

        EmbeddedChannel in = new EmbeddedChannel(new MsgPackDecoder());
        in.writeInbound(wire.readRetainedSlice(MessagePack.MSG_HEAD_SIZE + 3));
        assertNull("a frame without all of its body is not decoded yet", in.readInbound());
        in.writeInbound(wire.readRetainedSlice(wire.readableBytes()));
        MessagePack received = in.readInbound();

        assertEquals(42, received.getMessageId());
        assertEquals(5, received.getCode());
        assertEquals(1, received.getFlag());
        assertEquals("{\"text\":\"你好\"}", received.getData());
        assertNull(in.readInbound());
    }

    @Test(expected = io.netty.handler.codec.DecoderException.class)
    public void aFrameLongerThanTheBufferLimitIsRefused() {
        MessagePack huge = MessagePack.newMessagePack((short) 0, (byte) 1, (byte) 5, 1, MessagePack.VERSION_0);
        huge.setLength(2 * 1024 * 1024);
        byte[] head = new byte[MessagePack.MSG_HEAD_SIZE];
        System.arraycopy(huge.toByte(), 0, head, 0, head.length);
        new EmbeddedChannel(new MsgPackDecoder()).writeInbound(io.netty.buffer.Unpooled.wrappedBuffer(head));
    }
}
