/*
 * Holds the single LAN TCP connection to a gateway on port 8033 through Netty, sends text messages
 * over it and keeps it alive with a heartbeat. connect builds the bootstrap and connects on a new
 * background thread, then starts a HeartBeatThread that pings every 10 seconds while a channel is
 * held. LanTCPClientHandler reports activation and each received message through newMsg(false),
 * which refreshes lastTime, and a closed channel through newMsg(true), which tears the connection
 * down. socketChannel is shared across threads: send and isConnect read it, disconnect clears it,
 * and the handler also assigns it when the channel becomes active.
 */
package com.cyterel.smarthome.lan.socket;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.socket.MyDecoder;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;

public class LanTCPClient implements LanTCPClientHandler.OnNewMsgListener {
    /**
     * Silence limit in milliseconds, 30 000.
     */
    private final long LIMIT_TIME = 30 * 1000;
    public static LanTCPClient client;

    private int port = 8033;

    private EventLoopGroup eventLoopGroup;
    SocketChannel socketChannel = null;
    private ChannelFuture future = null;
    /**
     * Time of the last activity the handler reported; while it is 0 the timeout check is skipped.
     */
    private long lastTime = 0;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized LanTCPClient getInstance() {
        if (client == null) {
            client = new LanTCPClient();
        }
        return client;
    }

    public void connect(final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bootstrap b = new Bootstrap();
                try {
                    // A new event loop group is made for each connect call and kept in the field
                    // so disconnect can shut it down.
                    EventLoopGroup eventLoopGroup = new NioEventLoopGroup();
                    LanTCPClient.this.eventLoopGroup=eventLoopGroup;
                    b.channel(NioSocketChannel.class);
                    b.option(ChannelOption.SO_KEEPALIVE, true);
                    b.group(eventLoopGroup);
                    b.remoteAddress(address, port);
                    b.handler(new ChannelInitializer<SocketChannel>() {

                        @Override
                        protected void initChannel(SocketChannel socketChannel) {
                            // MyDecoder runs ahead of the handler, so the handler receives
                            // whatever the decoder emits.
                            socketChannel.pipeline()
                                    .addLast(new MyDecoder());
                            LanTCPClientHandler clientHandler = new LanTCPClientHandler();
                            // The handler reports activity and closure back to this client through
                            // newMsg.
                            clientHandler.setNewMsgListener(LanTCPClient.this);
                            socketChannel.pipeline().addLast(clientHandler);
                        }
                    });
                } catch (Exception e) {
                    Log.i("netty exception", e.toString());
                }
                try {
                    ChannelFuture f = null;
                    // sync blocks this background thread until the attempt completes; a failure
                    // throws, is logged, and leaves socketChannel unset here.
                    f = b.connect(new InetSocketAddress(address, port)).sync();
                    future = f;
                    if (future.isSuccess()) {
                        socketChannel = (SocketChannel) future.channel();
                    }
                } catch (Exception e) {
                    Log.i("netty exception", e.toString());
                    System.out.println("无法连接----------------");
                }
                // Started whether or not the connect succeeded; its loop ends at once if no
                // channel is held at that moment.
                new HeartBeatThread().start();

            }
        }).start();
    }

    private void ping() {
        // The JSON line ends with a newline; [uuid] is replaced by the application's union id.
        String pingJson = "{\"api\":\"REQUEST_HEART_BEAT\",\"data\":{\"uuid\":\"[uuid]\"}}\n";
        String realJson = pingJson.replace("[uuid]", MyApplication.getInstance().getUnionid());
        send(realJson);
    }

    public void send(String msg) {
        if (socketChannel != null) {
            // Encodes the text as UTF-8 and writes it asynchronously; with no channel the message
            // is dropped and only logged.
            ByteBuf bb = Unpooled.wrappedBuffer(msg.getBytes(CharsetUtil.UTF_8));
            socketChannel.writeAndFlush(bb);
            Log.i("LanSend", msg);
        } else {
            Log.i("LanSend", "socketChannel == null");
        }
    }

    public boolean isConnect() {
        return socketChannel != null;
    }

    /**
     * Nulls each resource after releasing it, so a repeated call does nothing; clearing
     * socketChannel also ends the heartbeat loop.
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

    @Override
    public void newMsg(boolean disconnect) {
        if (disconnect) {
            disconnect();
        } else {
            lastTime = System.currentTimeMillis();
        }
    }

    class HeartBeatThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Each pass either drops the connection after more than 30 seconds without activity or
            // sends a ping, then waits 10 seconds. Example: if the last activity was at 0 s and
            // nothing arrives, pings go out at 10, 20 and 30 s, and at 40 s the gap of 40 000 ms
            // exceeds the limit, so disconnect runs and the loop ends.
            while (isConnect()) {
                long currentTime = System.currentTimeMillis();
                if (lastTime != 0 && currentTime - lastTime > LIMIT_TIME) {
                    disconnect();
                } else {
                    ping();
                }
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
