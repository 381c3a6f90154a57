/*
 * Process-wide singleton that owns one Netty TCP connection. Callers on any thread post Messages
 * to a dedicated HandlerThread, and handleMessage does the connecting, reconnecting and sending
 * there one at a time. NettyClientHandler reports channel activation through initHandlerContext,
 * which stores the context used for writes. Errors and packet timeouts close the channel and queue
 * a reconnect with a growing delay, giving up after three tries. Every received packet goes to
 * IMDispatcher.
 */
package com.xm258.socketclient.client;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.EventUtils;
import com.telnozo.log.Logger;
import com.xm258.im2.model.core.IMDispatcher;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.log.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

import java.net.InetSocketAddress;

public class SocketClient extends BaseManager implements Handler.Callback, NettyConnectListener {

    /**
     * Created lazily by getInstance and dropped by clearInstance.
     */
    private static SocketClient client = null;
    /**
     * A single I/O thread for the channel; it is shut down only in clearInstance.
     */
    private EventLoopGroup loop = new NioEventLoopGroup(1);
    private String ip;
    private int port;
    /**
     * Reconnect attempts since the last success; reset in initHandlerContext and stopReConnect.
     */
    private int connectCount = 0;

    // socket
    private HandlerThread handlerThread = null;
    private Handler socketHandler = null;
    /**
     * Message.what codes handled by handleMessage.
     */
    private final int SEND_MESSAGE_PACK = 0x11;
    private final int SOCKET_CONNECT = 0x22;
    private final int SOCKET_RECONNECT = 0x44;
    // 客户端引导
    private Bootstrap bootstrap = null;
    private ChannelFuture mCurrentFuture = null;
    /**
     * Context of NettyClientHandler: set when the channel becomes active and nulled by close.
     * Writes through it pass MsgDecompress, MsgCryptoCodec and MsgPackEncoder on the way out.
     */
    private ChannelHandlerContext mChannelHandler = null;

    private SocketClient() {
        // The handler thread is started before the bootstrap, so connect and sendPack always have
        // a handler to post to.
        EventUtils.register(this);
        initHandler();
        initNettyBootstrap();
    }

    public static SocketClient getInstance() {
        // The lock is only taken while the instance is still null; the second check stops two
        // threads both creating one.
        if (client == null) {
            synchronized (SocketClient.class) {
                if (client == null) {
                    client = new SocketClient();
                }
            }
        }
        return client;
    }

    /**
     * Closes the channel, stops the handler thread and shuts down the I/O loop; the next
     * getInstance builds a fresh client.
     */
    public static void clearInstance() {
        if (client != null) {
            EventUtils.unregister(client);
            client.close();
            client.closeWorkThread();
            client.loop.shutdownGracefully();
        }
        client = null;
    }


    private void initHandler() {
        handlerThread = new HandlerThread(SocketClient.class.getName());
        handlerThread.start();
        socketHandler = new Handler(handlerThread.getLooper(), this);
    }

