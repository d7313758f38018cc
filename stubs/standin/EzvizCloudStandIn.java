/*
 * Stand-in for the EZVIZ (Ys7) open REST cloud that com.obnerex.EZClient calls (not the real service):
 * one small program on loopback that plays https://open.ys7.com/api/lapp. Point the app at it with the
 * Java system property smarthome.ezviz = baseUrl() (e.g. "http://127.0.0.1:PORT/api/lapp"), set before
 * EZClient is first loaded.
 * Every call is a form-encoded POST to /api/lapp/<path> and is answered {code, msg[, data]} with the
 * code as a string, "200" for success:
 *  - /token/get (appKey, appSecret): data {accessToken, expireTime}; a token lives 7 days;
 *  - /device/info (deviceSerial): data {deviceSerial, deviceName, model, status 1 online / 0 offline,
 *    defence, isEncrypt, alarmSoundMode, offlineNotify};
 *  - /device/defence/set (deviceSerial, isDefence 0 disarmed / 1 armed);
 *  - /device/password/update (deviceSerial, oldPassword, newPassword);
 *  - /device/alarm/sound/set (deviceSerial, type 0 short / 1 long / 2 silent);
 *  - /device/algorithm/config/get (deviceSerial): data [{channelNo, type, value}], value as a string 0..6;
 *  - /device/algorithm/config/set (deviceSerial, value 0..6);
 *  - /camera/name/update (deviceSerial, name, channelNo).
 * The devices and their settings are those the EZVIZ SDK stand-in keeps (com.videogo.openapi.EZLocalAccount),
 * so what is set here is what the SDK reads back, and the other way round. A call is accepted with a
 * token this cloud handed out, or with the token the SDK currently holds (the one the gateway gave the
 * app); expireTokens() makes every such token stale, as the cloud does when a token runs out.
 * HTTP is served by okhttp's MockWebServer with a dispatcher, as in CloudStandIn.
 * The codes are those of the open API: 200 ok, 10001 parameter wrong, 10002 token stale or wrong,
 * 10017 no appKey, 20002 device does not exist, 20007 device offline, 20010 old password wrong,
 * 20018 device not in this account, 20032 channel does not exist, 49999 other failure.
 */
