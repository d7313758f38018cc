/*
 * Holds app-wide state behind a static instance set in onCreate, so every getInstance() caller
 * shares one set of session fields and collections. onCreate must run before anything else uses
 * them: it sets the instance, installs the single OkHttp client with the rewriting interceptor,
 * applies the server settings, and hooks the activity lifecycle, push and keeper cameras. A server
 * choice flows from setCurServerAddress into serverBase and applyServerSettings, and every request
 * reads it back through getServerBase. The collections are final and handed out by reference, so
 * callers fill and clear them in place and see each other's changes.
 */
package com.cyterel.smarthome;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyterel.smarthome.app.socket.NettyClient;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.device.entity.AlertTime;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.DeviceType;
import com.cyterel.smarthome.device.entity.LastSta;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.gateway.entity.Gateway;
import com.cyterel.smarthome.scene.entity.Scene;
import com.cyterel.smarthomemvp.task.switchserver.ExistingServers;
import com.dordenex.bean.GateWayDevice;
import com.valsadex.keepercamera.utils.KeeperDeviceState;
import com.obnerex.EZClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsadex.accountmanagement.AccountManager;
import com.valsadex.accountmanagement.Api;
import com.valsadex.accountmanagement.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application singleton: the session of the signed-in user, the gateway's device, room, camera and
 * scene collections (shared mutable lists and maps, filled in place by DeviceOperations and the
 * socket handlers), the activity stack, the WeChat API and the EZVIZ client.
 *
 * Server addresses: the server code (zg, mm, ...) is mapped through ExistingServers to the HTTP
 * base and the socket host. For a run against this machine, the Java system property
 * "smarthome.server" ("host:port") replaces them all: HTTP base http://host:port, account server
 * http://host:port + the path of Api.BASE_ADDRESS, socket host "host" with the socket port of
 * NettyClient; "smarthome.socket" ("host:port") sets the socket address on its own.
 *
 * Relative request URLs (HttpInterfaces: "/appapi/...", "/upload_pic.php") reach OkHttp as
 * "http://app.local/..." (the OkHttpUtils convention); the interceptor below puts the current
 * server in place of that host.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    /** Host that OkHttpUtils puts in front of relative URLs; replaced by the current server. */
    public static final String RELATIVE_URL_HOST = HttpUrl.parse(OkHttpUtils.RELATIVE_BASE).host();
    /** System property "host:port" that points HTTP, account server and socket at one machine. */
    public static final String PROP_SERVER = "smarthome.server";
    /** System property "host:port" for the socket alone. */
    public static final String PROP_SOCKET = "smarthome.socket";
    /** Server code used while none was chosen (the default of WelcomeActivity/ChoseServerActivity). */
    private static final String DEFAULT_SERVER_CODE = "zg";

    /** The code's own addresses, kept so that a run without the property uses them unchanged. */
    private static final String ORIGINAL_ACCOUNT_BASE = Api.BASE_ADDRESS;
    /**
     * The socket's own host and port, taken from NettyClient on the first applyServerSettings call
     * and never changed after. They are the fallback whenever no property or server code names a
     * socket host.
     */
    private static String originalSocketHost;
    private static int originalSocketPort;

    /**
     * Stays null until onCreate assigns it, so getInstance called earlier returns null.
     */
    private static MyApplication instance;

    /** WeChat API, registered with ConstantUtils.WX.WX_ID (ShareActivity sends through it). */
    public static IWXAPI api;

    public static MyApplication getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- session
    private String gw_mac;
    private String unionid;
    private String auth_id;
    /**
     * 0 = administrator. Until the server sends the user's level it is 8, the level the code
     * itself takes for an unknown gateway user (LanActivity), so admin checks stay closed.
     */
    private int userLevel = 8;
    /**
     * These start as empty strings rather than null, so code that shows them before sign-in gets
     * "" instead of null.
     */
    private String userName = "";
    private String userIconUrl = "";
    private String securityPassword = "";
    private boolean login = false;
    private boolean verify = false;
    private boolean lan = false;
    private String stemp;
    private int appStatus;
    private boolean showWelcome = false;
    /**
     * Holds a server code, a key of ExistingServers' map such as zg, not an address. It is null
     * until setCurServerAddress is called.
     */
    private String curServerAddress;
    /** HTTP base of curServerAddress, e.g. http://203.0.113.1 (without the system property). */
    private String serverBase;
    private String ver;
    private boolean newVersion = false;

    // ---------------------------------------------------------------- shared collections
    private final List<Camera> cameraList = new ArrayList<>();
    private final List<Room> roomList = new ArrayList<>();
    private final Map<String, Room> roomMap = new HashMap<>();
    private final List<Device> allDeviceList = new ArrayList<>();
    private final List<Device> deviceList = new ArrayList<>();
    private final List<Device> securityList = new ArrayList<>();
    private final List<Device> allSecurityList = new ArrayList<>();
    private final List<Device> lockList = new ArrayList<>();
    private final List<Device> hwzmqList = new ArrayList<>();
    private final List<Device> rfzmqList = new ArrayList<>();
    private final List<Device> cgwList = new ArrayList<>();
    private final List<Device> robotList = new ArrayList<>();
    private final List<Device> musicBoxList = new ArrayList<>();
    private final List<Device> getStaList = new ArrayList<>();
    private final List<Device> quickList = new ArrayList<>();
    private final Map<String, Device> qucikMap = new HashMap<>();
    private final Map<String, Device> deviceMapById = new HashMap<>();
    private final Map<String, Map<String, Device>> deviceMapByMac = new HashMap<>();
    private final Map<String, Device> securityMap = new HashMap<>();
    private final Map<String, Device> lockMap = new HashMap<>();
    private final Map<String, String> devicePowerMap = new HashMap<>();
    private final Map<String, Gateway> gatewayMap = new HashMap<>();
    private final List<DeviceType> typeList = new ArrayList<>();
    private final List<LastSta> lastStaList = new ArrayList<>();
    private final List<AlertTime> alertTimeList = new ArrayList<>();
    private final List<String> bannedIds = new ArrayList<>();
    private final List<Scene> yxSceneList = new ArrayList<>();
    private final List<Scene> wxSceneList = new ArrayList<>();
    private final List<Scene> allSceneList = new ArrayList<>();
    /** cam_id -> keeper camera (uid, nick name, password, online state). */
    private final Map<String, GateWayDevice> keeperMap = new java.util.concurrent.ConcurrentHashMap<>();

    private EZClient ezClient;

    /**
     * Guarded by synchronizing on the list itself in addActivity, exit and onActivityDestroyed.
     */
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // ConstantUtils reads getInstance() in its static initializer.
        instance = this;

        AccountManager.getInstance().init(this, Constants.AppType.SMART_HOME);

        api = WXAPIFactory.createWXAPI(this, ConstantUtils.WX.WX_ID, true);
        api.registerApp(ConstantUtils.WX.WX_ID);

        // All OkHttpUtils requests share this client: a 10 second limit each on connect, read and
        // write, and ServerInterceptor on every call. The client goes in through initClient before
        // applyServerSettings and before the other SDKs start.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
        OkHttpUtils.initClient(client);

        // Runs while curServerAddress is still null. Without system properties, the socket
        // therefore keeps its original host until a server code is chosen.
        applyServerSettings();

        // Destroyed activities leave the stack, so exit() only finishes live ones.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Takes the same monitor as addActivity and exit. Removing an activity that exit
                // has already cleared from the list does nothing.
                synchronized (activityList) {
                    activityList.remove(activity);
                }
            }
        });

        // Push (alarm messages, doorbell); BootBroadcastReceiver sets the tags.
        JPushInterface.init(this);

        // Keeper camera SDK. No push address or key is in the tree, so setPushInfo is left out
        // (PushInfoListener leaves the devices' push settings alone while both are empty).
        com.valsadex.keepercamera.KeeperCameraManager.getInstance().init();
        com.valsadex.keepercamera.KeeperCameraManager.getInstance().run();
        // the keepers of the camera list (CameraOperation.InitTask) follow their clients' state
        com.valsadex.keepercamera.KeeperCameraManager.getInstance().registerConnectStateObserver((uid, state) -> {
            // The lookup uses the uid the SDK reports, so the keys of keeperMap must be those
            // uids. A state for an unknown uid is ignored.
            GateWayDevice keeper = keeperMap.get(uid);
            if (keeper != null) {
                keeper.setOnlineStatus(state);
                // onlineStatus keeps the raw state. online is true only for the two on-line states
                // and false for every other value.
                keeper.setOnline(state == KeeperDeviceState.STATUS_ON_LINE || state == KeeperDeviceState.STATUS_SESSION_ON_LINE);
            }
        });
    }

    // ---------------------------------------------------------------- servers

    /** The value of a system property, or null when it is unset or blank. */
    private static String property(String name) {
        // Read on every call and never cached, so a property set while the app runs takes effect
        // at the next request or server change.
        String value = System.getProperty(name);
        return TextUtils.isEmpty(value) ? null : value.trim();
    }

    /** "host:port" of the override without any scheme or trailing slash. */
    private static String stripScheme(String address) {
        int i = address.indexOf("://");
        if (i >= 0) address = address.substring(i + 3);
        while (address.endsWith("/")) address = address.substring(0, address.length() - 1);
        return address;
    }

    /**
     * Points the account server base and the socket at the system properties when they are set,
     * or back at the code's own addresses when they are not.
     */
    private void applyServerSettings() {
        NettyClient nettyClient = NettyClient.getInstance();
        // Captured only on the first call, because later calls change the client's host and port
        // with setHost and setPort and the originals would be lost. The class lock keeps two first
        // calls from capturing twice.
        synchronized (MyApplication.class) {
            if (originalSocketHost == null) {
                originalSocketHost = nettyClient.getHost();
                originalSocketPort = nettyClient.getPort();
            }
        }
        String server = property(PROP_SERVER);
        if (server != null) {
            server = stripScheme(server);
            Api.BASE_ADDRESS = "http://" + server + pathOf(ORIGINAL_ACCOUNT_BASE);
        } else {
            // Restoring the original here means that clearing the property and calling again
            // undoes an earlier override.
            Api.BASE_ADDRESS = ORIGINAL_ACCOUNT_BASE;
        }

        // The socket host is chosen in this order: smarthome.socket, then the host of
        // smarthome.server with the original port, then the address mapped from the server code,
        // then the original host.
        String socket = property(PROP_SOCKET);
        if (socket != null) {
            socket = stripScheme(socket);
            nettyClient.setHost(hostOf(socket));
            // A socket value with no port, or a port that is not a number, keeps the original
            // port.
            nettyClient.setPort(portOf(socket, originalSocketPort));
        } else if (server != null) {
            nettyClient.setHost(hostOf(server));
            nettyClient.setPort(originalSocketPort);
        } else {
            // The map value is used as a bare host name. A code with no entry, or no code at all,
            // falls back to the original host.
            String address = curServerAddress == null ? null
                    : ExistingServers.INSTANCE.getServerMap().get(curServerAddress);
            nettyClient.setHost(address != null ? address : originalSocketHost);
            nettyClient.setPort(originalSocketPort);
        }
        // getServerBase may be null here, and the log then shows "null".
        Log.i(TAG, "account server " + Api.BASE_ADDRESS + ", http server " + getServerBase());
    }

    /** The path of an absolute address, e.g. "/acc_oauth2/%s/" of "https://host/acc_oauth2/%s/". */
    private static String pathOf(String address) {
        int start = address.indexOf("://");
        int slash = address.indexOf('/', start < 0 ? 0 : start + 3);
        return slash < 0 ? "/" : address.substring(slash);
    }

    private static String hostOf(String hostPort) {
        // Cuts at the last colon, so "h:81" gives "h" and "h" stays "h".
        int colon = hostPort.lastIndexOf(':');
        return colon < 0 ? hostPort : hostPort.substring(0, colon);
    }

    private static int portOf(String hostPort, int defaultPort) {
        int colon = hostPort.lastIndexOf(':');
        if (colon < 0) return defaultPort;
        // Example: "h:81" gives 81, while "h:x" and "h" both give defaultPort.
        try {
            return Integer.parseInt(hostPort.substring(colon + 1));
        } catch (NumberFormatException e) {
            return defaultPort;
        }
    }

    /**
     * The HTTP base that relative URLs go to: http://&lt;smarthome.server&gt; when that property is
     * set, otherwise the address of the current server code (zg while none was chosen).
     */
    public String getServerBase() {
        String server = property(PROP_SERVER);
        // The property takes precedence over any chosen server code, and it is re-read on every
        // call.
        if (server != null) {
            return "http://" + stripScheme(server);
        }
        // serverBase is null both before any code is chosen and after an unknown one. The map is
        // then tried with curServerAddress, or with zg when none is set. The result is null when
        // the map has no entry.
        if (serverBase == null) {
            String address = ExistingServers.INSTANCE.getServerMap().get(
                    curServerAddress != null ? curServerAddress : DEFAULT_SERVER_CODE);
            return address == null ? null : "http://" + address;
        }
        return serverBase;
    }

    /**
     * Rewrites requests to the placeholder host app.local onto the current server, keeping the
     * path and the query.
     */
    private class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // Only URLs on the placeholder host are rewritten. Absolute URLs to any other host
            // pass through unchanged.
            if (RELATIVE_URL_HOST.equalsIgnoreCase(url.host())) {
                String base = getServerBase();
                HttpUrl server = base == null ? null : HttpUrl.parse(base);
                // With no usable base, the interceptor throws an IOException, so OkHttp reports
                // the call as failed and nothing is sent to the placeholder host.
                if (server == null) {
                    throw new IOException("no server for " + url.encodedPath()
                            + " (server code " + curServerAddress + ")");
                }
                // Only scheme, host and port are replaced. The path of the base is not added, so a
                // base with a path would be ignored.
                HttpUrl.Builder target = url.newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port());
                // A URL without a query keeps its null query; the escaping runs only when there is
                // one.
                String query = url.encodedQuery();
                if (query != null) {
                    // The api_param JSON goes in the query as it is; OkHttp leaves characters like
                    // { } [ ] | unescaped, which strict servers refuse. Escaping them does not
                    // change the decoded value.
                    target.encodedQuery(escapeQuery(query));
                }
                request = request.newBuilder().url(target.build()).build();
            }
            return chain.proceed(request);
        }
    }

    /** Percent-escapes the characters of a query that RFC 3986 does not allow unescaped. */
    private static String escapeQuery(String query) {
        // Example: "a={x}" becomes "a=%7Bx%7D". All other characters, including existing percent
        // escapes, are copied unchanged, so the result is not escaped twice.
        StringBuilder out = new StringBuilder(query.length());
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if ("{}[]|\\^`".indexOf(c) >= 0) {
                // Always exactly two hex digits, because all eight listed characters are ASCII.
                out.append('%').append(String.format(Locale.US, "%02X", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The chosen server code (zg, mm, ...). */
    public String getCurServerAddress() {
        return curServerAddress;
    }

    /**
     * Selects a server by its code: the HTTP base becomes http://&lt;address of the code&gt; and the
     * socket connects to that address from the next connect on (both unless the system
     * properties point elsewhere).
     */
    public void setCurServerAddress(String curServerAddress) {
        // The code is stored even when the map does not know it. getCurServerAddress then still
        // returns it while serverBase stays null.
        this.curServerAddress = curServerAddress;
        String address = curServerAddress == null ? null
                : ExistingServers.INSTANCE.getServerMap().get(curServerAddress);
        serverBase = address == null ? null : "http://" + address;
        if (address == null) {
            Log.i(TAG, "unknown server code " + curServerAddress);
        }
        // Must come after both fields are set, since applyServerSettings reads curServerAddress to
        // pick the socket host.
        applyServerSettings();
    }

    // ---------------------------------------------------------------- activity stack

    public void addActivity(Activity activity) {
        synchronized (activityList) {
            // A second add of the same activity is ignored, so exit finishes each screen only
            // once.
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
    }

    /**
     * Log-out: finishes every activity on the stack and ends the socket session, so the next
     * sign-in logs in again.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (activityList) {
            // The list is copied and cleared under the lock, then the copy is finished outside it.
            // onActivityDestroyed's removals therefore never touch the list being walked, and the
            // lock is not held while finish runs.
            activities = new ArrayList<>(activityList);
            activityList.clear();
        }
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, and null entries are tolerated.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Only the login and verify flags are reset. The other session fields and all shared
        // collections keep their values.
        login = false;
        verify = false;
    }

    // ---------------------------------------------------------------- clients

    /**
     * The EZVIZ client, made on first use (global API unless the server is the China one "zg").
     * It asks the gateway for the token over the socket; the socket reply handler answers with
     * setToken (app_get_ezviz_token) and updateOk (app_set_ezviz_token).
     */
    public synchronized EZClient getEzClient() {
        if (ezClient == null) {
            // Decided once, when the client is first built. A null code or zg gives the non-global
            // client, and a later server change does not rebuild it.
            boolean global = curServerAddress != null && !DEFAULT_SERVER_CODE.equals(curServerAddress);
            ezClient = new EZClient(this, global);
            ezClient.setCallBack(new EZClient.CallBack() {
                @Override
                public void requestToken() {
                    // The token is not returned here; it comes back asynchronously through the
                    // socket reply handler.
                    SocketOperations.getEZVizToken();
                }

                @Override
                public void updateToken(String lastToken) {
                    SocketOperations.setEZVizToken(lastToken);
                }
            });
        }
        return ezClient;
    }

    /** True when the UI language is English (e-mail instead of phone sign-in). */
    public boolean isEn() {
        // Falls back to the default locale when the configuration has none. Only the language part
        // is compared, so en-US and en-GB both count as English.
        Locale locale = getResources().getConfiguration().locale;
        if (locale == null) locale = Locale.getDefault();
        return "en".equals(locale.getLanguage());
    }

    // ---------------------------------------------------------------- session getters / setters

    public String getGw_mac() {
        return gw_mac;
    }

    public void setGw_mac(String gw_mac) {
        this.gw_mac = gw_mac;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        // The id is also written to the data preferences under UNIONID, so it outlives the
        // process. A null id is written as it is.
        this.unionid = unionid;
        // BootBroadcastReceiver tags the push with it after a restart
        new SharedPreferencesUtils(this, ConstantUtils.SP_NAME_DATA).putString(ConstantUtils.SP_KEYNAME.UNIONID, unionid);
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isLan() {
        return lan;
    }

    public void setLan(boolean lan) {
        this.lan = lan;
    }

    public String getStemp() {
        return stemp;
    }

    public void setStemp(String stemp) {
        this.stemp = stemp;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isShowWelcome() {
        return showWelcome;
    }

    public void setShowWelcome(boolean showWelcome) {
        this.showWelcome = showWelcome;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    // ---------------------------------------------------------------- shared collections

    public List<Camera> getCameraList() {
        // This getter and the ones below return the live collection itself, not a copy. Changes
        // made through them are seen everywhere, and apart from keeperMap nothing guards them
        // against concurrent use.
        return cameraList;
    }

    public List<Room> getRoomList() {
        return roomList;
    }

    public Map<String, Room> getRoomMap() {
        return roomMap;
    }

    public List<Device> getAllDeviceList() {
        return allDeviceList;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public List<Device> getSecurityList() {
        return securityList;
    }

    public List<Device> getAllSecurityList() {
        return allSecurityList;
    }

    public List<Device> getLockList() {
        return lockList;
    }

    public List<Device> getHwzmqList() {
        return hwzmqList;
    }

    public List<Device> getRfzmqList() {
        return rfzmqList;
    }

    public List<Device> getCgwList() {
        return cgwList;
    }

    public List<Device> getRobotList() {
        return robotList;
    }

    public List<Device> getMusicBoxList() {
        return musicBoxList;
    }

    public List<Device> getGetStaList() {
        return getStaList;
    }

    public List<Device> getQuickList() {
        return quickList;
    }

    public Map<String, Device> getQucikMap() {
        return qucikMap;
    }

    public Map<String, Device> getDeviceMapById() {
        return deviceMapById;
    }

    public Map<String, Map<String, Device>> getDeviceMapByMac() {
        return deviceMapByMac;
    }

    public Map<String, Device> getSecurityMap() {
        return securityMap;
    }

    public Map<String, Device> getLockMap() {
        return lockMap;
    }

    public Map<String, String> getDevicePowerMap() {
        return devicePowerMap;
    }

    public Map<String, Gateway> getGatewayMap() {
        return gatewayMap;
    }

    public List<DeviceType> getTypeList() {
        return typeList;
    }

    public List<LastSta> getLastStaList() {
        return lastStaList;
    }

    public List<AlertTime> getAlertTimeList() {
        return alertTimeList;
    }

    public List<String> getBannedIds() {
        return bannedIds;
    }

    public List<Scene> getYxSceneList() {
        return yxSceneList;
    }

    public List<Scene> getWxSceneList() {
        return wxSceneList;
    }

    public List<Scene> getAllSceneList() {
        return allSceneList;
    }

    /**
     * Backed by a ConcurrentHashMap, so the connect-state observer can read it while other code
     * adds or removes keepers.
     */
    public Map<String, GateWayDevice> getKeeperMap() {
        return keeperMap;
    }
}
