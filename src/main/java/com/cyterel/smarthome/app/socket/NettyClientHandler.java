/*
 * Turns the raw bytes of the cloud connection into dispatched replies. channelRead0 splits the
 * bytes into lines, using a buffer kept across reads. handleLine finds the interface and payload
 * of each line in one of four shapes and rebuilds the message. dispatch updates MyApplication, the
 * cached files and DeviceOperations, then announces the change by event and broadcast. Lifecycle
 * callbacks feed the heartbeat: activation and traffic post BeatEven, loss of the channel clears
 * login, and writer idleness pings. Some replies chain further requests, such as gateway list to
 * login and device list to statuses.
 */
package com.cyterel.smarthome.app.socket;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.DataIntFaceEnum;
import com.cyterel.smarthome.app.utils.FileUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.utils.DeviceOperations;
import com.cyterel.smarthomemvp.even.BeatEven;
import com.cyterel.smarthomemvp.even.CameraBannedList;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.cyterel.smarthomemvp.even.DeviceBannedList;
import com.cyterel.smarthomemvp.even.DeviceListEven;
import com.cyterel.smarthomemvp.even.DeviceSignalEven;
import com.cyterel.smarthomemvp.even.GwEnableAdd;
import com.cyterel.smarthomemvp.even.GwEnableAddReturn;
import com.cyterel.smarthomemvp.even.HWStatusEven;
import com.cyterel.smarthomemvp.even.KeeperRinging;
import com.cyterel.smarthomemvp.even.LoginMessageEven;
import com.cyterel.smarthomemvp.even.NewDevice;
import com.cyterel.smarthomemvp.even.NoAuthorityEven;
import com.cyterel.smarthomemvp.even.NormalStatusEven;
import com.cyterel.smarthomemvp.even.QuickListEven;
import com.cyterel.smarthomemvp.even.RoomListEven;
import com.cyterel.smarthomemvp.even.SetBlackListResultEven;
import com.cyterel.smarthomemvp.even.SetTemporaryPasswordResultEven;
import com.cyterel.smarthomemvp.even.TemporaryPasswordEven;
import com.cyterel.smarthomemvp.even.TypeListEven;
import com.cyterel.smarthomemvp.even.VoiceFeedback;
import com.cyterel.smarthomemvp.even.WarningEven;
import com.cyterel.smarthomemvp.even.WeatherEven;
import com.cyterel.smarthomemvp.task.editdevice.temporaryPassword.TemporaryPasswordBean;
import com.cyterel.smarthomemvp.task.setting.even.FileNameEven;
import com.cyterel.smarthomemvp.task.setting.even.UpdateUserIconEven;
import com.cyterel.smarthomemvp.task.setting.even.UpdateUserNameEven;
import com.dordenex.bean.GateWayDevice;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cloud socket. The server sends newline-terminated JSON lines; each line names the
 * interface it answers (a DataIntFaceEnum name) and carries its payload under "data". The handler
 * hands every reply to the code that waits for it: DeviceOperations for the shared device
 * collections, EventBus events for the MVP presenters, and the local broadcasts of
 * ConstantUtils.ACTION_NAME for the older screens. It also keeps MyApplication's login and verify
 * state, which the heartbeat thread watches.
 *
 * A new instance is made per connection (NettyClient's initializer), so the partial-line buffer
 * starts empty after each reconnect.
 */
public class NettyClientHandler extends SimpleChannelInboundHandler<Object> {

    private static final String TAG = "NettyClientHandler";

    /**
     * Keys that may name the interface of a reply, besides a key that is itself the name.
     */
    private static final String[] NAME_KEYS = new String[]{"api", "interface", "api_name", "type", "cmd", "method"};

    /**
     * SharedPreferences key (file cyterelData) of the weather city code, see MainPresenter.
     */
    private static final String SP_WEATHER = ConstantUtils.SP_KEYNAME.WEATHER;
    /**
     * Key of the temperature text, stored next to the weather in the same preferences file.
     */
    private static final String SP_TEMP = ConstantUtils.SP_KEYNAME.TEMP;

    /**
     * Bytes of a line whose newline has not arrived yet.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /**
     * Used only to turn a temporary password payload into its bean.
     */
    private final Gson gson = new Gson();

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Posting BeatEven on connect counts as fresh traffic for the heartbeat before any reply
        // arrives.
        super.channelActive(ctx);
        Log.i(TAG, "channelActive");
        EventBus.getDefault().post(new BeatEven());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.i(TAG, "channelInactive");
        super.channelInactive(ctx);
        // The next connect must log in again, and NettyClient only runs its connect callback while
        // not logged in.
        MyApplication.getInstance().setLogin(false);
        // WarningEven tells the presenters the link is down; an offline app_gw_is_online reply
        // posts the same event.
        EventBus.getDefault().post(new WarningEven());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.WRITER_IDLE) {
                // Nothing was sent for a while: keep the link alive.
                NettyClient.getInstance().ping();
            } else if (state == IdleState.READER_IDLE) {
                // Nothing received for a while; the heartbeat thread decides on reconnecting.
                Log.i(TAG, "reader idle");
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Log.i(TAG, "exceptionCaught " + cause);
        // Closing the channel leads to channelInactive, which clears the login flag. An exception
        // from a single line never reaches here, because handleLineSafely catches it.
        ctx.close();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object o) throws Exception {
        // Non-buffer messages are ignored. SimpleChannelInboundHandler releases the buffer after
        // this method returns, which is why the bytes are copied out first.
        if (!(o instanceof ByteBuf)) {
            return;
        }
        ByteBuf bb = (ByteBuf) o;
        byte[] bytes = new byte[bb.readableBytes()];
        bb.readBytes(bytes);
        // Any traffic shows the link is alive.
        EventBus.getDefault().post(new BeatEven());

        // Lines are cut at '\n' on bytes, so a UTF-8 character split between two reads stays
        // whole.
        int start = 0;
        // Example: a read of {"a":1}\n{"b followed by a read of ":2}\n handles the first line at
        // once. It keeps {"b in pending and completes the second line on the next read.
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '\n') {
                pending.write(bytes, start, i - start);
                String line = takePendingLine();
                start = i + 1;
                if (line != null) {
                    handleLineSafely(line);
                }
            }
        }
        // Bytes after the last newline wait in pending; a read with no newline at all only
        // appends.
        if (start < bytes.length) {
            pending.write(bytes, start, bytes.length - start);
        }
    }

    /**
     * Decodes and clears the buffer in one step. Whitespace-only content, such as the '\r' of a
     * CRLF pair, yields null, so blank lines are skipped.
     */
    private String takePendingLine() {
        String line = null;
        try {
            line = new String(pending.toByteArray(), "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reset runs even when decoding failed, so leftover bytes never leak into the next line.
        pending.reset();
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        return line;
    }

    private void handleLineSafely(String line) {
        try {
            handleLine(line);
        } catch (Exception e) {
            // One bad reply must not close the connection.
            Log.i(TAG, "handle failed: " + e + " line == " + line);
        }
    }

    /**
     * Finds the interface a line answers and its payload, then dispatches. The message handed on
     * is the line itself with "data" set to the payload, which is the shape DeviceOperations and
     * the broadcast receivers read.
     */
    void handleLine(String line) throws JSONException {
        Log.i("NettyGet", "msg == " + line);
        // A line that is not a JSON object throws here; handleLineSafely logs it and the
        // connection stays up.
        JSONObject json = new JSONObject(line);
        Object data = json.opt("data");
        DataIntFaceEnum face = DataIntFaceEnum.error;
        // Until a step finds a name, the payload is the whole data value. The steps run in order,
        // and each one runs only while the interface is still unknown.
        Object payload = data;

        // 1. "data" holds exactly one key, and that key is the interface: {"data":{"app_x":...}}
        if (data instanceof JSONObject && ((JSONObject) data).length() == 1) {
            // Example: {"data":{"app_get_dev_list":[...]}} gives app_get_dev_list with the inner
            // array as payload. A single key that is not an interface leaves face and payload as
            // they were.
            String key = ((JSONObject) data).keys().next();
            DataIntFaceEnum f = DataIntFaceEnum.getDataIntFace(key);
            if (f != DataIntFaceEnum.error) {
                face = f;
                payload = ((JSONObject) data).opt(key);
            }
        }
        // 2. a naming field: {"api":"app_x","data":...}
        if (face == DataIntFaceEnum.error) {
            for (String nameKey : NAME_KEYS) {
                Object value = json.opt(nameKey);
                if (value instanceof String) {
                    DataIntFaceEnum f = DataIntFaceEnum.getDataIntFace((String) value);
                    if (f != DataIntFaceEnum.error) {
                        face = f;
                        // Here the data value is the payload as it stands, whether object, array
                        // or string.
                        payload = data;
                        break;
                    }
                }
            }
        }
        // 3. a top-level key that is the interface: {"app_x":...,"retcode":"0"}
        if (face == DataIntFaceEnum.error) {
            // The first key the iterator yields that is an interface name wins.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                DataIntFaceEnum f = DataIntFaceEnum.getDataIntFace(key);
                if (f != DataIntFaceEnum.error) {
                    face = f;
                    payload = json.opt(key);
                    break;
                }
            }
        }
        // 4. "data" holds several keys, one of them the interface.
        if (face == DataIntFaceEnum.error && data instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) data).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                DataIntFaceEnum f = DataIntFaceEnum.getDataIntFace(key);
                if (f != DataIntFaceEnum.error) {
                    face = f;
                    payload = ((JSONObject) data).opt(key);
                    break;
                }
            }
        }
        if (face == DataIntFaceEnum.error) {
            Log.i(TAG, "unknown reply: " + line);
            return;
        }

        // Parsed again from the text, so later changes to this copy leave json as it was read.
        // With no payload the data key is removed rather than set to a JSON null.
        JSONObject normalized = new JSONObject(line);
        if (payload != null && payload != JSONObject.NULL) {
            normalized.put("data", payload);
        } else {
            normalized.remove("data");
        }
        // retcode and retmsg may sit at the top level or inside the payload; they are null when
        // neither has them, which isOk treats as success.
        String retcode = pickReply(json, payload, "retcode");
        String retmsg = pickReply(json, payload, "retmsg");
        dispatch(face, normalized, payload, retcode, retmsg);
    }

    private void dispatch(DataIntFaceEnum face, JSONObject msgJson, Object payload, String retcode, String retmsg)
            throws JSONException {
        MyApplication app = MyApplication.getInstance();
        // msg is the text DeviceOperations and the file cache receive; the list cases may swap it
        // for the cached copy.
        String msg = msgJson.toString();
        String payloadText = payloadText(payload);
        // null when the payload is an array, a string or missing; cases then use payloadText or
        // skip their object fields.
        JSONObject payloadObject = payload instanceof JSONObject ? (JSONObject) payload : null;
        Log.i("NettyGet", "interface == " + face);

        switch (face) {
            // A pong needs nothing beyond the BeatEven already posted for any traffic.
            case pong:
                break;

            case app_client_id: { // 网关登录结果
                // A successful login sets both flags. Each detail is read under several
                // alternative names and falls back to empty text through pick.
                if (isOk(retcode)) {
                    app.setLogin(true);
                    app.setVerify(true);
                    String gwName = pick(payloadObject, "gw_name", "room_mc", "name");
                    String verName = pick(payloadObject, "ver_name", "custom_name", "verName");
                    String ver = pick(payloadObject, "ver", "custom_ver");
                    String nickname = pick(payloadObject, "nickname", "user_name", "mc");
                    String iconUrl = pick(payloadObject, "headimgurl", "imgurl", "icon");
                    String homePageNum = pick(payloadObject, "home_page_num", "page_num", "homePageNum");
                    // Read with optText rather than pick, so an absent key (null) leaves the
                    // stored password alone, while an empty value still overwrites it.
                    String protectionPwd = payloadObject == null ? null : optText(payloadObject, "protection_pwd");
                    if (!TextUtils.isEmpty(nickname)) {
                        app.setUserName(nickname);
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        app.setUserIconUrl(iconUrl);
                    }
                    if (protectionPwd != null) {
                        app.setSecurityPassword(protectionPwd);
                    }
                    // Sticky, so a screen that registers after login still receives the gateway
                    // and user details; the home page number defaults to "0".
                    EventBus.getDefault().postSticky(new LoginMessageEven(gwName, verName, ver,
                            nickname, iconUrl, TextUtils.isEmpty(homePageNum) ? "0" : homePageNum));
                    BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_AFTER_LOGIN));
                } else {
                    Log.i(TAG, "login failed retcode == " + retcode + " retmsg == " + retmsg);
                    // Only the login flag is cleared on failure; verify is left untouched.
                    app.setLogin(false);
                }
                break;
            }

            case app_get_gw_list: { // 用户绑定的网关列表
                // Written to the file before parsing, so the cache holds the raw reply even when
                // the list turns out empty.
                FileUtils.writeFile(ConstantUtils.FILE_PATH, ConstantUtils.FILE_NAME.GATEWAY_LIST, msg);
                List<Map<String, Object>> gwList = com.cyterel.smarthome.app.utils.JsonUtils.jsonStringToList(msg,
                        ConstantUtils.ENTITY_KEYWORD.GW_LIST_KEYWORD, "data");
                if (gwList.isEmpty()) {
                    // This account has no gateway (any more): it has to scan one.
                    app.setVerify(false);
                    EventBus.getDefault().post(new NoAuthorityEven());
                    break;
                }
                // The gateway in use stays chosen when it is still in the list, else the first.
                Map<String, Object> current = gwList.get(0);
                String gwMac = app.getGw_mac();
                for (Map<String, Object> gw : gwList) {
                    if (String.valueOf(gw.get("gw_mac")).equals(gwMac)) {
                        current = gw;
                        break;
                    }
                }
                gwMac = String.valueOf(current.get("gw_mac"));
                app.setGw_mac(gwMac);
                new SharedPreferencesUtils(app, ConstantUtils.SP_NAME_DATA).putString(ConstantUtils.SP_KEYNAME.GW_MAC, gwMac);
                // A missing or non-numeric user_level is only logged, and the previous level is
                // kept.
                try {
                    app.setUserLevel(Integer.parseInt(String.valueOf(current.get("user_level"))));
                } catch (NumberFormatException e) {
                    Log.i(TAG, "user_level " + e);
                }
                app.setAuth_id(String.valueOf(current.get("auth_id")));
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_GW_LIST));
                // Login is requested from here only while not logged in, so refreshing the list
                // after login sends no second login.
                if (!app.isLogin()) {
                    SocketOperations.login(gwMac, app.getUnionid());
                }
                break;
            }

            case app_get_dev_list: { // 设备列表
                // When the reply carries no array, the cached list is parsed instead, so the
                // device collections are rebuilt from the last full list.
                msg = listOrCache(msg, payload, ConstantUtils.FILE_NAME.DEV_LIST);
                DeviceOperations.initDeviceList(msg);
                // The quick list points at device objects, which were just replaced.
                String quickMsg = FileUtils.readFile(ConstantUtils.FILE_PATH, ConstantUtils.FILE_NAME.QUICK_LIST);
                if (!TextUtils.isEmpty(quickMsg)) {
                    DeviceOperations.initQuickList(quickMsg);
                }
                EventBus.getDefault().post(new DeviceListEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_DEVICE_LIST));
                // getDevSta waits between the collector requests, so it runs off the event loop.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Quick list first, then ordinary and infrared statuses; their replies
                        // land in the app_get_user_key, app_get_dev_status and app_get_hw_status
                        // cases.
                        SocketOperations.getUserKey();
                        SocketOperations.getDevSta();
                        SocketOperations.getHWDevSta();
                    }
                }).start();
                break;
            }

            case app_get_dev_status: { // 所有设备状态
                DeviceOperations.initDeviceSta(msg);
                EventBus.getDefault().post(new NormalStatusEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_DEV_STA));
                break;
            }

            case app_get_hw_status: { // 红外设备状态
                DeviceOperations.initHWSta(msg);
                EventBus.getDefault().post(new HWStatusEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_DEV_STA));
                break;
            }

            case app_push_dev_sta:
            case dev_sta: { // 单个设备状态推送
                if (payloadObject != null && !payloadObject.has("dev_id")) {
                    // Without a dev_id the device is found by mac and port.
                    payloadObject.put("dev_id", "-1");
                    // Only object payloads are patched. msg was serialized before the change, so
                    // it must be rebuilt from msgJson for DeviceOperations to see the new field.
                    msgJson.put("data", payloadObject);
                    msg = msgJson.toString();
                }
                DeviceOperations.updateDeviceSta(msg);
                break;
            }

            case app_push_dev_sta_power: { // 电量
                DeviceOperations.updateDevicePower(msg);
                break;
            }

            case app_get_dev_type: { // 设备类型
                msg = listOrCache(msg, payload, ConstantUtils.FILE_NAME.DEV_TYPE);
                DeviceOperations.initDeviceType(msg);
                EventBus.getDefault().post(new TypeListEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_TYPE_LIST));
                break;
            }

            case app_get_room_list: { // 房间列表
                msg = listOrCache(msg, payload, ConstantUtils.FILE_NAME.ROOM_LIST);
                DeviceOperations.initRoomList(msg);
                EventBus.getDefault().post(new RoomListEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_ROOM_LIST));
                break;
            }

            case app_get_scene_list: { // 场景列表: kept for the LAN and scene screens
                // The return value is dropped: nothing is parsed here, and the call only refreshes
                // or keeps the cached file.
                listOrCache(msg, payload, ConstantUtils.FILE_NAME.SCENE_LIST);
                break;
            }

            case app_get_user_key: { // 快捷控制列表
                // Cached so that a later device list reply can rebuild the quick list against its
                // new device objects.
                FileUtils.writeFile(ConstantUtils.FILE_PATH, ConstantUtils.FILE_NAME.QUICK_LIST, msg);
                DeviceOperations.initQuickList(msg);
                EventBus.getDefault().post(new QuickListEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_QUICK_LIST));
                break;
            }

            case app_set_user_key: { // 快捷控制已保存，重新获取
                // Saving returns no list, so the list is requested again and arrives as
                // app_get_user_key.
                SocketOperations.getUserKey();
                break;
            }

            case app_get_cam_list:
            case app_set_cam:
            case app_get_camera: {
                // All three camera replies only announce a change; no camera data is read here.
                EventBus.getDefault().post(new CameraListUpdateEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
                break;
            }

            case app_set_gw_enable_add: { // 网关进入添加模式的回执
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.GW_ENABLE_TO_ADD);
                // A missing retcode is passed on as "0", success.
                intent.putExtra("retcode", TextUtils.isEmpty(retcode) ? "0" : retcode);
                intent.putExtra("retmsg", retmsg);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                EventBus.getDefault().post(new GwEnableAdd(msg)); // the whole reply: the scan screen reads its retcode and retmsg
                break;
            }

            case gw_enable_add_return: {
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.GW_ENABLE_ADD_RETURN);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                EventBus.getDefault().post(new GwEnableAddReturn(payloadText));
                break;
            }

            case app_push_dev_add: { // 发现新设备
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.PUSH_DEV_ADD);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                EventBus.getDefault().post(new NewDevice(payloadText));
                break;
            }

            case app_add_dev: { // 设备已添加：刷新设备列表
                if (isOk(retcode)) {
                    // A successful add reloads the full device list with "0"; that reply then
                    // rebuilds the devices and requests their statuses.
                    SocketOperations.getDeviceList("0");
                }
                break;
            }

            case app_del_dev: {
                if (isOk(retcode)) {
                    BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.DELETE_DEV_SUCCESS));
                    SocketOperations.getDeviceList("0");
                } else {
                    Log.i(TAG, "delete device failed: " + retmsg);
                }
                break;
            }

            case app_push_dev_sig: { // 设备信号
                // Mac and signal come from the short keys m and s. The broadcast goes out even
                // with nulls, but the event only when both are present.
                String mac = payloadObject == null ? null : optText(payloadObject, "m");
                String signal = payloadObject == null ? null : optText(payloadObject, "s");
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.PUSH_DEV_SIGNAL);
                intent.putExtra("m", mac);
                intent.putExtra("s", signal);
                BroadcastUtils.sendBroadcast(intent);
                if (mac != null && signal != null) {
                    EventBus.getDefault().post(new DeviceSignalEven(mac, signal));
                }
                break;
            }

            case app_get_hw_code:
            case app_hw_learn_code: { // 学习到的红外码
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.HW_LEARN_CODE);
                // The retcode is written into the message itself ("0" when absent), so the
                // receiver reads everything from the single msg extra.
                msgJson.put("retcode", TextUtils.isEmpty(retcode) ? "0" : retcode);
                intent.putExtra("msg", msgJson.toString());
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_get_hw_yxbz: {
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.GET_HW_YXBZ);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_set_hw_yxbz: {
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_HW_YXBZ);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_music_get_list: {
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.UPDATE_MUSIC_LIST);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_music_get_sta: {
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.PUSH_MUSIC_STA);
                intent.putExtra("data", payloadText);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_set_video_sta: { // 语音控制的反馈
                // Object payloads are searched for result, text, then msg. If none is found, or
                // the payload is not an object, the raw payload text is used.
                String result = payloadObject == null ? payloadText : pick(payloadObject, "result", "text", "msg");
                if (TextUtils.isEmpty(result)) {
                    result = payloadText;
                }
                EventBus.getDefault().post(new VoiceFeedback(result));
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.VOICE_FEEDBACK);
                intent.putExtra("data", result);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_gw_is_online: { // 网关是否在线
                // Only "true" in any case, or "1", counts as online; an empty payload or anything
                // else posts WarningEven.
                if ("true".equalsIgnoreCase(payloadText) || "1".equals(payloadText)) {
                    EventBus.getDefault().post(new NormalStatusEven());
                } else {
                    EventBus.getDefault().post(new WarningEven());
                }
                break;
            }

            case app_get_weather_data: {
                // A text payload is taken as the weather with an empty temperature. Both values
                // are stored before the event and the broadcast go out.
                String weather = payloadObject == null ? payloadText : pick(payloadObject, "weather");
                String temp = payloadObject == null ? "" : pick(payloadObject, "temp");
                SharedPreferencesUtils sp = new SharedPreferencesUtils(app, ConstantUtils.SP_NAME_DATA);
                sp.putString(SP_WEATHER, weather);
                sp.putString(SP_TEMP, temp);
                EventBus.getDefault().post(new WeatherEven(weather, temp));
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.GET_WEATHER);
                intent.putExtra("weather", weather);
                intent.putExtra("temp", temp);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_get_upload_file_name: {
                String fileName = payloadObject == null ? payloadText : pick(payloadObject, "file_name", "filename", "name");
                EventBus.getDefault().post(new FileNameEven(fileName));
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.GET_FILE_NAME);
                intent.putExtra("data", fileName);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_upd_user_name: {
                if (isOk(retcode)) {
                    EventBus.getDefault().post(new UpdateUserNameEven());
                    BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_USER_NAME));
                }
                break;
            }

            case app_upd_user_imgurl: {
                if (isOk(retcode)) {
                    EventBus.getDefault().post(new UpdateUserIconEven());
                    BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_USER_ICON));
                }
                break;
            }

            case app_get_auth_timeout: { // 认证超时：重新登录
                // Clearing login lets the next connect log in again, as in channelInactive.
                app.setVerify(false);
                app.setLogin(false);
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.VERIFY_FINISH));
                break;
            }

            case app_push_upd_user:
            case app_get_push_upd_user: { // 用户权限变化
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_USER_LEVEL));
                // The gateway list is fetched again, and its reply refreshes user_level and
                // auth_id in app_get_gw_list.
                SocketOperations.getGWList(app.getUnionid());
                break;
            }

            case app_get_blacklist: { // 某用户的屏蔽列表
                if (payloadObject != null) {
                    String userId = optText(payloadObject, "user_id");
                    // Both lists reach the events as array text, "[]" when absent. The events are
                    // sticky, so a subscriber that registers later still gets them.
                    String devices = arrayText(payloadObject.opt("device"));
                    String cameras = arrayText(payloadObject.opt("camera"));
                    EventBus.getDefault().postSticky(new DeviceBannedList(userId == null ? "" : userId, devices));
                    EventBus.getDefault().postSticky(new CameraBannedList(userId == null ? "" : userId, cameras));
                }
                break;
            }

            case app_set_blacklist: {
                if (isOk(retcode) && payloadObject != null) {
                    String userId = optText(payloadObject, "user_id");
                    String devId = optText(payloadObject, "dev_id");
                    String mark = optText(payloadObject, "mark");
                    String type = optText(payloadObject, "type");
                    // A mark of "1" becomes true and anything else false; missing fields become
                    // empty text.
                    EventBus.getDefault().post(new SetBlackListResultEven(userId == null ? "" : userId,
                            devId == null ? "" : devId, "1".equals(mark), type == null ? "" : type));
                }
                break;
            }

            case app_set_protection_pwd: { // 安防密码设置失败时才会回到这里
                // The stored password changes only on success with the field present. The
                // broadcast goes out either way with the raw retcode, which may be null.
                if (isOk(retcode) && payloadObject != null && payloadObject.has("protection_pwd")) {
                    app.setSecurityPassword(optText(payloadObject, "protection_pwd"));
                }
                Intent intent = new Intent(ConstantUtils.ACTION_NAME.SECURITY_PASSWORD_SETTING);
                intent.putExtra("retcode", retcode);
                intent.putExtra("retmsg", retmsg);
                BroadcastUtils.sendBroadcast(intent);
                break;
            }

            case app_push_visual_doorbell: { // 可视门铃响铃
                String id = payloadObject == null ? payloadText : pick(payloadObject, "uid", "cam_id", "dev_id");
                // The id is looked up in the application's keeper map; an empty or unknown id is
                // only logged.
                GateWayDevice keeper = TextUtils.isEmpty(id) ? null : app.getKeeperMap().get(id);
                if (keeper != null) {
                    EventBus.getDefault().post(new KeeperRinging(keeper));
                } else {
                    Log.i(TAG, "doorbell of unknown keeper: " + id);
                }
                break;
            }

            case app_get_ezviz_token: { // 萤石 token：交给等待中的 EZClient
                String token = payloadObject == null ? payloadText : pick(payloadObject, "token", "access_token", "accessToken");
                // Takes whichever token key is present, else "" from pick, and hands it on
                // unchanged.
                app.getEzClient().setToken(token);
                break;
            }

            case app_set_ezviz_token: {
                app.getEzClient().updateOk();
                break;
            }

            case app_get_lock_password_time: { // 临时密码
                if (payloadObject != null) {
                    // Gson maps the payload's JSON text onto the bean; a non-object payload posts
                    // nothing.
                    TemporaryPasswordBean bean = gson.fromJson(payloadObject.toString(), TemporaryPasswordBean.class);
                    EventBus.getDefault().post(new TemporaryPasswordEven(bean));
                }
                break;
            }

            case app_set_lock_password_time: {
                // The result event always fires, with "0" when no retcode was sent.
                EventBus.getDefault().post(new SetTemporaryPasswordResultEven(TextUtils.isEmpty(retcode) ? "0" : retcode));
                break;
            }

            default:
                // app_get_cron_list, the HW user-code and EZVIZ replies and the like: no screen
                // waits for them on this socket.
                Log.i(TAG, "not handled: " + face);
                break;
        }
    }

    /**
     * A list reply whose data is not an array (nothing changed) is answered from the cached copy;
     * a real list is cached for the next time and for the LAN screen.
     */
    private String listOrCache(String msg, Object payload, String fileName) {
        // Only an array counts as a real list. Example: data [] is cached as it stands, while a
        // string or object payload reads the cache; if the cache is empty too, the reply itself is
        // used.
        if (payload instanceof JSONArray) {
            FileUtils.writeFile(ConstantUtils.FILE_PATH, fileName, msg);
            return msg;
        }
        String cached = FileUtils.readFile(ConstantUtils.FILE_PATH, fileName);
        return TextUtils.isEmpty(cached) ? msg : cached;
    }

    private static boolean isOk(String retcode) {
        // A missing retcode counts as success, so replies without one take the success path.
        return TextUtils.isEmpty(retcode) || "0".equals(retcode);
    }

    private static String payloadText(Object payload) {
        // JSONObject.NULL, a JSON null, is treated like a missing payload and gives "".
        if (payload == null || payload == JSONObject.NULL) {
            return "";
        }
        return payload.toString();
    }

    /**
     * A JSON array as text; a string that already holds an array is passed on as it is.
     */
    private static String arrayText(Object value) {
        if (value instanceof JSONArray) {
            return value.toString();
        }
        // Leading spaces are ignored for the check, but the original string is returned.
        if (value instanceof String && ((String) value).trim().startsWith("[")) {
            return (String) value;
        }
        return "[]";
    }

    private static String optText(JSONObject object, String key) {
        // JSON null values count as absent, so callers get null rather than the text "null".
        if (object == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return String.valueOf(object.opt(key));
    }

    /**
     * The first of the keys present in the object, as text; "" when none is.
     */
    private static String pick(JSONObject object, String... keys) {
        // Example: {"name":"Hall"} with keys gw_name, room_mc, name returns "Hall". A present key
        // holding an empty string returns "" and stops the search.
        for (String key : keys) {
            String value = optText(object, key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * A reply field read from the top level first, then from the payload.
     */
    private static String pickReply(JSONObject json, Object payload, String key) {
        // The top-level value wins when both carry the key.
        String value = optText(json, key);
        if (value == null && payload instanceof JSONObject) {
            value = optText((JSONObject) payload, key);
        }
        return value;
    }
}