    private void initNettyBootstrap() {
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.group(loop);
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) throws Exception {
                    ChannelPipeline socketChannelPipeline = socketChannel.pipeline();
                    // Inbound bytes pass decoder, decryption, decompression, then the handler, so
                    // bodies are decrypted before they are gunzipped.
                    socketChannelPipeline.addLast(new MsgPackEncoder(), new MsgPackDecoder());
                    socketChannelPipeline.addLast(new MsgCryptoCodec());
                    socketChannelPipeline.addLast(new MsgDecompress());
                    socketChannelPipeline.addLast(new NettyClientHandler(SocketClient.this));
                }
            });
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
        }
    }

    @Override
    public void connect(String host, int port) {
        // Empty host or port 0 is ignored. Otherwise the address is stored and the connect runs on
        // the handler thread.
        if (TextUtils.isEmpty(host) || port == 0) return;
        this.ip = host;
        this.port = port;
        socketHandler.obtainMessage(SOCKET_CONNECT).sendToTarget();
    }

    @Override
    public void reConnect() {
        Logger.d(" socket 重新连接 ==> ");
        // Without a network it gives up at once instead of scheduling an attempt.
        if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance())) {
            stopReConnect();
        } else {
            connectCount += 1;
            // Delay grows with the count: attempt 1 waits 5 s, 2 waits 10 s, 3 waits 15 s; a
            // fourth call stops.
            int delay = connectCount * 5 * 1000;
            if (connectCount <= 3) {
                Logger.e(" socket 重新连接      : " + connectCount);
                // Drops any queued connect so only one is pending.
                socketHandler.removeMessages(SOCKET_CONNECT);
                socketHandler.sendEmptyMessageDelayed(SOCKET_CONNECT, delay);
            } else {
                stopReConnect();
            }
        }
    }

    private void stopReConnect() {
        closeConnect();
        connectCount = 0;
        socketHandler.removeMessages(SOCKET_CONNECT);
        // Observers learn the connection is given up; the counter restarts at 0 for the next
        // connect.
        notifyAllOnMainThread("onNetError");
    }

    @Override
    public void initHandlerContext(ChannelHandlerContext channelHandlerContext) {
        // A successful connection resets the backoff.
        connectCount = 0;
        mChannelHandler = channelHandlerContext;
        notifyAllOnMainThread("onConnectSuccess");
        Logger.d(" initHandlerContext --> " + mChannelHandler.hashCode());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable e) {
        Logger.e("连接异常中断 ....." + e.getMessage());
        // Runs on the Netty thread; the reconnect is posted so it runs on the handler thread.
        closeConnect();
        socketHandler.obtainMessage(SOCKET_RECONNECT).sendToTarget();
    }

    @Override
    public void receivePack(MessagePack pack) {
        Logger.e("收到的消息包 ====> " + pack);
        IMDispatcher.getInstance().dispatchPack(pack);
    }

    @Override
    public void sendPack(MessagePack pack) {
        if (pack != null) {
            // Only queued here. handleMessage drops the pack if no active channel exists when it
            // runs.
            socketHandler.obtainMessage(SEND_MESSAGE_PACK, pack).sendToTarget();
        }
    }

    @Override
    public void packetTimeoutException() {
        Logger.d(" 有协议包超时了 ");
        closeConnect();
        socketHandler.obtainMessage(SOCKET_RECONNECT).sendToTarget();
    }

    public boolean hasConnect() {
        // Looks at the last connect future's channel, unlike isConnected, which uses the stored
        // handler context.
        return mCurrentFuture != null && (mCurrentFuture.channel().isOpen() || mCurrentFuture.channel().isActive());
    }

    @Override
    public boolean isConnected() {
        synchronized (this) {
            return mChannelHandler != null && mChannelHandler.channel().isActive();
        }
    }

    public void closeConnect() {
        close();
    }

    private void close() {
        if (mChannelHandler != null) {
            // Nulling the context makes later sends drop their packs until initHandlerContext sets
            // a new one.
            mChannelHandler.close();
            mChannelHandler = null;
        }
        Logger.d(" socket 关闭连接 ==> ");
    }

    //退出线程
    private void closeWorkThread() {
        // quitSafely, from API 18, still delivers messages already due; quit discards every
        // pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.getLooper().quitSafely();
        } else {
            handlerThread.getLooper().quit();
        }
        socketHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEND_MESSAGE_PACK:
                // Local copy because close may null the field from the Netty thread between the
                // check and the write.
                ChannelHandlerContext context = mChannelHandler;
                if (context != null && context.channel().isActive()) {
                    MessagePack pack = (MessagePack) msg.obj;
                    context.writeAndFlush(pack);
                    Logger.e("发出的消息包 ====> " + pack);
                }
                break;
            case SOCKET_CONNECT:
                processConnecting(ip, port);
                break;
            case SOCKET_RECONNECT:
                reConnect();
                break;
        }
        return true;
    }

    private void processConnecting(String host, int port) {
        Logger.d(" socket 连接    ==> ");
        try {
            // Skips the attempt if an active channel already exists or the address is unset.
            if (!TextUtils.isEmpty(host) && port != 0 && !isConnected()) {
                notifyAllOnMainThread("onSocketConnecting");
                // sync blocks the handler thread until the connect succeeds or throws;
                // initHandlerContext is called separately once the channel becomes active.
                mCurrentFuture = bootstrap.connect(new InetSocketAddress(host, port)).sync();
            } else {
                Logger.d("正在连接中或请检查 IP 端口配置");
            }
            Logger.d(" socket 客户端 初始化  ==> ");
        } catch (Exception e) {
            Logger.e("connect failed  " + e.getMessage());
            e.printStackTrace();
            // A failed attempt goes through reConnect, which counts it toward the three-try limit.
            socketHandler.obtainMessage(SOCKET_RECONNECT).sendToTarget();
        }
    }

}
