/*
 * Stand-in for the smart-home gateway itself (not the real hardware or its firmware): the devices, rooms, device
 * types, scenes, quick keys and settings of the gateways, kept in memory and shared by the two ways the app reaches a
 * gateway: the cloud socket (GatewaySocketStandIn, issue 6) and the LAN link (LanGatewayStandIn, issue 16).
 * Its rows live in the same tables the app API stand-in (CloudStandIn) serves over HTTP (dev_list, room, scene_list,
 * scene_mx, user_key, dev_type, auth, gw, weixin_user), so a device renamed through the app API shows up in the
 * socket's device list too. Seeded from gateway.json beside this file.
 *
 * Device commands are the hex frames com.cyterel.smarthome.device.utils.DeviceControlUtils builds, several joined by
 * commas: "011af1" <lsh> "02" <mac> then either "03" <cmd> <port> <tail> or, for RF sensors, the state itself.
 * cmd 20 sets: tail "0400" <len> <payload>, the payload being the state for most kinds, and for an IR air
 * conditioner <kt_type> <dev_id> "3001" <lid> <sta14>, for another IR remote <key> <dev_id> <lid>..., for a lock
 * "01" <len> <timestamp> <password> (open); 21 asks the state, 24 clears, 23 learns an IR code, 13 opens the
 * network for new devices. Each applied command changes the
 * kept state and is reported to the listeners as a state push {s, m, p, dev_id}.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayState {

    /** What happened on a gateway; the socket stand-ins turn it into their own messages. */
    public interface Listener {
        void event(String gwMac, String kind, JSONObject data);
    }

    /** A device's state changed (or was asked for): data {s, m, p, dev_id}. */
    public static final String DEV_STA = "dev_sta";
    /** A new device joined while the network was open: data {mac, type, num, pic}. */
    public static final String DEV_ADD = "dev_add";
    /** The device list changed (added, removed): data {}. */
    public static final String LIST_CHANGED = "list_changed";
    /** The network for new devices is open: data {type, mac}. */
    public static final String ENABLE_ADD_RETURN = "enable_add_return";
    /** An IR code was learned: data {m, s}. */
    public static final String HW_CODE = "hw_code";
    /** Users or their levels changed on the gateway: data {}. */
    public static final String USERS_CHANGED = "users_changed";
    /** A visual doorbell on the gateway's camera list was pressed: data {cam_id}. */
    public static final String DOORBELL = "doorbell";
    /** A device's signal strength, asked for with a frame's cmd 2f: data {m, s}. */
    public static final String DEV_SIG = "dev_sig";

    /** Lock state after an open command, and the state it falls back to (relocked) a few seconds later. */
    static final String LOCK_OPEN = "850100", LOCK_CLOSED = "050306";
    static final String WKQ_DEFAULT = "0000011300130808";

    final Object lock;
    final Map<String, List<JSONObject>> tables;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** Per gateway mac: ver_name, ver, protection_pwd, svr, home_page_num, client_prefix, ezviz_token. */
    final JSONObject gateways;
    private final JSONArray joinable;
    private final JSONObject defaultWeather;
    final Map<String, JSONObject> weather = new HashMap<>();
    /** IR code library entries (lid) and their review flag: 1 in use, 2 submitted. */
    final Map<String, String> yxbz = new HashMap<>();
    /** Temporary lock passwords by lock mac. */
    final Map<String, JSONObject> lockPasswords = new HashMap<>();
    /** Music boxes by mac: {playing, name, ex_VolumeCur, ex_PlayMode, store, list}. */
    final Map<String, JSONObject> music = new HashMap<>();
    private final Map<String, Boolean> addOpen = new HashMap<>();
    private int learned;

    /** On its own: the account tables of seed.json plus gateway.json. */
    public GatewayState() throws IOException, JSONException {
        this(new Object(), new HashMap<>());
        JSONObject seed = new JSONObject(CloudStandIn.read(GatewayState.class.getResourceAsStream("seed.json")));
        JSONObject t = seed.getJSONObject("tables");
        for (Iterator<String> it = t.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = t.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) table(name).add(rows.getJSONObject(i));
        }
    }

    /** Sharing the tables (and the lock) of the app API stand-in. */
    public GatewayState(CloudStandIn cloud) throws IOException, JSONException {
        this(cloud, cloud.tables);
        cloud.devListSent = gw -> fire(gw, LIST_CHANGED, new JSONObject());
    }

    private GatewayState(Object lock, Map<String, List<JSONObject>> tables) throws IOException, JSONException {
        this.lock = lock;
        this.tables = tables;
        JSONObject seed = new JSONObject(CloudStandIn.read(GatewayState.class.getResourceAsStream("gateway.json")));
        gateways = seed.getJSONObject("gateways");
        joinable = seed.optJSONArray("joinable") == null ? new JSONArray() : seed.getJSONArray("joinable");
        // Without a weather entry in gateway.json, every city gets the same fixed "Sunny", 22, and
        // weather() copies this for any city id it is asked about, where a real weather source
        // reports each city's own weather.
        defaultWeather = seed.optJSONObject("weather") == null ? new JSONObject().put("weather", "Sunny").put("temp", "22") : seed.getJSONObject("weather");
        JSONObject t = seed.getJSONObject("tables");
        synchronized (lock) {
            for (Iterator<String> it = t.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = t.getJSONArray(name);
                List<JSONObject> table = table(name);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // rows a shared table already holds for that gateway (e.g. from seed.json) win
                    if (!seeded(table, row)) table.add(row);
                }
            }
        }
    }

    private static boolean seeded(List<JSONObject> table, JSONObject row) {
        for (JSONObject r : table) {
            if (!row.has("gw_mac")) {
                if (r.optString("type").equals(row.optString("type")) && !r.has("gw_mac")) return true;
            } else if (r.optString("gw_mac").equals(row.optString("gw_mac")) && r.optString("id").equals(row.optString("id"))
                    && r.optString("xh").equals(row.optString("xh")) && r.optString("dev_id").equals(row.optString("dev_id"))) {
                return true;
            }
        }
        return false;
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void shutdown() {
        timer.shutdownNow();
    }

    /** Someone presses the doorbell with this camera id (what the doorbell's own push would report). */
    public void ringDoorbell(String gwMac, String camId) throws JSONException {
        fire(gwMac, DOORBELL, new JSONObject().put("cam_id", camId));
    }

    private void fire(String gwMac, String kind, JSONObject data) {
        for (Listener l : listeners) {
            try {
                l.event(gwMac, kind, data);
            } catch (RuntimeException e) {
                System.out.println("gateway stand-in: listener failed " + e);
            }
        }
    }

    private void fireAll(String gwMac, List<JSONObject> pushes) {
        for (JSONObject p : pushes) fire(gwMac, DEV_STA, p);
    }

    List<JSONObject> table(String name) {
        synchronized (lock) {
            List<JSONObject> t = tables.get(name);
            if (t == null) tables.put(name, t = new ArrayList<>());
            return t;
        }
    }

    private List<JSONObject> rows(String table, String gwMac) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) if (gwMac.equals(r.optString("gw_mac"))) out.add(r);
        return out;
    }

    private static List<JSONObject> sortedBy(List<JSONObject> rows, String key) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.sort(out, (a, b) -> Integer.compare(num(a.optString(key)), num(b.optString(key))));
        return out;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static String nextId(List<JSONObject> rows, String key) {
        int max = 0;
        for (JSONObject r : rows) max = Math.max(max, num(r.optString(key)) == Integer.MAX_VALUE ? 0 : num(r.optString(key)));
        return String.valueOf(max + 1);
    }

    // ---------------------------------------------------------------- gateways, users

    /** The binding of an account to a gateway (auth row), or null. */
    public JSONObject auth(String gwMac, String unionid) {
        synchronized (lock) {
            if (gwMac == null || unionid == null) return null;
            for (JSONObject a : table("auth"))
                if (gwMac.equals(a.optString("gw_mac")) && unionid.equals(a.optString("unionid"))) return a;
            return null;
        }
    }

    JSONObject authById(String gwMac, String authId) {
        for (JSONObject a : table("auth"))
            if (gwMac.equals(a.optString("gw_mac")) && authId.equals(a.optString("id"))) return a;
        return null;
    }

    /** The gateways bound to an account, as the app's GW_LIST_KEYWORD rows. */
    public JSONArray gatewayList(String unionid) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject a : table("auth")) {
                if (!a.optString("unionid").equals(unionid)) continue;
                String mac = a.optString("gw_mac");
                out.put(new JSONObject().put("auth_id", a.optString("id")).put("tag", a.optString("tag"))
                        .put("room_mc", gwName(mac)).put("user_level", a.optString("level", "1")).put("gw_mac", mac)
                        .put("svr", info(mac).optString("svr", "")));
            }
            return out;
        }
    }

    String gwName(String mac) {
        for (JSONObject g : table("gw")) if (mac.equals(g.optString("mac"))) return g.optString("gw_name");
        return "";
    }

    /** The gateway's own settings (created empty for a gateway gateway.json does not name). */
    JSONObject info(String mac) {
        synchronized (lock) {
            JSONObject i = gateways.optJSONObject(mac);
            if (i == null) {
                i = new JSONObject();
                try {
                    gateways.put(mac, i);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return i;
        }
    }

    /** What a login answers: the gateway's name and version and the user's profile. */
    public JSONObject loginInfo(String gwMac, String unionid, String clientId) throws JSONException {
        synchronized (lock) {
            JSONObject i = info(gwMac);
            JSONObject user = user(unionid);
            JSONObject a = auth(gwMac, unionid);
            return new JSONObject().put("client_id", clientId).put("gw_mac", gwMac).put("gw_name", gwName(gwMac))
                    .put("ver_name", i.optString("ver_name")).put("ver", i.optString("ver"))
                    .put("nickname", user.optString("nickname")).put("headimgurl", user.optString("headimgurl"))
                    .put("home_page_num", i.optString("home_page_num", "0")).put("protection_pwd", i.optString("protection_pwd"))
                    .put("user_level", a == null ? "" : a.optString("level")).put("auth_id", a == null ? "" : a.optString("id"));
        }
    }

    JSONObject user(String unionid) throws JSONException {
        for (JSONObject u : table("weixin_user")) if (u.optString("unionid").equals(unionid)) return u;
        JSONObject u = new JSONObject().put("unionid", unionid).put("openid", unionid).put("nickname", "");
        table("weixin_user").add(u);
        return u;
    }

    public void setUserField(String unionid, String field, String value) throws JSONException {
        synchronized (lock) {
            user(unionid).put(field, value);
        }
    }

    /** Makes another user the gateway's administrator; only the administrator (level 0) may. */
    public boolean changeAdmin(String gwMac, String byUnionid, String oldAuthId, String newAuthId) {
        synchronized (lock) {
            JSONObject me = auth(gwMac, byUnionid);
            JSONObject old = authById(gwMac, oldAuthId), neu = authById(gwMac, newAuthId);
            if (me == null || old != me || !"0".equals(me.optString("level")) || neu == null) return false;
            try {
                old.put("level", "1");
                neu.put("level", "0").put("yxrq", "202001010101");
            } catch (JSONException e) {
                return false;
            }
        }
        fire(gwMac, USERS_CHANGED, new JSONObject());
        return true;
    }

    /** Sets a user's level; only the administrator may, and not on himself. */
    public boolean setLevel(String gwMac, String byUnionid, String sysAuthId, String userAuthId, String level) {
        synchronized (lock) {
            JSONObject me = auth(gwMac, byUnionid);
            JSONObject user = authById(gwMac, userAuthId);
            if (me == null || !me.optString("id").equals(sysAuthId) || !"0".equals(me.optString("level")) || user == null || user == me) return false;
            try {
                // a temporary administrator's right ends after an hour; members keep theirs, guests have none
                user.put("level", level).put("yxrq", "0".equals(level) ? new java.text.SimpleDateFormat("yyyyMMddHHmm")
                        .format(new java.util.Date(System.currentTimeMillis() + 3600000L)) : "8".equals(level) ? "0" : "202001010101");
            } catch (JSONException e) {
                return false;
            }
        }
        fire(gwMac, USERS_CHANGED, new JSONObject());
        return true;
    }

    public void setProtectionPassword(String gwMac, String pwd) throws JSONException {
        synchronized (lock) {
            info(gwMac).put("protection_pwd", pwd);
        }
    }

    public String ezvizToken(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONObject i = info(gwMac);
            // The token is made up here as "at." plus a random UUID and is only kept in memory; it
            // is not issued by the camera service and no camera accepts it.
            if (i.optString("ezviz_token").isEmpty()) i.put("ezviz_token", "at." + UUID.randomUUID().toString().replace("-", ""));
            return i.getString("ezviz_token");
        }
    }

    public void setEzvizToken(String gwMac, String token) throws JSONException {
        synchronized (lock) {
            info(gwMac).put("ezviz_token", token);
        }
    }

    /** The devices and cameras a user may not see (blacklist rows {gw_mac, user_id, type, id}). */
    public JSONObject blacklist(String gwMac, String userId) throws JSONException {
        synchronized (lock) {
            JSONArray devices = new JSONArray(), cameras = new JSONArray();
            for (JSONObject r : rows("blacklist", gwMac)) {
                if (!r.optString("user_id").equals(userId)) continue;
                ("camera".equals(r.optString("type")) ? cameras : devices).put(r.optString("id"));
            }
            return new JSONObject().put("user_id", userId).put("device", devices).put("camera", cameras);
        }
    }

    /** mark "1" bans, anything else lifts the ban. Only the administrator may. */
    public boolean setBlacklist(String gwMac, String byUnionid, String userId, String id, String mark, String type) throws JSONException {
        synchronized (lock) {
            JSONObject me = auth(gwMac, byUnionid);
            if (me == null || !"0".equals(me.optString("level"))) return false;
            String kind = "camera".equals(type) ? "camera" : "device";
            List<JSONObject> t = table("blacklist");
            for (Iterator<JSONObject> it = t.iterator(); it.hasNext(); ) {
                JSONObject r = it.next();
                if (gwMac.equals(r.optString("gw_mac")) && userId.equals(r.optString("user_id")) && kind.equals(r.optString("type")) && id.equals(r.optString("id")))
                    it.remove();
            }
            if ("1".equals(mark)) t.add(new JSONObject().put("gw_mac", gwMac).put("user_id", userId).put("type", kind).put("id", id));
            return true;
        }
    }

    public JSONObject weather(String city) throws JSONException {
        synchronized (lock) {
            JSONObject w = weather.get(city);
            if (w == null) {
                w = new JSONObject(defaultWeather.toString()).put("city_id", city);
                weather.put(city, w);
            }
            return new JSONObject(w.toString());
        }
    }

    public void setWeather(String city, String text, String temp) throws JSONException {
        synchronized (lock) {
            weather.put(city, new JSONObject().put("city_id", city).put("weather", text).put("temp", temp));
        }
    }

    // ---------------------------------------------------------------- lists as the app reads them

    List<JSONObject> devices(String gwMac) {
        return rows("dev_list", gwMac);
    }

    JSONObject device(String gwMac, String devId) {
        for (JSONObject d : devices(gwMac)) if (d.optString("dev_id").equals(devId)) return d;
        return null;
    }

    JSONObject room(String gwMac, String roomId) {
        for (JSONObject r : rows("room", gwMac)) if (r.optString("room_id", r.optString("id")).equals(roomId)) return r;
        return null;
    }

    /** The device list (DEV_LIST_KEYWORD rows) of a gateway, leaving out the devices banned for the user. */
    public JSONArray deviceList(String gwMac, String userId) throws JSONException {
        synchronized (lock) {
            JSONArray banned = userId == null ? new JSONArray() : blacklist(gwMac, userId).getJSONArray("device");
            List<String> ban = new ArrayList<>();
            for (int i = 0; i < banned.length(); i++) ban.add(banned.getString(i));
            JSONArray out = new JSONArray();
            for (JSONObject d : sortedBy(devices(gwMac), "dev_id")) {
                if (ban.contains(d.optString("dev_id"))) continue;
                JSONObject room = room(gwMac, d.optString("room_id"));
                out.put(new JSONObject().put("dev_mac", d.optString("dev_mac")).put("yxbz", d.optString("yxbz", "1"))
                        .put("type", d.optString("type")).put("room_mc", room == null ? "" : room.optString("mc"))
                        .put("hw_code", d.optString("hw_code")).put("gw_tag", d.optString("gw_tag"))
                        .put("level", d.optString("level", "3")).put("room_xh", room == null ? "0" : room.optString("xh", "0"))
                        .put("dev_mc", d.optString("dev_mc")).put("dev_port", d.optString("dev_port")).put("sta", d.optString("sta"))
                        .put("pic", d.optString("pic")).put("a1", d.optString("a1")).put("a2", d.optString("a2"))
                        .put("a3", d.optString("a3")).put("a4", d.optString("a4")).put("dev_id", d.optString("dev_id"))
                        .put("room_id", d.optString("room_id")));
            }
            return out;
        }
    }

    /** {mac: {port: sta}} of every device; withIr false leaves out the IR devices (their states go by dev_id). */
    public JSONObject states(String gwMac, boolean withIr) throws JSONException {
        synchronized (lock) {
            JSONObject out = new JSONObject();
            for (JSONObject d : devices(gwMac)) {
                String type = d.optString("type");
                if (!withIr && type.startsWith("HW_")) continue;
                String mac = d.optString("dev_mac");
                JSONObject ports = out.optJSONObject(mac);
                if (ports == null) out.put(mac, ports = new JSONObject());
                ports.put(d.optString("dev_port"), d.optString("sta"));
                if (!withIr && (type.contains("AF") || type.contains("AQ")) && d.has("alert_time"))
                    ports.put("00", d.optString("alert_time"));
            }
            return out;
        }
    }

    /** {forwarder mac: {dev_id: sta}} of the IR devices. */
    public JSONObject irStates(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONObject out = new JSONObject();
            for (JSONObject d : devices(gwMac)) {
                if (!d.optString("type").startsWith("HW_")) continue;
                String mac = d.optString("dev_mac");
                JSONObject ids = out.optJSONObject(mac);
                if (ids == null) out.put(mac, ids = new JSONObject());
                ids.put(d.optString("dev_id"), d.optString("sta"));
            }
            return out;
        }
    }

    public JSONArray roomList(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject r : sortedBy(rows("room", gwMac), "xh")) {
                String id = r.optString("room_id", r.optString("id"));
                int size = 0;
                for (JSONObject d : devices(gwMac)) if (d.optString("room_id").equals(id)) size++;
                out.put(new JSONObject().put("mc", r.optString("mc")).put("type", r.optString("type"))
                        .put("size", String.valueOf(size)).put("xh", r.optString("xh", "99")).put("room_id", id));
            }
            return out;
        }
    }

    public JSONArray typeList() throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject t : table("dev_type"))
                out.put(new JSONObject().put("mc", t.optString("mc")).put("type", t.optString("type")).put("on", t.optString("on"))
                        .put("off", t.optString("off")).put("model", t.optString("model")).put("is_con", t.optString("is_con", "1"))
                        .put("is_disp", t.optString("is_disp", "1")));
            return out;
        }
    }

    public JSONArray sceneList(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject s : sortedBy(scenes(gwMac), "xh")) {
                String id = s.optString("sce_id", s.optString("id"));
                out.put(new JSONObject().put("id", id).put("mc", s.optString("mc")).put("xh", s.optString("xh"))
                        .put("sce_mc", s.optString("sce_mc", s.optString("mc"))));
            }
            return out;
        }
    }

    /** The user's quick-control keys: [{xh, dev_id}]. */
    public JSONArray userKeys(String gwMac, String unionid) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject k : sortedBy(rows("user_key", gwMac), "xh"))
                if (k.optString("unionid").equals(unionid))
                    out.put(new JSONObject().put("xh", k.optString("xh")).put("dev_id", k.optString("dev_id")));
            return out;
        }
    }

    public void setUserKeys(String gwMac, String unionid, JSONArray keys) throws JSONException {
        synchronized (lock) {
            List<JSONObject> t = table("user_key");
            for (Iterator<JSONObject> it = t.iterator(); it.hasNext(); ) {
                JSONObject k = it.next();
                if (gwMac.equals(k.optString("gw_mac")) && unionid.equals(k.optString("unionid"))) it.remove();
            }
            for (int i = 0; i < keys.length(); i++) {
                JSONObject k = keys.getJSONObject(i);
                t.add(new JSONObject().put("gw_mac", gwMac).put("unionid", unionid).put("xh", k.optString("xh", String.valueOf(i + 1)))
                        .put("dev_id", k.optString("dev_id")));
            }
        }
    }

    // LAN shapes (LanTCPClientHandler)

    public JSONArray lanDevices(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject d : sortedBy(devices(gwMac), "dev_id")) {
                JSONObject room = room(gwMac, d.optString("room_id"));
                out.put(new JSONObject().put("dev_id", d.optString("dev_id")).put("dev_level", d.optString("level", "3"))
                        .put("hw_code", d.optString("hw_code")).put("dev_name", d.optString("dev_mc")).put("dev_type", d.optString("type"))
                        .put("dev_port", d.optString("dev_port")).put("dev_pic", d.optString("pic"))
                        .put("room_name", room == null ? "" : room.optString("mc")).put("dev_mac", d.optString("dev_mac")));
            }
            return out;
        }
    }

    public JSONArray lanRooms(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject r : sortedBy(rows("room", gwMac), "xh"))
                out.put(new JSONObject().put("id", r.optString("room_id", r.optString("id"))).put("name", r.optString("mc")));
            return out;
        }
    }

    public JSONArray lanScenes(String gwMac) throws JSONException {
        synchronized (lock) {
            JSONArray out = new JSONArray();
            for (JSONObject s : sortedBy(scenes(gwMac), "xh"))
                out.put(new JSONObject().put("sce_id", s.optString("sce_id", s.optString("id"))).put("sce_name", s.optString("mc"))
                        .put("sce_yxbz", s.optString("yxbz", "1")));
            return out;
        }
    }

    /** Signal strength per device mac: [{m, s}]. */
    public JSONArray signals(String gwMac) throws JSONException {
        synchronized (lock) {
            Map<String, String> sig = new LinkedHashMap<>();
            // Each module reports "80" unless its row holds a sig value, a fixed number where a
            // real radio module reports the strength it measures.
            for (JSONObject d : devices(gwMac)) if (!sig.containsKey(d.optString("dev_mac"))) sig.put(d.optString("dev_mac"), d.optString("sig", "80"));
            JSONArray out = new JSONArray();
            for (Map.Entry<String, String> e : sig.entrySet()) out.put(new JSONObject().put("m", e.getKey()).put("s", e.getValue()));
            return out;
        }
    }

    // ---------------------------------------------------------------- commands

    static JSONObject devSta(JSONObject d) throws JSONException {
        return new JSONObject().put("s", d.optString("sta")).put("m", d.optString("dev_mac")).put("p", d.optString("dev_port"))
                .put("dev_id", d.optString("dev_id"));
    }

    /**
     * Applies app_set_dev_sta / REQUEST_CONTROL: one or more frames joined by commas. Returns the state pushes it
     * caused (they are also sent to the listeners).
     */
    public List<JSONObject> control(String gwMac, String model) {
        List<JSONObject> out = new ArrayList<>();
        if (model == null) return out;
        synchronized (lock) {
            for (String frame : model.split(",")) {
                try {
                    applyFrame(gwMac, frame.trim().toLowerCase(Locale.ROOT), out);
                } catch (JSONException | RuntimeException e) {
                    System.out.println("gateway stand-in: bad frame " + frame + ": " + e);
                }
            }
        }
        fireAll(gwMac, out);
        return out;
    }

    private void applyFrame(String gwMac, String f, List<JSONObject> out) throws JSONException {
        if (f.length() < 10 || !f.startsWith("011af1") || !f.startsWith("02", 8)) return;
        String rest = f.substring(10);
        String mac = null;
        for (JSONObject d : devices(gwMac)) {
            String m = d.optString("dev_mac").toLowerCase(Locale.ROOT);
            if (!m.isEmpty() && rest.startsWith(m) && (mac == null || m.length() > mac.length())) mac = m;
        }
        if (mac == null) {
            // a device this gateway does not have: the only frame that makes sense is opening its network
            if (rest.length() >= 14 && rest.startsWith("0313", rest.length() - 14)) openNetwork(gwMac, "zb", rest.substring(0, rest.length() - 14));
            return;
        }
        String after = rest.substring(mac.length());
        if (after.startsWith("03") && after.length() >= 6 && after.substring(2, 4).matches("1[0-9a-f]|2[0-9a-f]")) {
            String cmd = after.substring(2, 4), port = after.substring(4, 6), tail = after.substring(6);
            JSONObject d = deviceAt(gwMac, mac, port);
            switch (cmd) {
                case "20":
                    set(gwMac, d, tail, out);
                    break;
                case "21": // ask the state
                    if (d != null) out.add(devSta(d));
                    break;
                case "24": // clear (counters of collectors): the state stays, it is reported back
                    if (d != null) out.add(devSta(d));
                    break;
                case "23":
                    learn(gwMac, mac);
                    break;
                case "13":
                    openNetwork(gwMac, "zb", mac);
                    break;
                case "2f": // ask the signal: the module answers with its strength (as app_get_dev_sig does)
                    if (d != null) fire(gwMac, DEV_SIG, new JSONObject().put("m", d.optString("dev_mac")).put("s", d.optString("sig", "80")));
                    break;
                default:
                    break;
            }
        } else if (!after.isEmpty()) {
            // RF frame: the state follows the mac
            JSONObject d = deviceAt(gwMac, mac, "01");
            if (d != null) {
                d.put("sta", after);
                out.add(devSta(d));
            }
        }
    }

    private JSONObject deviceAt(String gwMac, String mac, String port) {
        int p;
        try {
            p = Integer.parseInt(port, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        for (JSONObject d : devices(gwMac))
            if (d.optString("dev_mac").equalsIgnoreCase(mac) && num(d.optString("dev_port")) == p) return d;
        return null;
    }

    /**
     * cmd 20: "0400" <len> <payload>. What the payload holds depends on the device the port names: the state
     * itself for most kinds; for an IR air conditioner <kt_type 4> <dev_id 8> "3001" <lid 4> <sta 14>; for another
     * IR remote <key 4> <dev_id 8> <lid> ...; for a lock "01" <len> <timestamp> <password> (open).
     */
    private void set(String gwMac, JSONObject d, String tail, List<JSONObject> out) throws JSONException {
        if (d == null || !tail.startsWith("0400") || tail.length() < 8) return;
        String payload = tail.substring(6);
        String type = d.optString("type");
        if (type.equals("HW_KT") || type.equals("HW_ZYKT")) {
            JSONObject ir = payload.length() >= 34 ? irDevice(gwMac, payload.substring(4, 12), d) : d;
            String sta = payload.length() >= 34 ? payload.substring(20, 34) : payload;
            if (sta.length() != 14) return;
            ir.put("sta", sta);
            out.add(devSta(ir));
        } else if (type.startsWith("HW_")) {
            if (payload.length() >= 12) {
                JSONObject ir = irDevice(gwMac, payload.substring(4, 12), d);
                String key = payload.substring(0, 4);
                if (key.equals("01ff")) ir.put("sta", "01");
                else if (key.equals("00ff")) ir.put("sta", "00");
                out.add(devSta(ir));
            } else {
                d.put("sta", payload);
                out.add(devSta(d));
            }
        } else if (type.contains("LOCK") && payload.length() > 2) {
            if (!payload.startsWith("01")) return;
            d.put("sta", LOCK_OPEN);
            out.add(devSta(d));
            // the lock log (api_sel_msg_list, msg_type = the lock's type) gets the remote unlock
            table("msg_list").add(new JSONObject().put("gw_mac", gwMac).put("dev_mac", d.optString("dev_mac"))
                    .put("ct", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()))
                    .put("msg_text", d.optString("dev_mc") + " remote unlock").put("msg_type", type));
            final JSONObject lockRow = d;
            // The lock always falls back to closed after a fixed five seconds on this timer, where
            // a real lock relocks by itself.
            timer.schedule(() -> relock(gwMac, lockRow), 5, TimeUnit.SECONDS);
        } else {
            applyGeneral(d, payload);
            out.add(devSta(d));
        }
    }

    private void relock(String gwMac, JSONObject d) {
        JSONObject push;
        try {
            synchronized (lock) {
                if (!LOCK_OPEN.equals(d.optString("sta"))) return;
                d.put("sta", LOCK_CLOSED);
                push = devSta(d);
            }
        } catch (JSONException e) {
            return;
        }
        fire(gwMac, DEV_STA, push);
    }

    private JSONObject irDevice(String gwMac, String paddedId, JSONObject fallback) {
        String id = paddedId.replaceFirst("^0+(?=.)", "");
        JSONObject d = device(gwMac, id);
        return d != null ? d : fallback;
    }

    /** A general set command: the state itself for most kinds; the thermostat takes sub-commands. */
    private void applyGeneral(JSONObject d, String sta) throws JSONException {
        if ("WKQ".equals(d.optString("type"))) {
            thermostat(d, sta);
        } else {
            d.put("sta", sta);
        }
    }

    /**
     * WKQ state: 16 hex digits; digits 2-4 the mode (00 off, 02 cold, 03 dry, 04 heat), 4-6 fan speed + 1
     * (01 auto), 10-12 the set temperature + 10 in hex. Commands: 04ff on / 0400 off, 0501 cold, 0504 heat,
     * 0502 dry, 0500 fan auto, 07nn fan speed nn, 06 + decimal temperature.
     */
    private void thermostat(JSONObject d, String cmd) throws JSONException {
        String s = d.optString("sta");
        if (s.length() != 16) s = WKQ_DEFAULT;
        if (cmd.length() < 4) return;
        String op = cmd.substring(0, 2), v = cmd.substring(2, 4);
        switch (op) {
            case "04":
                if (v.equals("00")) {
                    if (!s.startsWith("00", 2)) d.put("last_mode", s.substring(2, 4));
                    s = s.substring(0, 2) + "00" + s.substring(4);
                } else {
                    String mode = d.optString("last_mode", "WKQ_DN".equals(d.optString("pic")) ? "04" : "02");
                    s = s.substring(0, 2) + mode + s.substring(4);
                }
                break;
            case "05":
                if (v.equals("00")) s = s.substring(0, 4) + "01" + s.substring(6);
                else if (v.equals("01")) s = s.substring(0, 2) + "02" + s.substring(4);
                else if (v.equals("04")) s = s.substring(0, 2) + "04" + s.substring(4);
                else if (v.equals("02")) s = s.substring(0, 2) + "03" + s.substring(4);
                else return;
                break;
            case "07": {
                int level = num(v);
                if (level < 1 || level > 3) return;
                s = s.substring(0, 4) + String.format(Locale.ROOT, "%02d", level + 1) + s.substring(6);
                break;
            }
            case "06": {
                int t = num(cmd.substring(2));
                if (t == Integer.MAX_VALUE || t < 5 || t > 40) return;
                s = s.substring(0, 10) + String.format(Locale.ROOT, "%02x", t + 10) + s.substring(12);
                break;
            }
            default:
                return;
        }
        d.put("sta", s);
    }

    /** Learning an IR code: the forwarder answers a few seconds later with the code it "heard". */
    private void learn(String gwMac, String mac) {
        final int n = ++learned;
        timer.schedule(() -> {
            try {
                // The "learned" code is computed from a hash of the forwarder mac and a counter,
                // so no IR signal is received; each call gives a new code.
                String code = String.format(Locale.ROOT, "%08x", (mac + n).hashCode()) + String.format(Locale.ROOT, "%08x", n * 2654435761L & 0xffffffffL);
                fire(gwMac, HW_CODE, new JSONObject().put("m", mac).put("s", code));
            } catch (JSONException e) {
                // not reached
            }
        }, 2, TimeUnit.SECONDS);
    }

    /** app_set_gw_enable_add: the network opens, and devices waiting to join (gateway.json "joinable") join. */
    public void openNetwork(String gwMac, String type, String mac) {
        synchronized (lock) {
            addOpen.put(gwMac, Boolean.TRUE);
        }
        timer.schedule(() -> {
            try {
                fire(gwMac, ENABLE_ADD_RETURN, new JSONObject().put("type", type).put("mac", mac == null ? "" : mac));
            } catch (JSONException e) {
                // not reached
            }
        }, 1, TimeUnit.SECONDS);
        // Devices join only from the seeded joinable list, three seconds after opening, and only
        // while the network is still open then; no radio pairing takes place.
        timer.schedule(() -> join(gwMac), 3, TimeUnit.SECONDS);
    }

    public void closeNetwork(String gwMac) {
        synchronized (lock) {
            addOpen.remove(gwMac);
        }
    }

    private void join(String gwMac) {
        List<JSONObject> added = new ArrayList<>();
        List<JSONObject> pushes = new ArrayList<>();
        try {
            synchronized (lock) {
                if (!Boolean.TRUE.equals(addOpen.get(gwMac))) return;
                for (int i = 0; i < joinable.length(); i++) {
                    JSONObject j = joinable.getJSONObject(i);
                    if (!gwMac.equals(j.optString("gw_mac")) || j.optBoolean("joined")) continue;
                    j.put("joined", true);
                    int ports = Math.max(1, j.optInt("ports", 1));
                    for (int p = 1; p <= ports; p++) {
                        String id = nextId(table("dev_list"), "dev_id");
                        JSONObject d = new JSONObject().put("id", id).put("dev_id", id).put("gw_mac", gwMac)
                                .put("dev_mac", j.getString("dev_mac")).put("mac", j.getString("dev_mac"))
                                .put("dev_port", String.format(Locale.ROOT, "%02d", p)).put("type", j.optString("type"))
                                .put("pic", j.optString("pic")).put("dev_mc", j.optString("dev_mc") + (ports > 1 ? " " + p : ""))
                                .put("room_id", "").put("level", "3").put("hw_code", "").put("code", "").put("lid", "")
                                .put("hw_brand", "").put("bell_type", "").put("yxbz", "1").put("gw_tag", "")
                                .put("a1", "").put("a2", "").put("a3", "").put("a4", "").put("sta", j.optString("sta", "00")).put("sig", "80");
                        table("dev_list").add(d);
                        pushes.add(devSta(d));
                    }
                    added.add(new JSONObject().put("mac", j.getString("dev_mac")).put("type", j.optString("type"))
                            .put("num", String.valueOf(ports)).put("pic", j.optString("pic")));
                }
            }
        } catch (JSONException e) {
            return;
        }
        if (added.isEmpty()) return;
        fire(gwMac, LIST_CHANGED, new JSONObject());
        for (JSONObject a : added) fire(gwMac, DEV_ADD, a);
        fireAll(gwMac, pushes);
    }

    /** app_add_dev: an IR device on a forwarder, on the forwarder's next free port. Returns its dev_id. */
    public String addIrDevice(String gwMac, JSONObject p) throws JSONException {
        String id;
        synchronized (lock) {
            String mac = p.optString("dev_mac");
            int port = 1;
            for (JSONObject d : devices(gwMac)) if (d.optString("dev_mac").equalsIgnoreCase(mac)) port = Math.max(port, num(d.optString("dev_port")) + 1);
            id = nextId(table("dev_list"), "dev_id");
            String type = p.optString("dev_type");
            table("dev_list").add(new JSONObject().put("id", id).put("dev_id", id).put("gw_mac", gwMac).put("dev_mac", mac).put("mac", mac)
                    .put("dev_port", String.format(Locale.ROOT, "%02d", port)).put("type", type).put("pic", p.optString("pic"))
                    .put("dev_mc", p.optString("dev_mc")).put("room_id", p.optString("room_id")).put("level", "3")
                    .put("hw_code", p.optString("lid")).put("code", p.optString("code")).put("lid", p.optString("lid"))
                    .put("hw_brand", p.optString("hw_brand")).put("bell_type", "").put("yxbz", "1").put("gw_tag", "")
                    .put("a1", "").put("a2", "").put("a3", "").put("a4", "")
                    .put("sta", type.startsWith("HW_KT") || type.equals("HW_ZYKT") ? "1a010200000101" : "00").put("sig", "80"));
        }
        fire(gwMac, LIST_CHANGED, new JSONObject());
        return id;
    }

    /** Adds a device row (dev_list shape, with gw_mac) to a gateway, e.g. a kind the seed does not hold; the apps get the new list. */
    public void addDevice(JSONObject row) {
        synchronized (lock) {
            table("dev_list").add(row);
        }
        fire(row.optString("gw_mac"), LIST_CHANGED, new JSONObject());
    }

    public boolean deleteDevice(String gwMac, String devId) {
        boolean removed = false;
        synchronized (lock) {
            for (Iterator<JSONObject> it = table("dev_list").iterator(); it.hasNext(); ) {
                JSONObject d = it.next();
                // by dev_id, or by a module's code (its dev_mac, as api_sel_dev_add_code gives it): all its ports
                if (gwMac.equals(d.optString("gw_mac")) && (devId.equals(d.optString("dev_id")) || devId.equalsIgnoreCase(d.optString("dev_mac")))) {
                    it.remove();
                    removed = true;
                }
            }
            // the quick keys that pointed at it go too
            for (Iterator<JSONObject> it = table("user_key").iterator(); removed && it.hasNext(); ) {
                JSONObject k = it.next();
                if (gwMac.equals(k.optString("gw_mac")) && devId.equals(k.optString("dev_id"))) it.remove();
            }
        }
        if (removed) fire(gwMac, LIST_CHANGED, new JSONObject());
        return removed;
    }

    /** The scenes of a gateway: the seeded ones (scene_list) and those the app's scene editor adds (api_ins_scene). */
    private List<JSONObject> scenes(String gwMac) {
        List<JSONObject> out = rows("scene_list", gwMac);
        out.addAll(rows("scene", gwMac));
        return out;
    }

    /**
     * Runs a scene: its steps (scene_mx rows with pid = scene id) in order, each after its sleep (seconds). A step's
     * cmd is what the scene editor stores, {mac, port, sta, type, dev_mc, note, pic} (steps without a device, e.g.
     * type MSG, do nothing here), or a ready frame.
     */
    public boolean runScene(String gwMac, String sceneId) {
        List<JSONObject> steps = new ArrayList<>();
        synchronized (lock) {
            boolean known = false;
            for (JSONObject s : scenes(gwMac)) if (s.optString("sce_id", s.optString("id")).equals(sceneId)) known = true;
            if (!known) return false;
            for (JSONObject m : table("scene_mx"))
                if (m.optString("pid").equals(sceneId) && (!m.has("gw_mac") || gwMac.equals(m.optString("gw_mac")))) steps.add(m);
            steps = sortedBy(steps, "xh");
        }
        long delay = 0;
        for (JSONObject step : steps) {
            int sleep = num(step.optString("sleep", "0"));
            delay += sleep == Integer.MAX_VALUE ? 0 : sleep * 1000L;
            final String frame = stepFrame(step.opt("cmd"));
            if (frame == null) continue;
            if (delay == 0) control(gwMac, frame);
            else timer.schedule(() -> control(gwMac, frame), delay, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    private static String stepFrame(Object cmd) {
        JSONObject o = cmd instanceof JSONObject ? (JSONObject) cmd : null;
        if (o == null && cmd instanceof String) {
            String text = ((String) cmd).trim();
            if (!text.startsWith("{")) return text.isEmpty() ? null : text;
            try {
                o = new JSONObject(text);
            } catch (JSONException e) {
                return null;
            }
        }
        if (o == null || o.optString("mac").isEmpty() || o.optString("sta").isEmpty()) return null;
        int port = num(o.optString("port"));
        if (port == Integer.MAX_VALUE) return null;
        String sta = o.optString("sta");
        return "011af10102" + o.optString("mac") + "0320" + String.format(Locale.ROOT, "%02x", port & 0xff) + "0400"
                + String.format(Locale.ROOT, "%02x", sta.length() / 2) + sta;
    }

    /**
     * Voice control: the text names a device (its name) and says on/open or off/close. Returns the answer to show.
     */
    public String voice(String gwMac, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        List<String> words = java.util.Arrays.asList(t.split("[^\\p{L}\\p{N}]+"));
        // Commands are understood only by whole words such as on, off, open and close, or the
        // single characters 开 and 关, and a device is picked when its name appears in the text;
        // there is no speech recognition.
        boolean off = words.contains("off") || words.contains("close") || t.contains("关");
        boolean on = !off && (words.contains("on") || words.contains("open") || t.contains("开"));
        String frame = null, name = null;
        synchronized (lock) {
            JSONObject best = null;
            for (JSONObject d : devices(gwMac)) {
                String mc = d.optString("dev_mc");
                if (!mc.isEmpty() && t.contains(mc.toLowerCase(Locale.ROOT)) && (best == null || mc.length() > best.optString("dev_mc").length())) best = d;
            }
            for (JSONObject s : scenes(gwMac)) {
                if (best == null && !s.optString("mc").isEmpty() && t.contains(s.optString("mc").toLowerCase(Locale.ROOT))) {
                    name = s.optString("mc");
                    frame = "scene:" + s.optString("sce_id", s.optString("id"));
                }
            }
            if (best != null && (on || off)) {
                String type = best.optString("type");
                String sta = type.equals("CL") ? (on ? "00" : "01") : type.equals("WKQ") ? (on ? "04ff" : "0400") : (on ? "01" : "00");
                if (type.startsWith("HW") || type.contains("LOCK") || type.contains("AF") || type.contains("AQ")) {
                    return "Sorry, " + best.optString("dev_mc") + " cannot be switched by voice";
                }
                String port = String.format(Locale.ROOT, "%02x", num(best.optString("dev_port")));
                frame = "011af10102" + best.optString("dev_mac") + "0320" + port + "0400" + String.format(Locale.ROOT, "%02x", sta.length() / 2) + sta;
                name = best.optString("dev_mc");
            }
        }
        if (frame == null) return "Sorry, I did not understand \"" + text + "\"";
        if (frame.startsWith("scene:")) {
            runScene(gwMac, frame.substring(6));
            return "Scene " + name + " started";
        }
        control(gwMac, frame);
        return name + (on ? " turned on" : " turned off");
    }

    // ---------------------------------------------------------------- IR library flags, lock passwords, music

    public String yxbz(String lid) {
        synchronized (lock) {
            return yxbz.getOrDefault(lid, "1");
        }
    }

    public String submitYxbz(String lid) {
        synchronized (lock) {
            yxbz.put(lid, "2");
            return "2";
        }
    }

    public JSONObject lockPassword(String devMac) throws JSONException {
        synchronized (lock) {
            JSONObject p = lockPasswords.get(devMac);
            JSONObject out = new JSONObject().put("dev_mac", devMac).put("duration", p == null ? "" : p.optString("duration"))
                    .put("start_time", p == null ? "" : p.optString("start_time")).put("end_time", p == null ? "" : p.optString("end_time"));
            return out;
        }
    }

    public void setLockPassword(JSONObject p) throws JSONException {
        synchronized (lock) {
            lockPasswords.put(p.optString("dev_mac"), new JSONObject(p.toString()));
        }
    }

    JSONObject musicBox(String mac) throws JSONException {
        JSONObject m = music.get(mac);
        if (m == null) {
            // its local list holds three songs (MUSIC_LIST_KEYWORD rows)
            JSONArray songs = new JSONArray();
            // Every music box, whatever its mac, starts with the same three fixed local songs of
            // 180 seconds each; no real media is listed or played.
            String[] names = {"Morning", "Rain", "Evening"};
            for (int i = 0; i < names.length; i++)
                songs.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", names[i]).put("duration", "180").put("data", "/music/" + (i + 1) + ".mp3"));
            m = new JSONObject().put("playing", "0").put("name", "").put("musicid", "").put("ex_VolumeCur", "10").put("ex_PlayMode", "0").put("store", "local")
                    .put("list", songs);
            music.put(mac, m);
        }
        return m;
    }

    public JSONObject musicList(String mac) throws JSONException {
        synchronized (lock) {
            JSONArray list = musicBox(mac).getJSONArray("list");
            return new JSONObject().put("mac", mac).put("music_list", new JSONObject().put("LOCAL", new JSONObject().put("list", list)));
        }
    }

    public JSONObject musicState(String mac) throws JSONException {
        synchronized (lock) {
            JSONObject m = musicBox(mac);
            return new JSONObject().put("mac", mac).put("music_sta", new JSONObject().put("playing", m.optString("playing"))
                    .put("name", m.optString("name")).put("ex_VolumeCur", m.optString("ex_VolumeCur")).put("ex_PlayMode", m.optString("ex_PlayMode"))
                    .put("musicid", m.optString("musicid")).put("ex_FlagLocal", String.valueOf(Math.max(0,
                            java.util.Arrays.asList("local", "sd", "usb", "aux", "dlna", "bt", "doc").indexOf(m.optString("store"))))));
        }
    }

    /** app_music_control {type, sta, mac}: play <id>, pause, volume <n>, mode <n>, store <name>. */
    public void musicControl(String mac, String type, String sta) throws JSONException {
        synchronized (lock) {
            JSONObject m = musicBox(mac);
            switch (type) {
                case "play": {
                    // the app's play commands: "stop" (pause), "play" (resume), "next", "previous", or a song id
                    if (sta.equals("stop") || sta.equals("pause")) {
                        m.put("playing", "0");
                        break;
                    }
                    m.put("playing", "1");
                    JSONArray list = m.getJSONArray("list");
                    int at = -1;
                    for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString("id").equals(m.optString("musicid"))) at = i;
                    if (sta.equals("next") || sta.equals("previous")) {
                        at = list.length() == 0 ? -1 : (Math.max(at, 0) + (sta.equals("next") ? 1 : list.length() - 1)) % list.length();
                    } else if (!sta.equals("play")) {
                        at = -1;
                        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString("id").equals(sta)) at = i;
                    } else if (at < 0 && list.length() > 0) {
                        at = 0;
                    }
                    if (at >= 0) m.put("musicid", list.getJSONObject(at).optString("id")).put("name", list.getJSONObject(at).optString("name"));
                    break;
                }
                case "play_mode": // order, random, single, circle as the app numbers them
                    m.put("ex_PlayMode", String.valueOf(java.util.Arrays.asList("sxbf", "sjbf", "dqxf", "xfbf").indexOf(sta)));
                    break;
                case "pause":
                case "stop":
                    m.put("playing", "0");
                    break;
                case "volume":
                    m.put("ex_VolumeCur", sta);
                    break;
                case "mode":
                    m.put("ex_PlayMode", sta);
                    break;
                case "store":
                    m.put("store", sta);
                    break;
                default:
                    m.put(type, sta);
                    break;
            }
        }
    }
}
