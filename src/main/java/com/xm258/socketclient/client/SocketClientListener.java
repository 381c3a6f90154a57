/*
 * Callbacks for a received packet, a completed connect and a failure.
 */
package com.xm258.socketclient.client;

import io.netty.channel.ChannelFuture;

public interface SocketClientListener {
    void onReceive(MessagePack pack);
    void onSuccess(ChannelFuture future);
    void onFail();

}
