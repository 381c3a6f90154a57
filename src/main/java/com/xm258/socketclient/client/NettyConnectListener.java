/*
 * Lists the connection callbacks SocketClient implements: connecting and reconnecting, learning
 * the live channel context, errors, packet timeouts, sending and receiving packets. The constant
 * holds the same name as the packetTimeoutException method.
 */
package com.xm258.socketclient.client;

import io.netty.channel.ChannelHandlerContext;

interface NettyConnectListener {

    /**
     * 协议包超时时通知的方法名
     */
    String OBSERVER_METHOD_PACKET_TIMEOUT_EXCEPTION = "packetTimeoutException";

    /**
     * 调用此方法发起连接
     */
    void connect(String host, int port);

    /**
     * socket 初始化成功
     */
    void initHandlerContext(ChannelHandlerContext context);

    /**
     * 出现异常时回调
     */
    void exceptionCaught(ChannelHandlerContext context, Throwable e);

    /**
     * 重连方法
     */
    void reConnect();

    /**
     * 底层服务响应到一个消息包
     */
    void receivePack(MessagePack pack);

    /**
     * 发送一个消息包
     */
    void sendPack(MessagePack pack);

    /**
     * 协议包超时
     */
    void packetTimeoutException();

    /**
     * 是否连接
     */
    boolean isConnected();
}
