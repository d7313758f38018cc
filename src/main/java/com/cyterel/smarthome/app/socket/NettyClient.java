/*
 * Keeps one process-wide TCP connection to a settable host and port using Netty. connect builds a
 * bootstrap on a new thread, with a pipeline of an idle-state handler followed by
 * NettyClientHandler, and starts one connection attempt. A successful attempt stores the channel,
 * which ping and send then write to. disconnect closes that channel and shuts down the event loop
 * group. Retrying means calling connect again, and once more than 12 attempts have been made since
 * the last success, each further attempt posts CheckLanEven on the EventBus.
 */
package com.cyterel.smarthome.app.socket;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthomemvp.even.CheckLanEven;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;

public class NettyClient {

    public static NettyClient client;
    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;
    /**
     * 重连次数
     */
    private int reconnectCount = 0;

    private int port = 27410;
    private String host = "203.0.113.10";
    /**
     * Set only when an attempt succeeds and cleared only by disconnect. send checks it for null,
     * while ping relies on its catch block instead.
     */
    private SocketChannel socketChannel = null;
    private ChannelFuture future = null;

    /**
     * Because this is synchronized, concurrent first calls still create only one instance.
     */
    public synchronized static NettyClient getInstance() {
        if (client == null) client = new NettyClient();
        return client;
    }

    /**
     * Returns at once, and each call builds its bootstrap and event loop group on a fresh thread.
     * host and port are read when that thread runs, not at the moment connect is called.
     */
    public synchronized void connect(ConnectedCallback connectedCallback) {
        Log.i("nettyConnect", "connect");
        Log.i("nettyConnect", "host == " + this.host);
        new Thread(new Runnable() {
            @Override
            public void run() {
                bootstrap = new Bootstrap();
                try {
                    eventLoopGroup = new NioEventLoopGroup();
                    bootstrap.channel(NioSocketChannel.class);
                    bootstrap.option(ChannelOption.SO_KEEPALIVE, true);

                    bootstrap.group(eventLoopGroup);

                    bootstrap.remoteAddress(host, port);

                    bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel socketChannel) {
                            // The reader goes idle after 30 seconds without input and the writer
                            // after 7 seconds without output. No all-idle event is produced.
                            socketChannel.pipeline().addLast(new IdleStateHandler(30, 7, 0));
                            socketChannel.pipeline().addLast(new NettyClientHandler());
                        }
                    });

                    doConnect(connectedCallback);

                } catch (Exception e) {
                    Log.i("netty exception", e.toString());
                }
            }
        }).start();
    }

    private void doConnect(ConnectedCallback connectedCallback) {
        // Counted before the attempt resolves and reset to zero only on success, so it is the
        // number of attempts since the last success.
        reconnectCount ++;

        Log.i("NettyBeatLog", "尝试连接");
        future = bootstrap.connect(new InetSocketAddress(host, port));
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(final ChannelFuture f) throws Exception {
                if (f.isSuccess()) {
                    Log.i("NettyBeatLog", "连接成功");
                    reconnectCount = 0;
                    socketChannel = (SocketChannel) f.channel();
                    // Runs on the event loop thread after a 200 ms sleep. The callback fires only
                    // while the app is not logged in.
                    Thread.sleep(200);
                    if (connectedCallback != null && !MyApplication.getInstance().isLogin()) {
                        connectedCallback.onConnected();
                    }
                } else {
                    Log.i("NettyBeatLog", "连接失败 " + reconnectCount);
                }
            }
        });
        // Checked right after the attempt starts, before its result is known. So the 13th and
        // later consecutive attempts post the event even if that attempt then succeeds.
        if (reconnectCount > 12) {
            Log.i("NettyBeatLog", "Post CheckLanEven");

            EventBus.getDefault().post(new CheckLanEven());
        }
    }

    public void ping() {
        try {
            Log.i("netty ping", "ping");
            // The keep-alive is a one-line JSON object ended by LF.
            String keepLive = "{\"pong\":\"\"}\n";
            ByteBuf keepLiveBB = Unpooled.wrappedBuffer(keepLive.getBytes());
            // Throws NullPointerException when no channel is held, and the catch only logs it.
            socketChannel.writeAndFlush(keepLiveBB);
        } catch (Exception e) {
            Log.i("netty", e.toString());
        }
    }

    public void send(String data) {
        if (socketChannel != null) {
            // Writes the string as UTF-8 bytes exactly as given. Unlike ping, it adds no line
            // ending.
            ByteBuf keepLiveBB = Unpooled.wrappedBuffer(data.getBytes(CharsetUtil.UTF_8));
            if (socketChannel != null) socketChannel.writeAndFlush(keepLiveBB);
            Log.i("nettySend", data);
        } else {
            Log.i("nettySend", "socketChannel == null");
        }

    }

    /**
     * Only checks whether a channel is held. It does not ask whether that channel is still active.
     */
    public boolean isConnect() {
        return socketChannel != null;
    }

    /**
     * Closes the channel first, then shuts down the loop group. Both fields are set to null so the
     * next connect starts fresh, and errors are printed and swallowed.
     */
    public void disconnect() {
        try {
            if (socketChannel != null) {
                socketChannel.close();
                socketChannel = null;
            }
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
                eventLoopGroup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHost(String host) {
        Log.i("HostLog", "host == " + host);
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * Like setHost, only affects connect calls made after this one.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }


    /**
     * Notified after a successful connect, but only while the app is not logged in.
     */
    public interface ConnectedCallback {
        void onConnected();
    }
}
