/*
 * Parses each JSON message from the LAN gateway into cached device, room and scene data, then
 * publishes it as EventBus events and broadcasts for the UI. On activation it announces the
 * connection, hands the channel to LanTCPClient and asks for devices, rooms and scenes; the device
 * response rebuilds every device index and then requests all states. State messages find devices
 * through those indexes and change the cached Device objects in place, so lists already posted to
 * subscribers show the new values. When a listener is set, activation, each message and closure
 * are reported to it, which LanTCPClient uses for its heartbeat timeout and teardown.
 */
package com.cyterel.smarthome.lan.socket;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceOperations;
import com.cyterel.smarthome.lan.entity.LanScene;
import com.cyterel.smarthome.lan.evens.AllStateEven;
import com.cyterel.smarthome.lan.evens.ConnectEven;
import com.cyterel.smarthome.lan.evens.DeviceListEven;
import com.cyterel.smarthome.lan.evens.LockListEven;
import com.cyterel.smarthome.lan.evens.RoomListEven;
import com.cyterel.smarthome.lan.evens.SceneListEven;
import com.cyterel.smarthome.lan.evens.SecurityEven;
import com.cyterel.smarthome.lan.evens.StateEven;
import com.cyterel.smarthome.lan.utils.LanOperation;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.SimpleChannelInboundHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanTCPClientHandler extends SimpleChannelInboundHandler<Object> {

    /**
     * Read from MyApplication when the handler is created and sent with each request.
     */
    private String uuid = "";

    /**
     * Callback to the owner: false on activity, true when the channel closes.
     */
    interface OnNewMsgListener {
        void newMsg(boolean disconnect);
    }

    private OnNewMsgListener newMsgListener;
    private Gson gson;
    private List<Device> deviceList;
    /**
     * Devices grouped by MAC, then by port string, used to resolve state messages that carry no
     * usable device id.
     */
    private Map<String, Map<String, Device>> deviceMapByMac;
    /**
     * Devices keyed by dev_id.
     */
    private Map<String, Device> deviceMapById;
    private List<Room> roomList;
    private List<LanScene> sceneList;
    private List<Device> lockList;
    /**
     * These lists are the same instances posted in events and are cleared and refilled on each
     * device response, so a subscriber holding one sees it change.
     */
    private List<Device> securityList;
    private List<Device> normalList;

    /**
     * LanTCPClient creates a new handler for each channel in initChannel, so these caches start
     * empty on each connection.
     */
    public LanTCPClientHandler() {
        uuid = MyApplication.getInstance().getUnionid();
        gson = new Gson();
        deviceList = new ArrayList<>();
        deviceMapByMac = new HashMap<>();
        deviceMapById = new HashMap<>();
        roomList = new ArrayList<>();
        sceneList = new ArrayList<>();
        lockList = new ArrayList<>();
        securityList = new ArrayList<>();
        normalList = new ArrayList<>();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (newMsgListener != null) {
            newMsgListener.newMsg(false);
        }
        Log.i("LanClient", "channelActive");
        EventBus.getDefault().post(new ConnectEven(true));
        // Device, room and scene lists are requested fresh on every connection.
        // the channel is in use from here on: connect() may not have stored it yet
        LanTCPClient.getInstance().socketChannel = (SocketChannel) ctx.channel();
        LanOperation.requestDevice(uuid);
        LanOperation.requestRoom(uuid);
        LanOperation.requestScene(uuid);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.i("LanClient", "channelInactive");
        super.channelInactive(ctx);
        if (newMsgListener != null) {
            newMsgListener.newMsg(true);
        }
        EventBus.getDefault().post(new ConnectEven(false));
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, Object o) throws Exception {
        // Any received message counts as activity for the heartbeat timeout, even one that later
        // fails to parse.
        if (newMsgListener != null) {
            newMsgListener.newMsg(false);
        }
        // The decoded frame is cast to ByteBuf, read out whole, and turned into trimmed UTF-8
        // text.
        ByteBuf bb = (ByteBuf) o;
        byte[] bytes = new byte[bb.readableBytes()];
        bb.readBytes(bytes);
        String msg = null;
        try {
            msg = new String(bytes, "UTF-8").trim();
            Log.i("LanGet", "msg == " + msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // data is kept as raw JSON text for the cases below; the room, device and full-state cases
        // reparse msg instead.
        String api = JsonUtils.jsonStringToString(msg, "api");
        String data = JsonUtils.jsonStringToString(msg, "data");
        Log.i("LanGet", "api == " + api);
        switch (api) {
            case "RESPONSE_SCENE":
                sceneList.clear();
                // The parsed list replaces the field, so the list just cleared is not the one
                // posted; Gson maps each element to LanScene.
                sceneList = gson.fromJson(data, new TypeToken<List<LanScene>>() {
                }.getType());
                EventBus.getDefault().postSticky(new SceneListEven(sceneList));
                break;
            case "RESPONSE_ROOM":
                JSONArray jsonArray = null;
                try {
                    // The room data is an array of objects with id and name; if it cannot be read,
                    // the previous roomList is posted again unchanged.
                    jsonArray = new JSONObject(msg).getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray == null) {
                    Log.i("netty", "jsonObject == null");
                } else {
                    roomList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Room room = new Room(jsonObject.getString("id"), jsonObject.getString("name"));
                        roomList.add(room);
                    }
                }
                EventBus.getDefault().postSticky(new RoomListEven(roomList));
                break;
            case "RESPONSE_DEVICE":
                jsonArray = null;
                try {
                    jsonArray = new JSONObject(msg).getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray == null) {
                    Log.i("netty", "jsonObject == null");
                } else {
                    // All indexes are cleared together so the id map, MAC map and category lists
                    // describe the same set of devices.
                    deviceList.clear();
                    deviceMapById.clear();
                    deviceMapByMac.clear();
                    securityList.clear();
                    normalList.clear();
                    lockList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Device device = new Device(jsonObject.getString("dev_id"),
                                jsonObject.getString("dev_level"),
                                jsonObject.getString("hw_code"),
                                jsonObject.getString("dev_name"),
                                jsonObject.getString("dev_type"),
                                jsonObject.getString("dev_port"),
                                jsonObject.getString("dev_pic"),
                                jsonObject.getString("room_name"),
                                jsonObject.getString("dev_mac"));
                        deviceList.add(device);
                        deviceMapById.put(device.getDev_id(), device);
                        // A MAC can carry several ports, each with its own Device in the inner
                        // map; a repeated MAC and port replaces the earlier entry.
                        if (deviceMapByMac.containsKey(device.getDev_mac())) {
                            deviceMapByMac.get(device.getDev_mac()).put(device.getDev_port(), device);
                        } else {
                            Map<String, Device> deviceMap = new HashMap<>();
                            deviceMap.put(device.getDev_port(), device);
                            deviceMapByMac.put(device.getDev_mac(), deviceMap);
                        }

                        // Devices join a category list only when the user's level is at or below
                        // the device's dev_level, but they stay in both lookup maps, so their
                        // states are still tracked. Example: a user at level 2 gets a level 3
                        // device listed, but not a level 1 device.
                        if (MyApplication.getInstance().getUserLevel() <= Integer.valueOf(device.getLevel())) {
                            // Types are tested in order: exactly HW or RF go nowhere; any
                            // containing LOCK go to locks; any containing AF or AQ go to security
                            // unless they contain AF_YK or AF_ZB_YK; exactly MUSIC, ROBOT, CGW or
                            // ZT_NH are left out; everything else is a normal device.
                            if (device.getType().equals("HW") || device.getType().equals("RF")) {

                            } else if (device.getType().contains("LOCK")) {
                                Log.i("LOCK", "该设备是锁");
                                lockList.add(device);
                            } else if (device.getType().contains("AF") || device.getType().contains("AQ")) {
                                if (device.getType().contains("AF_YK") || device.getType().contains("AF_ZB_YK")) {

                                } else {
                                    securityList.add(device);
                                }
                            } else if (device.getType().equals("MUSIC")) {

                            } else if (device.getType().equals("ROBOT")) {

                            } else if (device.getType().equals("CGW")) {

                            } else if (device.getType().equals("ZT_NH")) {

                            } else {
                                normalList.add(device);
                            }
                        }
                    }
                }
                // Posted sticky so screens created later still receive the latest lists.
                EventBus.getDefault().postSticky(new DeviceListEven(normalList));
                EventBus.getDefault().postSticky(new LockListEven(lockList));
                EventBus.getDefault().postSticky(new SecurityEven(securityList));
                Log.i("deviceLog", "normalList.size() == " + normalList.size());
                // States are requested only after the indexes exist, because state responses are
                // resolved through them.
                LanOperation.requestSta(uuid);
                break;
            case "RESPONSE_DEVICE_STATE":
                // dev_sta is a nested object whose s, m, p and dev_id fields are read as status,
                // MAC, port and id.
                String devSta = JsonUtils.jsonStringToString(data, "dev_sta");
                String sta = JsonUtils.jsonStringToString(devSta, "s");
                String mac = JsonUtils.jsonStringToString(devSta, "m");
                String port = JsonUtils.jsonStringToString(devSta, "p");
                String id = JsonUtils.jsonStringToString(devSta, "dev_id");
                Device targetDevice = null;
                // A non-empty dev_id other than "-1" is looked up directly; otherwise the device
                // is found by MAC and port, with port "00" mapped to the device on port "01". An
                // unknown MAC ends handling of the message here.
                if (!TextUtils.isEmpty(id) && !id.equals("-1")) {
                    targetDevice = deviceMapById.get(id);
                } else {
                    Map<String, Device> deviceMap = deviceMapByMac.get(mac);
                    if (deviceMap == null) {
                        return;
                    }
                    if (port.equals("00")) {
                        targetDevice = deviceMap.get("01");
                    } else {
                        targetDevice = deviceMap.get(port);
                        if (deviceMapByMac.containsKey(mac)) {

                        }
                    }
                }
                if (targetDevice != null) {
                    // For types containing AF or AQ, port "01" sets the status and icon status,
                    // while any other port stores the value as the alert time and passes the MAC
                    // to DeviceOperations.checkAlert.
                    if (targetDevice.getType().contains("AF") || targetDevice.getType().contains("AQ")) {
                        if (port.equals("01")) {
                            targetDevice.setSta(sta);
                            targetDevice.setIcon_sta(sta);
                        } else {
                            Log.i("DeviceLog", "setAlert_time");
                            targetDevice.setAlert_time(sta);
                            DeviceOperations.checkAlert(mac);
                        }
                    } else {
                        if (targetDevice.getType().equals("HW_KT")) {
                            // HW_KT status keeps only its last 14 characters; a 20-character value
                            // loses its first 6.
                            if (sta.length() > 14) {
                                sta = sta.substring(sta.length() - 14);
                            }
                            targetDevice.setSta(sta);
                            targetDevice.setIcon_sta(sta);
                        } else {
                            // An 8-character status starting with "86" is cut to its third and
                            // fourth characters: "86AB1234" becomes "AB".
                            if (sta.length() == 8) {
                                if (sta.substring(0, 2).equals("86")) {
                                    sta = sta.substring(2, 4);
                                }
                            }
                            targetDevice.setSta(sta);
                            targetDevice.setIcon_sta(sta);
                        }
                    }
                    targetDevice.emptyWattingCount();
                    // The adjusted status, MAC and port go out both as a PUSH_DEV_STA broadcast
                    // and as a non-sticky StateEven carrying the updated Device.
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
                    if (targetDevice != null) {
                        intent.putExtra("dev_id", targetDevice.getDev_id());
                    }
                    Log.i("LanHWLog", "LanHWLog sta == " + sta);
                    intent.putExtra("sta", sta);
                    intent.putExtra("mac", mac);
                    intent.putExtra("port", port);
                    BroadcastUtils.sendBroadcast(intent);
                    EventBus.getDefault().post(new StateEven(targetDevice));
                }
                break;
            case "RESPONSE_ALL_DEVICE_STATE":
                // data maps each MAC to an object of port to status; MACs missing from the index
                // and unknown ports are skipped. Example: {"AA":{"01":"00"}} sets status "00" on
                // the device at MAC AA, port 01.
                JSONObject staObject = null;
                try {
                    staObject = new JSONObject(msg).getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (staObject == null) {
                    Log.i("MsgStaLog", "jsonObject == null");
                } else {
                    Iterator iterator = staObject.keys();
                    while (iterator.hasNext()) {
                        String dev_mac = iterator.next().toString();
                        Map<String, Device> deviceMap = deviceMapByMac.get(dev_mac);
                        if (deviceMap == null)
                            continue;
                        JSONObject macObject = staObject.getJSONObject(dev_mac);
                        Iterator iterator1 = macObject.keys();
                        while (iterator1.hasNext()) {
                            String dev_port = iterator1.next().toString();
                            String dev_sta = macObject.get(dev_port).toString();
                            Log.i("MsgStaLog", dev_mac + " " + dev_port + " " + dev_sta);
                            Device updateDevice = deviceMap.get(dev_port);
                            if (updateDevice != null) {
                                updateDevice.setSta(dev_sta);
                                updateDevice.setIcon_sta(dev_sta);
                            }
                        }
                    }
                    Log.i("MsgStaLog", "all post");
                    // One sticky event follows all updates instead of one per device; it carries
                    // no data because subscribers already hold the changed Device objects.
                    EventBus.getDefault().postSticky(new AllStateEven());
                }
                break;
        }

    }


    /**
     * LanTCPClient sets this in initChannel, before the channel becomes active.
     */
    public void setNewMsgListener(OnNewMsgListener newMsgListener) {
        this.newMsgListener = newMsgListener;
    }
}
