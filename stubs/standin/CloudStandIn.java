/*
 * Stand-in for the app's servers (not the real services): one small program on loopback that plays
 *  - the account (sign-in) server: POST JSON to /acc_oauth2/<api>/ (register, account, login, send_message,
 *    forget_pwd, upd_pwd, binding, upd_mobile, upd_email, get_country_mobile_code);
 *  - the app API server: GET /appapi/appapi.php and /appapi/wxapi.php?api_name=X&api_param=JSON,
 *    replies {retcode, retmsg, result}.
 * HTTP is served by okhttp's MockWebServer with a dispatcher (the app's URLs carry raw JSON braces, which
 * the JDK's own server refuses). It keeps accounts, codes, gateways, bindings and the API's tables in memory, seeded from seed.json beside
 * this file, and answers from that state and the request's own values. A verification code is "sent" by
 * printing it; lastCode() hands it to a test.
 * The retcodes are those the app tells apart: 010100 registered, 010101 fields missing, 010108 wrong code,
 * 010109 mobile or mail taken, 010110 account name taken; 010200 logged in, 010206 wrong password,
 * 010208 wrong code, 010209 not registered; 010300 token valid, 010308 token invalid; 010400 password
 * changed, 010405 wrong password; 010500 password reset, 010508 wrong code, 010512 unknown account;
 * 010700 country codes; app API "0" for success.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStandIn {

    private final MockWebServer http = new MockWebServer();
    private final int requestedPort;
    private final Random random = new Random();
    final List<JSONObject> accounts = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    /** The app API's tables by name (gw, auth, weixin_user, cam_list, room, ...), rows as JSON objects. */
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final JSONArray countryCodes;
    /** Told the gateway of api_send_dev_list_to_svr (set by the gateway stand-in sharing these tables). */
    volatile java.util.function.Consumer<String> devListSent;

    public CloudStandIn(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(read(CloudStandIn.class.getResourceAsStream("seed.json")));
        JSONArray acc = seed.getJSONArray("accounts");
        for (int i = 0; i < acc.length(); i++) accounts.add(acc.getJSONObject(i));
        JSONObject t = seed.getJSONObject("tables");
        for (Iterator<String> it = t.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = t.getJSONArray(name);
            List<JSONObject> list = table(name);
            for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        }
        countryCodes = seed.getJSONArray("country_codes");
        requestedPort = port;
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = path.startsWith("/acc_oauth2/") ? account(path, request.getBody().readUtf8())
                        : path.startsWith("/appapi/") ? appApi(path)
                        : path.startsWith("/upload_pic.php") ? uploadPic(request.getBody().readUtf8()) : null;
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
            }
        });
    }

    public static CloudStandIn start(int port) throws IOException, JSONException {
        CloudStandIn s = new CloudStandIn(port);
        s.http.start(InetAddress.getByName("127.0.0.1"), s.requestedPort);
        return s;
    }

    public int port() {
        return http.getPort();
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    /** The code last "sent" to a mobile number or mail address. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    // ---------------------------------------------------------------- account server

    private String account(String path, String body) {
        String api = path.replaceAll("^/acc_oauth2/|/?(\\?.*)?$", "");
        try {
            synchronized (this) {
                return accountCall(api, new JSONObject(body)).toString();
            }
        } catch (JSONException e) {
            return "{\"retcode\":\"010001\",\"retmsg\":\"bad request\"}";
        }
    }

    private JSONObject accountCall(String api, JSONObject in) throws JSONException {
        switch (api) {
            case "send_message": {
                String mobile = in.optString("mobile");
                if (mobile.isEmpty()) return ret("010801", "no mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("stand-in: verification code for " + mobile + " is " + code);
                return ret("010800", "sent");
            }
            case "register": {
                String account = in.optString("account"), mobile = in.optString("mobile"), pwd = in.optString("account_pwd");
                if (account.isEmpty() || mobile.isEmpty() || pwd.isEmpty()) return ret("010101", "fields missing");
                if (!in.optString("yzm").equals(codes.get(mobile))) return ret("010108", "wrong code");
                if (find("mobile", mobile) != null) return ret("010109", "mobile taken");
                if (find("account", account) != null) return ret("010110", "account taken");
                JSONObject a = new JSONObject().put("account", account).put("mobile", mobile).put("account_pwd", pwd)
                        .put("unionid", UUID.randomUUID().toString().replace("-", "")).put("country_code", in.optString("country_code"));
                accounts.add(a);
                codes.remove(mobile);
                return session(ret("010100", "registered"), a);
            }
            case "account": {
                String uuid = in.optString("uuid"), pwd = in.optString("account_pwd");
                if ("mobile".equals(in.optString("account_type"))) {
                    JSONObject a = find("mobile", uuid);
                    if (!pwd.equals(codes.get(uuid)) || pwd.isEmpty()) return ret("010208", "wrong code");
                    if (a == null) return ret("010209", "not registered");
                    codes.remove(uuid);
                    return session(ret("010200", "logged in"), a);
                }
                JSONObject a = find("account", uuid);
                if (a == null) a = find("mobile", uuid);
                if (a == null) return ret("010209", "not registered");
                if (!a.getString("account_pwd").equals(pwd)) return ret("010206", "wrong password");
                return session(ret("010200", "logged in"), a);
            }
            case "login": {
                JSONObject a = find("access_token", in.optString("access_token"));
                if (a == null) return ret("010308", "token invalid");
                // the token login also tells the account's own data (the personal-information screen shows it)
                JSONObject out = session(ret("010300", "token valid"), a);
                out.getJSONObject("data").put("account_info", new JSONObject().put("account", a.optString("account"))
                        .put("mobile", a.optString("mobile")).put("email", a.optString("email")).put("weixin_unionid", a.optString("unionid")));
                return out;
            }
            case "forget_pwd": {
                JSONObject a = find("mobile", in.optString("value"));
                if (a == null) a = find("account", in.optString("account"));
                if (a == null) return ret("010512", "unknown account");
                if (!in.optString("yzm").equals(codes.get(a.getString("mobile")))) return ret("010508", "wrong code");
                a.put("account_pwd", in.optString("input_pwd"));
                return ret("010500", "password reset");
            }
            case "upd_pwd": {
                JSONObject a = find("access_token", in.optString("access_token"));
                if (a == null) return ret("010308", "token invalid");
                if (!a.getString("account_pwd").equals(in.optString("old_pwd"))) return ret("010405", "wrong password");
                a.put("account_pwd", in.optString("new_pwd"));
                return ret("010400", "password changed");
            }
            case "binding": {
                JSONObject a = find("access_token", in.optString("access_token"));
                if (a == null) return ret("010308", "token invalid");
                a.put(in.optString("account_type"), in.optString("uuid"));
                return ret("010900", "bound");
            }
            case "upd_mobile":
            case "upd_email": {
                JSONObject a = find("access_token", in.optString("access_token"));
                if (a == null) return ret("010308", "token invalid");
                String mobile = in.optString("new_mobile");
                if (!a.getString("account_pwd").equals(in.optString("account_pwd"))) return ret("011010", "wrong password");
                if (!in.optString("yzm").equals(codes.get(mobile))) return ret("011009", "wrong code");
                String field = api.equals("upd_email") ? "email" : "mobile";
                if (find(field, mobile) != null) return ret("011011", "taken");
                a.put(field, mobile);
                return ret("011000", "changed");
            }
            case "get_country_mobile_code":
                return ret("010700", "ok").put("data", new JSONObject().put("code_list", countryCodes));
            default:
                return ret("010002", "unknown api " + api);
        }
    }

    private JSONObject find(String key, String value) {
        for (JSONObject a : accounts) if (!value.isEmpty() && value.equals(a.optString(key))) return a;
        return null;
    }

    private JSONObject session(JSONObject out, JSONObject a) throws JSONException {
        if (a.optString("access_token").isEmpty()) a.put("access_token", UUID.randomUUID().toString());
        return out.put("data", new JSONObject().put("access_token", a.getString("access_token")).put("unionid", a.getString("unionid")));
    }

    private static JSONObject ret(String code, String msg) throws JSONException {
        return new JSONObject().put("retcode", code).put("retmsg", msg);
    }

    // ---------------------------------------------------------------- app API

    private String appApi(String path) {
        int at = path.indexOf('?');
        Map<String, String> q = query(at < 0 ? null : path.substring(at + 1));
        String name = q.getOrDefault("api_name", "");
        try {
            String param = q.getOrDefault("api_param", "");
            JSONObject p = param.isEmpty() ? new JSONObject() : new JSONObject(param);
            JSONArray result;
            synchronized (this) {
                result = api(name, p);
            }
            // api_get_max_id's callers read "result" as the bare id (JsonUtils.jsonStringToString(response, "result"))
            // (the same for the inserts whose callers read the new row's id that way, e.g. api_ins_room)
            boolean bareId = result.length() == 1 && result.optJSONObject(0) != null && result.getJSONObject(0).length() == 1
                    && result.getJSONObject(0).has("max_id");
            // the share-code callers read "result" as one object (result.vcode; result.gw_mac or result.code)
            return ret("0", "ok").put("result", bareId ? result.getJSONObject(0).get("max_id")
                    : name.endsWith("_qrcode_auth") ? result.optJSONObject(0)
                    // the IR learning screens read "result" as "success" after storing a key's code
                    : name.matches("api_(ins|upd|del)_user_code") ? "success" : result).toString();
        } catch (JSONException e) {
            return "{\"retcode\":\"1\",\"retmsg\":\"bad api_param\",\"result\":[]}";
        }
    }

    JSONArray api(String name, JSONObject p) throws JSONException {
        JSONArray out = new JSONArray();
        // a scene's tg_dev is a text column: the app sends its trigger array raw and reads it back (Gson, Scene) as a string
        JSONObject sceneRow = name.equals("api_upd_scene") ? p.optJSONObject("column_list") : name.equals("api_ins_scene") ? p : null;
        if (sceneRow != null && sceneRow.has("tg_dev")) sceneRow.put("tg_dev", sceneRow.get("tg_dev").toString());
        switch (name) {
            case "api_is_unionid":
                return out.put(new JSONObject().put("is_unionid", select("weixin_user", new JSONObject().put("unionid", p.optString("unionid"))).isEmpty() ? "0" : "1"));
            case "api_ins_weixin_user":
                if (select("weixin_user", new JSONObject().put("unionid", p.optString("unionid"))).isEmpty()) table("weixin_user").add(p);
                return out;
            case "api_is_gw_mac":
                for (JSONObject a : select("auth", new JSONObject().put("unionid", p.optString("unionid"))))
                    out.put(new JSONObject().put("id", a.optString("id")).put("gw_mac", a.optString("gw_mac")).put("tag", a.optString("tag")));
                return out;
            case "api_sel_gw_info_by_code": {
                for (JSONObject g : select("gw", new JSONObject().put("vcode", p.optString("code")))) {
                    int auths = select("auth", new JSONObject().put("gw_mac", g.getString("mac"))).size();
                    out.put(new JSONObject().put("mac", g.getString("mac")).put("room_address", g.optString("gw_name")).put("auth_num", String.valueOf(auths)));
                }
                return out;
            }
            case "api_upd_gw_name": // a new gateway is named by its scan code, one in use (the drawer) by its mac
                for (JSONObject g : table("gw"))
                    if (!p.optString("vcode").isEmpty() && (p.optString("vcode").equals(g.optString("vcode")) || p.optString("vcode").equals(g.optString("mac"))))
                        g.put("gw_name", p.optString("gw_name"));
                return out;
            case "api_ins_auth":
                if (select("auth", new JSONObject().put("gw_mac", p.optString("gw_mac")).put("unionid", p.optString("unionid"))).isEmpty())
                    table("auth").add(new JSONObject(p.toString()).put("id", nextId("auth")).put("level", "0"));
                return out;
            case "api_get_qrcode_auth": {
                // a share code for the sharer's gateway, good for 30 minutes, used up by one api_set_qrcode_auth
                List<JSONObject> mine = select("auth", new JSONObject().put("unionid", p.optString("unionid")));
                if (mine.isEmpty() || p.optString("unionid").isEmpty()) return out.put(new JSONObject().put("vcode", ""));
                String vcode = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                table("qrcode_auth").add(new JSONObject().put("vcode", vcode).put("gw_mac", mine.get(0).getString("gw_mac"))
                        .put("until", System.currentTimeMillis() + 30 * 60000L));
                // shown as a QR code and sent as the WeChat link: the scanning app takes the code after "="
                return out.put(new JSONObject().put("vcode", "http://www.qrhost.example/qrcode/auth.php?vcode=" + vcode));
            }
            case "api_set_qrcode_auth": {
                // a share code made by api_get_qrcode_auth: it binds the scanning account as a member
                // (the app's codes, with gw_mac "": 01001 expired, 01002 already in this home, 01003 invalid)
                List<JSONObject> shares = select("qrcode_auth", new JSONObject().put("vcode", p.optString("vcode")));
                if (shares.isEmpty() || p.optString("vcode").isEmpty()) return out.put(new JSONObject().put("gw_mac", "").put("code", "01003"));
                if (shares.get(0).optLong("until", Long.MAX_VALUE) < System.currentTimeMillis()) return out.put(new JSONObject().put("gw_mac", "").put("code", "01001"));
                String gw = shares.get(0).getString("gw_mac");
                if (!select("auth", new JSONObject().put("gw_mac", gw).put("unionid", p.optString("unionid"))).isEmpty())
                    return out.put(new JSONObject().put("gw_mac", "").put("code", "01002"));
                table("auth").add(new JSONObject().put("id", nextId("auth")).put("gw_mac", gw).put("unionid", p.optString("unionid")).put("level", "1"));
                table("qrcode_auth").removeAll(shares);
                return out.put(new JSONObject().put("gw_mac", gw));
            }
            case "api_sel_user_list": // the members of the asker's gateways with their profiles (yxrq 202001010101: no expiry)
                for (JSONObject mine : select("auth", new JSONObject().put("unionid", p.optString("unionid"))))
                    for (JSONObject a : select("auth", new JSONObject().put("gw_mac", mine.optString("gw_mac")))) {
                        List<JSONObject> u = select("weixin_user", new JSONObject().put("unionid", a.optString("unionid")));
                        JSONObject user = u.isEmpty() ? new JSONObject() : u.get(0);
                        List<JSONObject> gw = select("gw", new JSONObject().put("mac", a.optString("gw_mac")));
                        out.put(new JSONObject().put("auth_id", a.optString("id")).put("level", a.optString("level", "1"))
                                .put("yxrq", a.optString("yxrq", "202001010101")).put("mc", gw.isEmpty() ? "" : gw.get(0).optString("gw_name"))
                                .put("headimgurl", user.optString("headimgurl")).put("user_name", user.optString("nickname")));
                    }
                return out;
            case "api_get_max_id": {
                // the callers insert their new row under this id, so it is one no row has yet (appApi unwraps it)
                String t = p.optString("table_name");
                return out.put(new JSONObject().put("max_id", nextId(t)));
            }
            case "api_ins_cam": case "api_upd_cam": case "api_del_cam": // the camera table is cam_list (api_sel_cam_list, api_get_max_id)
                return generic(name + "_list", p);
            case "api_upd_rf": // a sensor's arming per mode (a1..a4) is kept on its dev_list row
                return generic("api_upd_dev_list", p);
            case "api_sel_user_code_key": // the keys stored for an IR remote: user_code rows of its type and lid
                return generic("api_sel_user_code", p);
            case "api_upd_user_code": // one key of an IR remote, by type, lid and key: its code and/or name
                for (JSONObject row : select("user_code", new JSONObject().put("type", p.optString("type")).put("lid", p.optString("lid")).put("key", p.optString("key"))))
                    for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                        String c = it.next();
                        row.put(c, p.get(c));
                    }
                return out;
            case "api_sel_cam_list": // the camera code reads a row's id as sys_id
                for (JSONObject c : select("cam_list", p)) out.put(new JSONObject(c.toString()).put("sys_id", c.optString("id")));
                return out;
            // rooms (RoomManagerActivity): a new room's id comes back as the result; a room's devices; the order as {room_id: index}
            case "api_ins_room": {
                String id = nextId("room");
                table("room").add(new JSONObject(p.toString()).put("id", id).put("room_id", id));
                return out.put(new JSONObject().put("max_id", id));
            }
            case "api_sel_room_dev_list":
                for (JSONObject d : table("dev_list")) if (d.optString("room_id").equals(p.optString("room_id"))) out.put(d);
                return out;
            case "api_upd_room_xh":
                for (JSONObject r : table("room")) {
                    String id = r.optString("room_id", r.optString("id"));
                    if (p.has(id)) r.put("xh", p.optString(id));
                }
                return out;
            // scenes, timers and linkage bindings live in scene_list, cron_list and bind_list, read back by sce_id, cron_id, bind_id
            case "api_ins_scene": case "api_ins_cron": case "api_ins_bind": {
                String t = name.substring(8) + "_list", key = name.substring(8).replace("scene", "sce") + "_id";
                String id = p.optString("id").isEmpty() ? nextId(t) : p.optString("id");
                table(t).add(new JSONObject(p.toString()).put("id", id).put(key, id));
                return out;
            }
            case "api_upd_scene": case "api_upd_cron": case "api_del_cron":
                return generic(name + "_list", p);
            case "api_del_scene": case "api_del_bind": {
                boolean scene = name.equals("api_del_scene");
                table(scene ? "scene_mx" : "bind_mx").removeAll(select(scene ? "scene_mx" : "bind_mx",
                        new JSONObject().put(scene ? "pid" : "mxid", p.optString("id"))));
                return generic(name + "_list", p);
            }
            // devices (EditDeviceActivity, QR codes): a device's add code is its dev_mac; by code come all its ports,
            // or (IR devices, forwarders: the app passes the dev_id as the code) the one device with that id
            case "api_sel_dev_add_code":
                for (JSONObject d : table("dev_list"))
                    if (d.optString("gw_mac").equals(p.optString("gw_mac")) && d.optString("dev_mac").equalsIgnoreCase(p.optString("dev_mac")))
                        return out.put(new JSONObject().put("code", d.optString("dev_mac")));
                return out;
            case "api_sel_dev_list_by_code": {
                String code = p.optString("code");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject d : table("dev_list")) if (d.optString("dev_mac").equalsIgnoreCase(code)) rows.add(d);
                if (rows.isEmpty()) for (JSONObject d : table("dev_list")) if (d.optString("dev_id").equals(code)) rows.add(d);
                rows.sort((a, b) -> a.optString("dev_port").compareTo(b.optString("dev_port")));
                for (JSONObject d : rows)
                    out.put(new JSONObject().put("dev_name", d.optString("dev_mc")).put("dev_type", d.optString("type"))
                            .put("dev_port", d.optString("dev_port")).put("dev_mac", d.optString("dev_mac")).put("level", d.optString("level"))
                            .put("gw_mac", d.optString("gw_mac")).put("pic", d.optString("pic")).put("room_id", d.optString("room_id"))
                            .put("dev_id", d.optString("dev_id")).put("hw_brand", d.optString("hw_brand")).put("hw_code", d.optString("hw_code"))
                            .put("bell_type", d.optString("bell_type")));
                return out;
            }
            case "api_send_dev_list_to_svr": // the stored list goes to the gateway, which hands it to its apps
                if (devListSent != null) devListSent.accept(p.optString("gw_mac"));
                return out;
            case "api_sel_bind_mx": // a binding's members, each with its device's room name (room_mc) joined as the server does
                for (JSONObject m : select("bind_mx", p)) {
                    String room = "";
                    for (JSONObject d : table("dev_list"))
                        if (d.optString("dev_mac").equals(m.optString("mac")) && d.optString("dev_port").equals(m.optString("port")))
                            for (JSONObject r : select("room", new JSONObject().put("gw_mac", d.optString("gw_mac")).put("room_id", d.optString("room_id")))) room = r.optString("mc");
                    out.put(new JSONObject(m.toString()).put("room_mc", room));
                }
                return out;
            case "api_sel_binded_list": // the devices the gateway's other linkage bindings already hold
                for (JSONObject b : table("bind_list")) {
                    if (!b.optString("gw_mac").equals(p.optString("gw_mac")) || b.optString("bind_id").equals(p.optString("bind_id"))) continue;
                    for (JSONObject m : table("bind_mx"))
                        if (m.optString("mxid").equals(b.optString("bind_id")))
                            out.put(new JSONObject().put("mac", m.optString("mac")).put("port", m.optString("port")).put("type", m.optString("type")));
                }
                return out;
            case "api_sel_one_key_list": { // one-key A/C matching: the brand's A/C codes, ranked by how near each is to the learned code
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject m : table("model_list"))
                    if (m.optString("type").equals(p.optString("type")) && p.optString("brand").equals(m.optString("brand"))) {
                        int percent = 100 - Math.abs((p.optString("code") + m.optString("lid")).hashCode() % 50);
                        found.add(new JSONObject().put("lid", m.optString("lid")).put("percent", String.valueOf(percent)));
                    }
                found.sort((a, b) -> Integer.compare(b.optInt("percent"), a.optInt("percent")));
                for (int i = 0; i < found.size(); i++) out.put(found.get(i).put("xh", String.valueOf(i + 1)));
                return out;
            }
            case "api_upd_scene_mx_mv_xh": // makes room for a step inserted at xh: the steps from xh on move one down
                for (JSONObject m : table("scene_mx"))
                    if (m.optString("pid").equals(p.optString("pid")) && m.optInt("xh", 0) >= p.optInt("xh", 0)) m.put("xh", String.valueOf(m.optInt("xh", 0) + 1));
                return out;
            default:
                return generic(name, p);
        }
    }

    /** The avatar upload (multipart, field "file"): answers the name the file was sent under. */
    private static String uploadPic(String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(body);
        return m.find() ? "{\"retcode\":\"0\",\"file_name\":\"" + m.group(1) + "\"}" : "{\"retcode\":\"1\",\"file_name\":\"\"}";
    }

    /** api_sel_X, api_ins_X, api_upd_X and api_del_X on table X: select by the given fields, insert, update by id, delete by id. */
    private JSONArray generic(String name, JSONObject p) throws JSONException {
        JSONArray out = new JSONArray();
        String[] parts = name.split("_", 3);
        if (parts.length < 3) return out;
        String t = parts[2];
        switch (parts[1]) {
            case "sel":
                for (JSONObject row : select(t, p)) out.put(row);
                break;
            case "ins":
                table(t).add(p.has("id") ? p : new JSONObject(p.toString()).put("id", nextId(t)));
                break;
            case "upd": {
                JSONObject columns = p.optJSONObject("column_list");
                JSONObject key = new JSONObject(p.toString());
                key.remove("column_list");
                if (columns == null) {
                    columns = key;
                    key = new JSONObject().put("id", p.optString("id"));
                }
                for (JSONObject row : select(t, key))
                    for (Iterator<String> it = columns.keys(); it.hasNext(); ) {
                        String c = it.next();
                        row.put(c, columns.get(c));
                    }
                break;
            }
            case "del":
                table(t).removeAll(select(t, p));
                break;
        }
        return out;
    }

    /** The rows of a table whose values equal every field given (fields a row does not have are ignored). */
    List<JSONObject> select(String t, JSONObject where) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(t)) {
            boolean match = true;
            for (Iterator<String> it = where.keys(); it.hasNext() && match; ) {
                String k = it.next();
                if (row.has(k)) match = row.optString(k).equals(where.optString(k));
            }
            if (match) out.add(row);
        }
        return out;
    }

    private String nextId(String t) {
        int max = 0;
        for (JSONObject row : table(t)) max = Math.max(max, row.optInt("id", 0));
        return String.valueOf(max + 1);
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // api_param holds JSON that may itself contain '&' in values, so only the first '&' splits api_name off
        for (String pair : raw.split("&(?=api_)")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        CloudStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in servers on 127.0.0.1:" + s.port());
    }
}
