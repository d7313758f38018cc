/*
 * Runs gateway discovery on one background thread. start() opens a broadcast-capable UDP socket;
 * on each pass, while curIp is empty, the thread broadcasts a REQUEST_GATEWAY_IP message and then
 * waits up to BROADCAST_INTERVAL for a datagram. Incoming RESPONSE_GATEWAY_IP messages are parsed
 * into an IP and a level and handed to the listener. handle() never sets curIp itself, so
 * broadcasting continues until the caller sets it, and stop() ends the loop by clearing running
 * and closing the socket.
 */
package com.cyterel.smarthome.lan.socket;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.JsonUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * Finds the gateway on the local network. While no gateway IP is in use it broadcasts
 * {"api":"REQUEST_GATEWAY_IP","data":{"uuid":...}} every few seconds on the LAN port and
 * listens for the answer {"api":"RESPONSE_GATEWAY_IP","data":{"ip":...,"level":...}} (level:
 * the user's level on that gateway). Each answer is reported to the {@link OnGetIPListener},
 * on the listener thread.
 */
public class LanUDPServer {

    /**
     * Called on the LanUDPServer thread once per answer received, so repeated answers report the
     * same gateway again.
     */
    public interface OnGetIPListener {
        void onGetIP(String ip, int level);
    }

    private static final String TAG = "NettyUdp";
    /** the gateway listens on the same port number as its TCP server */
    public static final int PORT = 8033;
    /**
     * Also serves as the receive timeout, so a quiet network still gets a broadcast about every 3
     * s.
     */
    private static final int BROADCAST_INTERVAL = 3000;
    /** level used when the answer carries none: the lowest, so gated actions stay locked */
    private static final int DEFAULT_LEVEL = 8;

    /**
     * These three are written by callers and read by the loop thread, hence volatile.
     */
    private volatile boolean running = false;
    private volatile String curIp;
    private volatile OnGetIPListener onGetIPListener;
    private DatagramSocket socket;
    private Thread thread;

    public void setOnGetIPListener(OnGetIPListener listener) {
        this.onGetIPListener = listener;
    }

    /**
     * The IP of the gateway in use; while it is set no discovery is broadcast. null starts the
     * discovery again (after a disconnect).
     */
    public void setCurIp(String ip) {
        this.curIp = ip;
    }

    public String getCurIp() {
        return curIp;
    }

    public synchronized void start() {
        // A second start while running does nothing.
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "LanUDPServer");
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (socket != null) {
            // Closing the socket makes a blocked receive fail at once; with running already false,
            // the loop then exits without its error sleep.
            socket.close();
        }
        if (thread != null) {
            // The interrupt ends an error sleep in progress, which also leaves the loop.
            thread.interrupt();
            thread = null;
        }
    }

    private void loop() {
        try {
            // bound to the LAN port when it is free, so gateway answers sent to that port arrive
            // too; else to any port (answers go back to the sender's port)
            try {
                socket = new DatagramSocket(null);
                // Address reuse must be set before binding, which is why the socket is created
                // unbound.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(PORT));
            } catch (SocketException e) {
                if (socket != null) {
                    socket.close();
                }
                socket = new DatagramSocket();
            }
            socket.setBroadcast(true);
            socket.setSoTimeout(BROADCAST_INTERVAL);
        } catch (SocketException e) {
            Log.i(TAG, "socket: " + e);
            running = false;
            return;
        }
        // Datagrams longer than 2048 bytes are cut to the buffer size.
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                // Checked on every pass, so after any received packet, not only after a timeout,
                // another request goes out while no IP is set.
                if (TextUtils.isEmpty(curIp)) {
                    sendRequest();
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String msg = new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8")).trim();
                handle(msg, packet.getAddress());
            } catch (SocketTimeoutException e) {
                // nothing came in: broadcast again
            } catch (Exception e) {
                // Other failures are logged and followed by one interval of sleep so the loop does
                // not spin; an interrupt during the sleep ends it. After stop() nothing is logged.
                if (running) {
                    Log.i(TAG, "receive: " + e);
                    try {
                        Thread.sleep(BROADCAST_INTERVAL);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
        }
        if (socket != null) {
            socket.close();
        }
    }

    private void sendRequest() throws Exception {
        String uuid = MyApplication.getInstance().getUnionid();
        // A missing id is sent as an empty uuid string; the message ends with a newline.
        String json = "{\"api\":\"REQUEST_GATEWAY_IP\",\"data\":{\"uuid\":\"" + (uuid == null ? "" : uuid) + "\"}}\n";
        byte[] data = json.getBytes(Charset.forName("UTF-8"));
        // system property smarthome.lan ("host:port"), when set, is where the request goes instead of
        // the Wi-Fi broadcast (a gateway, or its stand-in, on this machine)
        String lan = System.getProperty("smarthome.lan");
        // The property is split at its last colon, e.g. "localhost:9000" gives host localhost and
        // port 9000; without the property, the Wi-Fi broadcast address and PORT are used.
        InetAddress address = lan != null ? InetAddress.getByName(lan.substring(0, lan.lastIndexOf(':'))) : broadcastAddress();
        if (address == null) {
            // No address means no request on this pass; the loop still waits for answers.
            return;
        }
        socket.send(new DatagramPacket(data, data.length, address, lan != null ? Integer.parseInt(lan.substring(lan.lastIndexOf(':') + 1)) : PORT));
    }

    /**
     * The broadcast address of the Wi-Fi network (from its DHCP lease), or null when there is no
     * Wi-Fi lease (then nothing is sent).
     */
    private InetAddress broadcastAddress() throws Exception {
        try {
            WifiManager wifi = (WifiManager) MyApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
            if (dhcp != null && dhcp.ipAddress != 0 && dhcp.netmask != 0) {
                int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
                byte[] quads = new byte[4];
                for (int k = 0; k < 4; k++) {
                    // The low byte of the int is taken as the first octet.
                    quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
                }
                return InetAddress.getByAddress(quads);
            }
        } catch (Exception e) {
            Log.i(TAG, "broadcast address: " + e);
        }
        return null;
    }

    private void handle(String msg, InetAddress from) {
        Log.i(TAG, "udp msg == " + msg);
        String api = JsonUtils.jsonStringToString(msg, "api");
        // Anything else, including this socket's own request if the broadcast comes back to it, is
        // ignored.
        if (!"RESPONSE_GATEWAY_IP".equals(api)) {
            return;
        }
        String data = JsonUtils.jsonStringToString(msg, "data");
        String ip = data == null ? null : JsonUtils.jsonStringToString(data, "ip");
        if (TextUtils.isEmpty(ip) && from != null) {
            // An answer without an ip uses the sender's address.
            ip = from.getHostAddress();
        }
        // A missing or non-numeric level falls back to DEFAULT_LEVEL.
        int level = DEFAULT_LEVEL;
        try {
            String l = data == null ? null : JsonUtils.jsonStringToString(data, "level");
            if (!TextUtils.isEmpty(l)) {
                level = Integer.parseInt(l.trim());
            }
        } catch (NumberFormatException e) {
            level = DEFAULT_LEVEL;
        }
        // Read once into a local, so the null check and the call use the same listener even if it
        // is replaced meanwhile.
        OnGetIPListener listener = onGetIPListener;
        if (listener != null && !TextUtils.isEmpty(ip)) {
            listener.onGetIP(ip, level);
        }
    }
}