package standin;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZLocalAccount;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EzvizCloudStandIn {

    public static final String PREFIX = "/api/lapp";
    static final long TOKEN_LIFE = 7L * 24 * 3600_000L;

    private final MockWebServer http = new MockWebServer();
    private final int requestedPort;
    /** Tokens handed out by /token/get and when they run out (ms). */
    final Map<String, Long> tokens = new HashMap<>();
    /** Tokens made stale by expireTokens(). */
    final Set<String> stale = new HashSet<>();

    public EzvizCloudStandIn(int port) {
        requestedPort = port;
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                int at = path.indexOf('?');
                if (at >= 0) path = path.substring(0, at);
                String body = path.startsWith(PREFIX + "/") ? lapp(path.substring(PREFIX.length()), request.getBody().readUtf8()) : null;
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
            }
        });
    }

    public static EzvizCloudStandIn start(int port) throws IOException {
        EzvizCloudStandIn s = new EzvizCloudStandIn(port);
        s.http.start(InetAddress.getByName("127.0.0.1"), s.requestedPort);
        return s;
    }

    public int port() {
        return http.getPort();
    }

    /** The value for the system property smarthome.ezviz. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    /** Makes every token handed out so far, and the one the SDK holds, stale (answered 10002). */
    public synchronized void expireTokens() {
        stale.addAll(tokens.keySet());
        String sdk = EZLocalAccount.getInstance().getAccessToken();
        if (sdk != null) stale.add(sdk);
        tokens.clear();
    }

    /** The number of tokens handed out by /token/get that are still good. */
    public synchronized int liveTokens() {
        int n = 0;
        long now = System.currentTimeMillis();
        for (long until : tokens.values()) if (until > now) n++;
        return n;
    }

    // ---------------------------------------------------------------- open API

    private String lapp(String api, String body) {
        Map<String, String> in = form(body);
        try {
            synchronized (this) {
                return call(api, in).toString();
            }
        } catch (JSONException e) {
            return "{\"code\":\"49999\",\"msg\":\"data error\"}";
        }
    }

    JSONObject call(String api, Map<String, String> in) throws JSONException {
        if ("/token/get".equals(api)) {
            // Any non-empty appKey and appSecret get a fresh token here, and nothing checks that
            // they belong together, unlike the EZVIZ open API, which rejects a key it doesn't know
            // or a secret that doesn't match the key.
            if (empty(in.get("appKey")) || empty(in.get("appSecret"))) return ret("10017", "appKey or appSecret missing");
            String token = "at." + UUID.randomUUID().toString().replace("-", "");
            long until = System.currentTimeMillis() + TOKEN_LIFE;
            tokens.put(token, until);
            return ret("200", "OK").put("data", new JSONObject().put("accessToken", token).put("expireTime", until));
        }
        if (!tokenGood(in.get("accessToken"))) return ret("10002", "accessToken is stale or wrong");
        String serial = in.get("deviceSerial");
        if (empty(serial)) return ret("10001", "deviceSerial missing");
        EZLocalAccount account = EZLocalAccount.getInstance();
        try {
            switch (api) {
                case "/device/info": {
                    EZDeviceInfo d = account.getDeviceInfo(serial);
                    return ret("200", "OK").put("data", new JSONObject()
                            .put("deviceSerial", d.getDeviceSerial())
                            .put("deviceName", d.getDeviceName())
                            .put("model", d.getDeviceType())
                            .put("status", d.getStatus() == 1 ? 1 : 0)
                            .put("defence", account.getDefence(serial))
                            .put("isEncrypt", d.getIsEncrypt() ? 1 : 0)
                            .put("alarmSoundMode", account.getAlarmSoundMode(serial))
                            .put("offlineNotify", 0));
                }
                case "/device/defence/set": {
                    Integer v = number(in.get("isDefence"));
                    if (v == null || (v != 0 && v != 1)) return ret("10001", "isDefence must be 0 or 1");
                    if (offline(account, serial)) return ret("20007", "device offline");
                    account.setDefence(serial, v);
                    return ret("200", "OK");
                }
                case "/device/password/update": {
                    String oldPassword = in.get("oldPassword"), newPassword = in.get("newPassword");
                    if (oldPassword == null || empty(newPassword)) return ret("10001", "password missing");
                    if (offline(account, serial)) return ret("20007", "device offline");
                    return account.updatePassword(serial, oldPassword, newPassword) ? ret("200", "OK")
                            : ret("20010", "old password wrong");
                }
                case "/device/alarm/sound/set": {
                    Integer v = number(in.get("type"));
                    if (v == null || v < 0 || v > 2) return ret("10001", "type must be 0, 1 or 2");
                    if (offline(account, serial)) return ret("20007", "device offline");
                    account.setAlarmSoundMode(serial, v);
                    return ret("200", "OK");
                }
                case "/device/algorithm/config/get": {
                    if (offline(account, serial)) return ret("20007", "device offline");
                    JSONObject item = new JSONObject().put("channelNo", 1).put("type", 0)
                            .put("value", String.valueOf(account.getSensitivity(serial)));
                    return ret("200", "OK").put("data", new JSONArray().put(item));
                }
                case "/device/algorithm/config/set": {
                    Integer v = number(in.get("value"));
                    if (v == null || v < 0 || v > 6) return ret("10001", "value must be 0..6");
                    if (offline(account, serial)) return ret("20007", "device offline");
                    account.setSensitivity(serial, v);
                    return ret("200", "OK");
                }
                case "/camera/name/update": {
                    String name = in.get("name");
                    Integer channel = in.containsKey("channelNo") ? number(in.get("channelNo")) : Integer.valueOf(1);
                    if (empty(name) || channel == null) return ret("10001", "name or channelNo wrong");
                    account.setCameraName(serial, channel, name);
                    return ret("200", "OK");
                }
                default:
                    return ret("10001", "unknown api " + api);
            }
        } catch (BaseException e) {
            return failure(e);
        }
    }

    private boolean tokenGood(String token) {
        if (empty(token) || stale.contains(token)) return false;
        Long until = tokens.get(token);
        if (until != null) return until > System.currentTimeMillis();
        return token.equals(EZLocalAccount.getInstance().getAccessToken());
    }

    private static boolean offline(EZLocalAccount account, String serial) throws BaseException {
        return account.getDeviceInfo(serial).getStatus() != 1;
    }

    /** The SDK stand-in's errors as the open API reports them. */
    private static JSONObject failure(BaseException e) throws JSONException {
        switch (e.getErrorCode()) {
            case EZLocalAccount.ERROR_DEVICE_NOT_EXIST:
                return ret("20002", "device does not exist");
            case EZLocalAccount.ERROR_DEVICE_NOT_IN_ACCOUNT:
                return ret("20018", "device is not in this account");
            case EZLocalAccount.ERROR_CHANNEL_NOT_EXIST:
                return ret("20032", "channel does not exist");
            case EZLocalAccount.ERROR_DEVICE_OFFLINE:
                return ret("20007", "device offline");
            default:
                return ret("49999", String.valueOf(e.getMessage()));
        }
    }

    private static JSONObject ret(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // ---------------------------------------------------------------- plumbing

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    public static void main(String[] args) throws Exception {
        EzvizCloudStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("EZVIZ cloud stand-in at " + s.baseUrl());
    }
}
