/*
 * Stand-in for the cloud socket server (not the real service) that relays the app to its gateway: TCP on
 * 127.0.0.1:27410 by default (the port of the app's NettyClient), newline-ended JSON lines both ways.
 * The app sends {"api":"kjd","data":{"<request>":<arg>},...} (com.cyterel.smarthome.app.utils.SocketOperations) and
 * the ping {"pong":""}; every answer and push is one line {"api":"<DataIntFaceEnum name>","retcode":"0","retmsg":..,
 * "data":<payload>}, the shape NettyClientHandler reads (lists as JSON arrays, states as {mac:{port:sta}}, a device
 * state push as app_push_dev_sta {s, m, p, dev_id}). The answers come from the shared GatewayState; a command
 * (app_set_dev_sta, app_set_sce_sta) changes that state and every app logged in to the gateway, here or on the LAN,
 * gets the new state pushed.
 * Login (app_client_id) succeeds when the account (uuid) is bound to the gateway (auth table), as the real relay
 * only admits bound accounts; requests that need a gateway before a login get app_get_auth_timeout.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewaySocketStandIn implements GatewayState.Listener {

    /** NettyClient's port. */
    public static final int DEFAULT_PORT = 27410;

    private final GatewayState state;
    private final ServerSocket server;
    private final Set<Session> sessions = new CopyOnWriteArraySet<>();
    private volatile boolean running = true;

    private GatewaySocketStandIn(GatewayState state, ServerSocket server) {
        this.state = state;
        this.server = server;
    }

    public static GatewaySocketStandIn start(GatewayState state, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        GatewaySocketStandIn s = new GatewaySocketStandIn(state, server);
        state.addListener(s);
        Thread accept = new Thread(s::acceptLoop, "socket-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        state.removeListener(this);
        server.close();
        for (Session s : sessions) s.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Session s = new Session(socket);
                sessions.add(s);
                Thread t = new Thread(() -> serve(s), "socket-stand-in-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.out.println("socket stand-in: accept " + e);
            }
        }
    }

    private void serve(Session s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                try {
                    handle(s, new JSONObject(line));
                } catch (JSONException e) {
                    System.out.println("socket stand-in: bad line " + line + ": " + e);
                }
            }
        } catch (IOException e) {
            // connection gone
        } finally {
            s.close();
            sessions.remove(s);
        }
    }

    /** One connection of the app: who it is and which gateway it logged in to. */
    final class Session {
        final Socket socket;
        private final OutputStream out;
        volatile String unionid;
        volatile String gwMac;
        volatile String clientId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(JSONObject line) {
            try {
                out.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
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

    static JSONObject reply(String api, String retcode, String retmsg, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("api", api).put("retcode", retcode).put("retmsg", retmsg);
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject ok(String api, Object data) throws JSONException {
        return reply(api, "0", "ok", data);
    }

    /** The request name: the data key that names it (the login carries app_type and uuid beside app_client_id). */
    private static String requestOf(JSONObject data) {
        if (data.has("app_client_id")) return "app_client_id";
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.startsWith("app_")) return k;
        }
        return data.keys().hasNext() ? data.keys().next() : "";
    }

    void handle(Session s, JSONObject in) throws JSONException {
        if (in.has("pong")) {
            s.send(new JSONObject().put("pong", ""));
            return;
        }
        JSONObject data = in.optJSONObject("data");
        if (data == null || data.length() == 0) return;
        String req = requestOf(data);
        Object arg = data.opt(req);
        String text = arg == null || arg == JSONObject.NULL ? "" : arg.toString();
        JSONObject obj = arg instanceof JSONObject ? (JSONObject) arg : new JSONObject();

        // requests that need no gateway
        switch (req) {
            case "app_client_id": {
                String uuid = data.optString("uuid");
                if (state.auth(text, uuid) == null) {
                    s.send(reply(req, "1", "account not bound to this gateway", new JSONObject().put("gw_mac", text)));
                    return;
                }
                s.unionid = uuid;
                s.gwMac = text;
                // The client id is made on the spot from the gateway's client_prefix (or "gw") and
                // eight random characters; nothing registers it anywhere.
                s.clientId = state.info(text).optString("client_prefix", "gw") + "-" + UUID.randomUUID().toString().substring(0, 8);
                s.send(ok(req, state.loginInfo(text, uuid, s.clientId)));
                s.send(ok("app_gw_is_online", "true"));
                return;
            }
            case "app_get_gw_list":
                if (s.unionid == null) s.unionid = text;
                s.send(ok(req, state.gatewayList(text)));
                return;
            case "app_get_weather_data":
                s.send(ok(req, state.weather(text)));
                return;
            case "app_set_weather_data":
                state.setWeather(obj.optString("city_id"), obj.optString("weather"), obj.optString("temp"));
                s.send(ok("app_get_weather_data", state.weather(obj.optString("city_id"))));
                return;
            case "app_get_upload_file_name": {
                String ext = obj.optString("ext", "jpg");
                // Only a random file name is answered; no storage is set up for it and nothing is
                // uploaded.
                s.send(ok(req, new JSONObject().put("file_name", UUID.randomUUID().toString().replace("-", "") + "." + ext)));
                return;
            }
            default:
                break;
        }

        String gw = s.gwMac;
        if (gw == null || state.auth(gw, s.unionid) == null) {
            s.send(reply("app_get_auth_timeout", "1", "log in first", new JSONObject().put("request", req)));
            return;
        }
        String me = state.auth(gw, s.unionid).optString("id");
        switch (req) {
            case "app_set_gw_id":
                if (state.auth(text, s.unionid) == null) {
                    s.send(reply(req, "1", "account not bound to this gateway", text));
                } else {
                    s.gwMac = text;
                    s.send(ok(req, text));
                }
                break;
            case "app_get_dev_list":
                s.send(ok(req, state.deviceList(gw, me)));
                break;
            case "app_get_dev_type":
                s.send(ok(req, state.typeList()));
                break;
            case "app_get_room_list":
                s.send(ok(req, state.roomList(gw)));
                break;
            case "app_get_scene_list":
                s.send(ok(req, state.sceneList(gw)));
                break;
            case "app_get_user_key":
                s.send(ok(req, state.userKeys(gw, s.unionid)));
                break;
            case "app_set_user_key":
                state.setUserKeys(gw, s.unionid, arg instanceof JSONArray ? (JSONArray) arg : new JSONArray());
                s.send(ok(req, ""));
                break;
            case "app_get_dev_status":
                s.send(ok(req, state.states(gw, false)));
                break;
            case "app_get_hw_status":
                s.send(ok(req, state.irStates(gw)));
                break;
            case "app_set_dev_sta":
                // the new states come back as pushes (event below)
                state.control(gw, text);
                break;
            case "app_set_sce_sta":
                if (!state.runScene(gw, text)) s.send(reply(req, "1", "no such scene", text));
                break;
            case "app_get_hw_yxbz":
                s.send(ok(req, state.yxbz(text)));
                break;
            case "app_set_hw_yxbz":
                s.send(ok(req, state.submitYxbz(text)));
                break;
            case "app_set_video_sta":
                s.send(ok(req, new JSONObject().put("result", state.voice(gw, text))));
                break;
            case "app_music_get_list":
                s.send(ok(req, state.musicList(text)));
                break;
            case "app_music_get_sta":
                s.send(ok(req, state.musicState(text)));
                break;
            case "app_music_control":
                state.musicControl(obj.optString("mac"), obj.optString("type"), obj.optString("sta"));
                s.send(ok("app_music_get_sta", state.musicState(obj.optString("mac"))));
                break;
            case "app_set_gw_enable_add":
                if ("hw".equals(obj.optString("type"))) {
                    // an IR device on a forwarder joins no network: the gateway hands out the code the new device
                    // will be added under (app_add_dev)
                    int code = 0;
                    JSONArray list = state.deviceList(gw, null);
                    for (int i = 0; i < list.length(); i++) code = Math.max(code, GatewayState.num(list.getJSONObject(i).optString("dev_id")));
                    s.send(ok(req, String.valueOf(code + 1)));
                    break;
                }
                s.send(ok(req, new JSONObject().put("type", obj.optString("type")).put("mac", obj.optString("mac"))));
                state.openNetwork(gw, obj.optString("type", "zb"), obj.optString("mac"));
                break;
            case "app_set_gw_disable_add":
                state.closeNetwork(gw);
                s.send(ok(req, ""));
                break;
            case "app_add_dev":
                s.send(ok(req, new JSONObject().put("dev_id", state.addIrDevice(gw, obj))));
                break;
            case "app_del_dev":
                if (state.deleteDevice(gw, text)) s.send(ok(req, new JSONObject().put("dev_id", text)));
                else s.send(reply(req, "1", "no such device", new JSONObject().put("dev_id", text)));
                break;
            case "app_get_dev_sig": {
                JSONArray sig = state.signals(gw);
                for (int i = 0; i < sig.length(); i++) s.send(ok("app_push_dev_sig", sig.getJSONObject(i)));
                break;
            }
            case "app_get_push_upd_user":
                s.send(ok(req, ""));
                break;
            case "app_chg_admin":
                if (!state.changeAdmin(gw, s.unionid, obj.optString("auth_id_old"), obj.optString("auth_id_new")))
                    s.send(reply(req, "1", "only the administrator can hand over", obj));
                break;
            case "app_set_auth":
                if (!state.setLevel(gw, s.unionid, obj.optString("auth_id_sys"), obj.optString("auth_id_user"), obj.optString("auth_level")))
                    s.send(reply(req, "1", "only the administrator can change levels", obj));
                break;
            case "app_upd_user_name":
                state.setUserField(s.unionid, "nickname", obj.optString("name"));
                s.send(ok(req, new JSONObject().put("name", obj.optString("name"))));
                break;
            case "app_upd_user_imgurl":
                state.setUserField(s.unionid, "headimgurl", obj.optString("imgurl"));
                s.send(ok(req, new JSONObject().put("imgurl", obj.optString("imgurl"))));
                break;
            case "app_get_ezviz_token":
                s.send(ok(req, new JSONObject().put("token", state.ezvizToken(gw))));
                break;
            case "app_set_ezviz_token":
                state.setEzvizToken(gw, obj.optString("token"));
                s.send(ok(req, new JSONObject().put("token", obj.optString("token"))));
                break;
            case "app_get_blacklist":
                s.send(ok(req, state.blacklist(gw, obj.optString("user_id"))));
                break;
            case "app_set_blacklist": {
                boolean done = state.setBlacklist(gw, s.unionid, obj.optString("user_id"), obj.optString("dev_id"), obj.optString("mark"), obj.optString("type"));
                s.send(done ? ok(req, obj) : reply(req, "1", "only the administrator can ban", obj));
                break;
            }
            case "app_set_protection_pwd":
                if (!"0".equals(state.auth(gw, s.unionid).optString("level"))) {
                    s.send(reply(req, "1", "only the administrator can set the security password", null));
                } else {
                    state.setProtectionPassword(gw, obj.optString("protection_pwd"));
                    s.send(ok(req, new JSONObject().put("protection_pwd", obj.optString("protection_pwd"))));
                }
                break;
            case "app_get_lock_password_time":
                s.send(ok(req, state.lockPassword(obj.optString("dev_mac"))));
                break;
            case "app_set_lock_password_time":
                state.setLockPassword(obj);
                s.send(ok(req, new JSONObject().put("dev_mac", obj.optString("dev_mac"))));
                break;
            default:
                s.send(reply(req, "1", "unknown request " + req, null));
                break;
        }
    }

    /** Gateway events, sent to every app logged in to that gateway. */
    @Override
    public void event(String gwMac, String kind, JSONObject data) {
        try {
            JSONObject line;
            switch (kind) {
                case GatewayState.DEV_STA:
                    line = ok("app_push_dev_sta", data);
                    break;
                case GatewayState.DEV_ADD:
                    line = ok("app_push_dev_add", data);
                    break;
                case GatewayState.ENABLE_ADD_RETURN:
                    line = ok("gw_enable_add_return", data);
                    break;
                case GatewayState.HW_CODE:
                    line = ok("app_hw_learn_code", data);
                    break;
                case GatewayState.USERS_CHANGED:
                    line = ok("app_push_upd_user", data);
                    break;
                case GatewayState.DOORBELL:
                    line = ok("app_push_visual_doorbell", data);
                    break;
                case GatewayState.DEV_SIG:
                    line = ok("app_push_dev_sig", data);
                    break;
                case GatewayState.LIST_CHANGED:
                    line = null;
                    break;
                default:
                    return;
            }
            for (Session s : sessions) {
                if (!gwMac.equals(s.gwMac)) continue;
                if (line != null) {
                    s.send(line);
                } else {
                    // the device list changed: each app gets its (own, blacklist-filtered) list again
                    org.json.JSONObject a = state.auth(gwMac, s.unionid);
                    if (a != null) s.send(ok("app_get_dev_list", state.deviceList(gwMac, a.optString("id"))));
                }
            }
        } catch (JSONException e) {
            System.out.println("socket stand-in: push failed " + e);
        }
    }
}
