/*
 * Stand-in for the gateway's LAN side (not the real firmware): what LAN mode (com.cyterel.smarthome.lan) talks to.
 *  - discovery: UDP on 127.0.0.1:8033 by default; a datagram {"api":"REQUEST_GATEWAY_IP","data":{"uuid":unionid}}
 *    from an account bound to the gateway is answered, to the sender, with
 *    {"api":"RESPONSE_GATEWAY_IP","data":{"ip":<tcp host>,"port":<tcp port>,"level":<the account's level>,"gw_mac":..}};
 *    accounts that are not bound get no answer, like a gateway that is not theirs;
 *  - the link: TCP on 127.0.0.1:8033 by default, newline-ended JSON lines. REQUEST_HEART_BEAT is answered with
 *    RESPONSE_HEART_BEAT; REQUEST_SCENE, REQUEST_ROOM, REQUEST_DEVICE, REQUEST_ALL_DEVICE_STATE with RESPONSE_SCENE
 *    [{sce_id, sce_name, sce_yxbz}], RESPONSE_ROOM [{id, name}], RESPONSE_DEVICE [{dev_id, dev_level, hw_code, dev_name,
 *    dev_type, dev_port, dev_pic, room_name, dev_mac}], RESPONSE_ALL_DEVICE_STATE {mac:{port:sta}}; REQUEST_CONTROL
 *    {cmd} and REQUEST_RUN_SCENE {sce_id} change the state, and every state change (from here or from the cloud
 *    socket) is pushed as RESPONSE_DEVICE_STATE {"dev_sta":{s, m, p, dev_id}}.
 * All from the same GatewayState the cloud-socket stand-in uses, for one gateway (its mac).
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.json.JSONException;
import org.json.JSONObject;

public class LanGatewayStandIn implements GatewayState.Listener {

    /** The port LanUDPServer broadcasts to and LanTCPClient connects to. */
    public static final int DEFAULT_PORT = 8033;
    static final String HOST = "127.0.0.1";

    private final GatewayState state;
    private final String gwMac;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final Set<Link> links = new CopyOnWriteArraySet<>();
    private volatile boolean running = true;

    private LanGatewayStandIn(GatewayState state, String gwMac, ServerSocket tcp, DatagramSocket udp) {
        this.state = state;
        this.gwMac = gwMac;
        this.tcp = tcp;
        this.udp = udp;
    }

    public static LanGatewayStandIn start(GatewayState state, String gwMac, int tcpPort, int udpPort) throws IOException {
        InetAddress host = InetAddress.getByName(HOST);
        ServerSocket tcp = new ServerSocket(tcpPort, 50, host);
        DatagramSocket udp;
        try {
            udp = new DatagramSocket(new InetSocketAddress(host, udpPort));
        } catch (IOException e) {
            tcp.close();
            throw e;
        }
        LanGatewayStandIn s = new LanGatewayStandIn(state, gwMac, tcp, udp);
        state.addListener(s);
        Thread a = new Thread(s::acceptLoop, "lan-stand-in-accept");
        a.setDaemon(true);
        a.start();
        Thread d = new Thread(s::discoveryLoop, "lan-stand-in-discovery");
        d.setDaemon(true);
        d.start();
        return s;
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public String gwMac() {
        return gwMac;
    }

    public void stop() throws IOException {
        running = false;
        state.removeListener(this);
        udp.close();
        tcp.close();
        for (Link l : links) l.close();
    }

    // ---------------------------------------------------------------- discovery

    private void discoveryLoop() {
        byte[] buf = new byte[4096];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                String msg = new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.UTF_8).trim();
                JSONObject in = new JSONObject(msg);
                if (!"REQUEST_GATEWAY_IP".equals(in.optString("api"))) continue;
                JSONObject data = in.optJSONObject("data");
                JSONObject auth = state.auth(gwMac, data == null ? null : data.optString("uuid"));
                if (auth == null) continue;
                JSONObject out = new JSONObject().put("api", "RESPONSE_GATEWAY_IP").put("data", new JSONObject().put("ip", HOST)
                        .put("port", String.valueOf(tcpPort())).put("level", auth.optString("level", "1")).put("gw_mac", gwMac));
                byte[] b = (out.toString() + "\n").getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
            } catch (JSONException e) {
                // not a discovery request
            } catch (IOException e) {
                if (running) System.out.println("lan stand-in: udp " + e);
            }
        }
    }

    // ---------------------------------------------------------------- TCP link

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = tcp.accept();
                Link l = new Link(socket);
                links.add(l);
                Thread t = new Thread(() -> serve(l), "lan-stand-in-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.out.println("lan stand-in: accept " + e);
            }
        }
    }

    final class Link {
        final Socket socket;
        private final OutputStream out;
        volatile String uuid;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(String api, Object data) {
            try {
                JSONObject o = new JSONObject().put("api", api).put("data", data);
                out.write((o.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (JSONException | IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Link l) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(l.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                try {
                    handle(l, new JSONObject(line));
                } catch (JSONException e) {
                    System.out.println("lan stand-in: bad line " + line + ": " + e);
                }
            }
        } catch (IOException e) {
            // link gone
        } finally {
            l.close();
            links.remove(l);
        }
    }

    void handle(Link l, JSONObject in) throws JSONException {
        String api = in.optString("api");
        JSONObject data = in.optJSONObject("data");
        if (data == null) data = new JSONObject();
        String uuid = data.optString("uuid");
        if (state.auth(gwMac, uuid) == null) {
            // only accounts bound to this gateway may use it
            l.send("RESPONSE_ERROR", new JSONObject().put("request", api).put("msg", "account not bound to this gateway"));
            return;
        }
        l.uuid = uuid;
        switch (api) {
            case "REQUEST_HEART_BEAT":
                l.send("RESPONSE_HEART_BEAT", new JSONObject().put("uuid", uuid));
                break;
            case "REQUEST_SCENE":
                l.send("RESPONSE_SCENE", state.lanScenes(gwMac));
                break;
            case "REQUEST_ROOM":
                l.send("RESPONSE_ROOM", state.lanRooms(gwMac));
                break;
            case "REQUEST_DEVICE":
                l.send("RESPONSE_DEVICE", state.lanDevices(gwMac));
                break;
            case "REQUEST_ALL_DEVICE_STATE":
                l.send("RESPONSE_ALL_DEVICE_STATE", state.states(gwMac, true));
                break;
            case "REQUEST_CONTROL":
                // the new states come back as pushes (event below)
                state.control(gwMac, data.optString("cmd"));
                break;
            case "REQUEST_RUN_SCENE":
                if (!state.runScene(gwMac, data.optString("sce_id")))
                    l.send("RESPONSE_ERROR", new JSONObject().put("request", api).put("msg", "no such scene"));
                break;
            default:
                l.send("RESPONSE_ERROR", new JSONObject().put("request", api).put("msg", "unknown request"));
                break;
        }
    }

    @Override
    public void event(String mac, String kind, JSONObject data) {
        if (!gwMac.equals(mac)) return;
        try {
            for (Link l : links) {
                if (l.uuid == null) continue;
                if (GatewayState.DEV_STA.equals(kind)) l.send("RESPONSE_DEVICE_STATE", new JSONObject().put("dev_sta", data));
                else if (GatewayState.LIST_CHANGED.equals(kind)) l.send("RESPONSE_DEVICE", state.lanDevices(gwMac));
            }
        } catch (JSONException e) {
            System.out.println("lan stand-in: push failed " + e);
        }
    }
}
