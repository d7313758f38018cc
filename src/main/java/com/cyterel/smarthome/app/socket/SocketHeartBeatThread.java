/*
 * Runs a loop every 3 seconds that pings through NettyClient and asks a listener to reconnect when
 * no message has been recorded for too long. Callers record incoming traffic with beat, which
 * moves the last-message time and resets the retry count. The first four reconnects use a
 * 15-second silence limit, later ones 30 seconds, and only the first also disconnects the client.
 * Separately, every pass requests a reconnect while the app is not verified or not logged in.
 * stopThread sets a flag that is checked at the top of each pass.
 */
package com.cyterel.smarthome.app.socket;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;

/**
 * 心跳检测线程
 */
public class SocketHeartBeatThread extends Thread {

    /**
     * Time in milliseconds of the last message or timeout reconnect, compared against
     * System.currentTimeMillis().
     */
    private long lastTime;

    public OnSocketReconnectListener onSocketReconnectListener;

    private boolean stop = false;

    private final long LIMIT_TIME_LONG = 30 * 1000L;
    private final long LIMIT_TIME_SHORT = 15 * 1000L;
    private final long FIRST_CONNECT_TIME = 5 * 1000L;

    /**
     * Number of timeout reconnects since the last beat. It selects the short or the long limit.
     */
    private int tryCount = 0;

    public SocketHeartBeatThread(long lastBeatTime) {
        this.lastTime = lastBeatTime;
    }

    @Override
    public void run() {
        super.run();
        while (!stop) {
            Log.i("HeartBeatLog", "stop == " + stop);
            Log.i("HeartBeatLog", "System.currentTimeMillis() - lastTime == " + (System.currentTimeMillis() - lastTime));
            Log.i("HeartBeatLog", "isVerify == " + MyApplication.getInstance().isVerify());
            Log.i("HeartBeatLog", "isLogin == " + MyApplication.getInstance().isLogin());

            // This request is independent of the timers. It repeats on every pass and changes
            // neither tryCount nor lastTime.
            if ((!MyApplication.getInstance().isVerify() || !MyApplication.getInstance().isLogin())
                    && onSocketReconnectListener != null) {
                onSocketReconnectListener.onReconnect();
            }

            //多次重试后30s、否则15s内没收到消息，发起重连
            if (tryCount > 3) {
                if (System.currentTimeMillis() - lastTime > LIMIT_TIME_LONG) {
                    //发起重连操作
                    if (onSocketReconnectListener != null) {
                        tryCount ++;
                        lastTime = System.currentTimeMillis();
                        onSocketReconnectListener.onReconnect();
                    }
                }
            } else {
                // Example: with a beat at t=0 and silence afterwards, reconnects happen at about
                // 15, 30, 45 and 60 seconds, then about every 30 seconds. Each time is rounded up
                // to the 3-second pass.
                if (System.currentTimeMillis() - lastTime > LIMIT_TIME_SHORT) {
                    //发起重连操作
                    if (tryCount == 0) {
                        // Only the first timeout drops the current connection. Without a listener,
                        // tryCount and lastTime never move, so this disconnect repeats on every
                        // pass.
                        NettyClient.getInstance().disconnect();
                    }
                    if (onSocketReconnectListener != null) {
                        tryCount ++;
                        // Reset so the next limit is measured from this reconnect.
                        lastTime = System.currentTimeMillis();
                        onSocketReconnectListener.onReconnect();
                    }
                }
            }

            Log.i("HeartBeatLog", "心跳");
            // Pings on every pass whether or not a channel is held.
            NettyClient.getInstance().ping();
            try {
                // Interrupts are printed and ignored, so only stopThread ends the loop.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call on each received message, passing its time in milliseconds.
     */
    public void beat(long lastBeatTime) {
        this.lastTime = lastBeatTime;
        tryCount = 0;
    }

    public void setOnSocketReconnectListener(OnSocketReconnectListener listener) {
        this.onSocketReconnectListener = listener;
    }

    public void stopThread() {
        this.stop = true;
    }

    public interface OnSocketReconnectListener {
        void onReconnect();
    }
}
