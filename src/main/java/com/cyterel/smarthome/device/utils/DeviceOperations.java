/*
 * Rebuilds the shared device, room, type, quick-action, last-state and alert collections held by
 * the MyApplication singleton from server JSON responses, and applies pushed status and battery
 * updates to the Device objects in them. initDeviceList and banDevice both clear every device list
 * and map and then refill them in one classification pass. The id map and the mac-to-port map that
 * pass builds are where initDeviceSta, initHWSta, updateDeviceSta and initQuickList look devices
 * up, so the device list must be loaded before any of those calls. Status updates change the
 * shared Device objects in place, so every list holding the same object sees the change, and
 * updateDeviceSta then announces it through an EventBus event and a broadcast. Alert times live in
 * a list that checkAlert extends and saves to a file as JSON built by makeAlertTime.
 */
package com.cyterel.smarthome.device.utils;

import android.content.Intent;
import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.FileUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.entity.AlertTime;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.DeviceType;
import com.cyterel.smarthome.device.entity.LastSta;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthomemvp.even.DevicePowerChangeEven;
import com.cyterel.smarthomemvp.even.DeviceStatusEven;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOperations {
    /**
     * Reapplies the banned-id list to the devices already loaded, without parsing any JSON. It
     * snapshots allDeviceList, clears every derived list and map, and then runs the same
     * classification as initDeviceList over the snapshot. Unlike initDeviceList, it does not sort
     * lockList or securityList afterwards, so those keep snapshot order.
     */
    public static void banDevice() {
        List<String> banList = MyApplication.getInstance().getBannedIds();
        //生成需要的List
        List<Device> deviceList = MyApplication.getInstance().getDeviceList();//家居列表
        List<Device> securityList = MyApplication.getInstance().getSecurityList();//安防
        List<Device> hwzmqList = MyApplication.getInstance().getHwzmqList();//红外转发器
        List<Device> rfzmqList = MyApplication.getInstance().getRfzmqList();//rf转发器
        List<Device> allDeviceList = MyApplication.getInstance().getAllDeviceList();//所有设备列表（包括转发器）

        List<Device> musicBoxList = MyApplication.getInstance().getMusicBoxList();//音乐盒子
        List<Device> lockList = MyApplication.getInstance().getLockList();//锁
        List<Device> robotList = MyApplication.getInstance().getRobotList();
        List<Device> cgwList = MyApplication.getInstance().getCgwList();
        Map<String, Device> deviceMapById = MyApplication
                .getInstance().getDeviceMapById();//dev_id设备map
        Map<String, Map<String, Device>> deviceMapByMac = MyApplication
                .getInstance().getDeviceMapByMac();
        Map<String, Device> securityMap = MyApplication
                .getInstance().getSecurityMap(); // 安防map
        Map<String, Device> lockMap = MyApplication
                .getInstance().getLockMap(); //锁map
        List<Device> allSecurityList = MyApplication
                .getInstance().getAllSecurityList();
        List<Device> getStaList = MyApplication.getInstance().getGetStaList();

        // The copy is needed because allDeviceList is cleared below and refilled inside the loop.
        // Iterating allDeviceList itself after the clear would find it empty, and every device
        // would be lost.
        List<Device> tempAllDeviceList = new ArrayList<>();
        tempAllDeviceList.addAll(allDeviceList);

        deviceList.clear();
        securityList.clear();
        hwzmqList.clear();
        rfzmqList.clear();
        allDeviceList.clear();
        musicBoxList.clear();
        lockList.clear();
        robotList.clear();
        cgwList.clear();
        deviceMapById.clear();
        deviceMapByMac.clear();
        allSecurityList.clear();
        securityMap.clear();
        lockMap.clear();
        getStaList.clear();


        for (int i = 0; i < tempAllDeviceList.size(); i++) {// 遍历所有设备
            Device device = tempAllDeviceList.get(i);
            // A banned device is left out of every collection, including the id and mac maps.
            // Later status pushes for it therefore find no device.
            if (!banList.contains(device.getDev_id())) {
                allDeviceList.add(device);//所有设备
                // A device is put into a category only when its numeric level is at least the
                // user's level. For example, with user level 2 and device level "1", 2 <= 1 is
                // false, so the device is skipped. A skipped device still goes into allDeviceList
                // and both lookup maps below. A level that is not numeric makes Integer.valueOf
                // throw NumberFormatException.
                if (MyApplication.getInstance().getUserLevel() <= Integer.valueOf(device.getLevel())) {
                    // The branches exclude each other and are tested in order: exact "HW" or "RF"
                    // first, then any type containing LOCK, then any type containing AF or AQ,
                    // then exact MUSIC, ROBOT or CGW. Every other type except ZT_NH goes to the
                    // home list. Because contains is used, LOCK_HOME and LOCK_HOTEL land with the
                    // locks.
                    if (device.getType().equals("HW")//HW
                            || device.getType().equals("RF")) { //RF
                        if (device.getType().equals("HW")) {
                            hwzmqList.add(device);//HW执行器增加
                        } else {
                            rfzmqList.add(device);//RF执行器增加
                        }
                    } else if (device.getType().contains(DeviceTypeEnum.LOCK.toString())) { //LOCK  遍历所有的锁 加入到locklist
                        Log.i("LOCK", "该设备是锁");
                        lockList.add(device);
                        lockMap.put(device.getDev_id(), device);
                    } else if (device.getType().contains("AF")
                            || device.getType().contains("AQ")) {//AF,AQ  遍历所有的安防 加入到安防 map 和 allsecuritylis
                        allSecurityList.add(device);
                        // Every AF/AQ device goes into allSecurityList. Types containing AF_YK,
                        // which includes AF_YK_BF and AF_YK_CF, or containing AF_ZB_YK are kept
                        // out of securityList and securityMap. AF_ZB_YK needs its own test because
                        // it does not contain the substring AF_YK.
                        if (!device.getType().contains(SecurityPicEnum.AF_YK.toString())
                                && !device.getType().contains("AF_ZB_YK")) {
                            securityList.add(device);
                            securityMap.put(device.getDev_id(), device);
                        }

                    } else if (device.getType().equals(DeviceTypeEnum.MUSIC.toString())) { //MUSIC
                        musicBoxList.add(device);
                    } else if (device.getType().equals(DeviceTypeEnum.ROBOT.toString())) {//ROBOT
                        robotList.add(device);
                    } else if (device.getType().equals(DeviceTypeEnum.CGW.toString())) {//CGW
                        cgwList.add(device);
                    } else if (!device.getType().equals("ZT_NH")) {//ZT_NH
                        //去除内核
                        deviceList.add(device);//其他都加入到家居列表
                    }

                    // This test sits outside the chain above. A CJQ_NH or CJQ_GL device therefore
                    // also reaches deviceList through the default branch, and is added to
                    // getStaList as well.
                    if (device.getType().equals(DeviceTypeEnum.CJQ_NH.toString())//CJQ_NH
                            || device.getType().equals(DeviceTypeEnum.CJQ_GL.toString())) {//CJQ_GL
                        Log.i("GetStaTest", "Add");
                        getStaList.add(device);
                    }
                }

                //不论安全还是非安全 都生成一份 {[deviceid:device]}map  {[mac:[port,device]]}map
                deviceMapById.put(device.getDev_id(), device);
                // Devices sharing one mac are grouped by port. For example, one module with ports
                // "01", "02" and "03" gives a single inner map of three entries. A repeated mac
                // and port pair replaces the earlier device, and a repeated dev_id does the same
                // in deviceMapById.
                if (!deviceMapByMac.containsKey(device.getDev_mac())) {
                    Map<String, Device> map = new HashMap<>();
                    map.put(device.getDev_port(), device);
                    deviceMapByMac.put(device.getDev_mac(), map);
                } else {
                    deviceMapByMac.get(device.getDev_mac())
                            .put(device.getDev_port(), device);
                }
            }
        }
    }

    //11.初始化设备列表
    public static void initDeviceList(String response) {
        // The normal first fill of the shared device collections. It builds one Device per element
        // of the "data" array in the response, then classifies them exactly as banDevice does.
        List<String> banList = MyApplication.getInstance().getBannedIds();
        //生成需要的List
        List<Device> deviceList = MyApplication.getInstance().getDeviceList();//家居列表
        List<Device> securityList = MyApplication.getInstance().getSecurityList();//安防
        List<Device> hwzmqList = MyApplication.getInstance().getHwzmqList();//红外转发器
        List<Device> rfzmqList = MyApplication.getInstance().getRfzmqList();//rf转发器
        List<Device> allDeviceList = MyApplication.getInstance().getAllDeviceList();//所有设备列表（包括转发器）

        List<Device> musicBoxList = MyApplication.getInstance().getMusicBoxList();//音乐盒子
        List<Device> lockList = MyApplication.getInstance().getLockList();//锁
        List<Device> robotList = MyApplication.getInstance().getRobotList();
        List<Device> cgwList = MyApplication.getInstance().getCgwList();
        Map<String, Device> deviceMapById = MyApplication
                .getInstance().getDeviceMapById();//dev_id设备map
        Map<String, Map<String, Device>> deviceMapByMac = MyApplication
                .getInstance().getDeviceMapByMac();
        Map<String, Device> securityMap = MyApplication
                .getInstance().getSecurityMap(); // 安防map
        Map<String, Device> lockMap = MyApplication
                .getInstance().getLockMap(); //锁map
        List<Device> allSecurityList = MyApplication
                .getInstance().getAllSecurityList();
        List<Device> getStaList = MyApplication.getInstance().getGetStaList();

        deviceList.clear();
        securityList.clear();
        hwzmqList.clear();
        rfzmqList.clear();
        allDeviceList.clear();
        musicBoxList.clear();
        lockList.clear();
        robotList.clear();
        cgwList.clear();
        deviceMapById.clear();
        deviceMapByMac.clear();
        allSecurityList.clear();
        securityMap.clear();
        lockMap.clear();
        getStaList.clear();

        // Each element becomes a field map holding the keys listed in DEV_LIST_KEYWORD, which the
        // Device constructor reads. An empty array leaves every collection empty after the clears
        // above.
        List<Map<String, Object>> list = JsonUtils.jsonStringToList(response,
                ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD, "data");

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            Device device = new Device(map);
            if (!banList.contains(device.getDev_id())) {
                allDeviceList.add(device);//所有设备
                if (MyApplication.getInstance().getUserLevel() <= Integer.valueOf(device.getLevel())) {
                    if (device.getType().equals("HW")//HW
                            || device.getType().equals("RF")) { //RF
                        if (device.getType().equals("HW")) {
                            hwzmqList.add(device);//HW执行器增加
                        } else {
                            rfzmqList.add(device);//RF执行器增加
                        }
                    } else if (device.getType().contains(DeviceTypeEnum.LOCK.toString())) { //LOCK
                        Log.i("LOCK", "该设备是锁");
                        lockList.add(device);
                        lockMap.put(device.getDev_id(), device);
                    } else if (device.getType().contains("AF")
                            || device.getType().contains("AQ")) {//AF,AQ
                        allSecurityList.add(device);
                        if (!device.getType().contains(SecurityPicEnum.AF_YK.toString())
                                && !device.getType().contains("AF_ZB_YK")) {
                            securityList.add(device);
                            securityMap.put(device.getDev_id(), device);
                        }

                    } else if (device.getType().equals(DeviceTypeEnum.MUSIC.toString())) { //MUSIC
                        musicBoxList.add(device);
                    } else if (device.getType().equals(DeviceTypeEnum.ROBOT.toString())) {//ROBOT
                        robotList.add(device);
                    } else if (device.getType().equals(DeviceTypeEnum.CGW.toString())) {//CGW
                        cgwList.add(device);
                    } else if (!device.getType().equals("ZT_NH")) {//ZT_NH
                        //去除内核
                        deviceList.add(device);//其他都加入到家居列表
                    }

                    if (device.getType().equals(DeviceTypeEnum.CJQ_NH.toString())//CJQ_NH
                            || device.getType().equals(DeviceTypeEnum.CJQ_GL.toString())) {//CJQ_GL
                        Log.i("GetStaTest", "Add");
                        getStaList.add(device);
                    }
                }

                //不论安全还是非安全 都生成一份 {[deviceid:device]}map  {[mac:[port,device]]}map
                deviceMapById.put(device.getDev_id(), device);
                if (!deviceMapByMac.containsKey(device.getDev_mac())) {
                    Map<String, Device> map1 = new HashMap<>();
                    map1.put(device.getDev_port(), device);
                    deviceMapByMac.put(device.getDev_mac(), map1);
                } else {
                    deviceMapByMac.get(device.getDev_mac())
                            .put(device.getDev_port(), device);
                }
            }
        }
        // Both sorts use Device's natural ordering. All other lists keep the order of the
        // response.
        Collections.sort(lockList);//对锁列表进行排序
        Collections.sort(securityList);//对安防列表进行排序
    }

    //12.初始化设备类型列表
    public static void initDeviceType(String response) {
        // Replaces the shared type list with one DeviceType per element of the "data" array, in
        // response order.
        List<DeviceType> typeList = MyApplication
                .getInstance().getTypeList();
        typeList.clear();
        List<Map<String, Object>> list =
                JsonUtils.jsonStringToList(response, ConstantUtils.ENTITY_KEYWORD.DEV_TYPE_KEYWORD, "data");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            DeviceType deviceType = new DeviceType(map);
            typeList.add(deviceType);
        }
    }

    //13.初始化房间列表
    public static void initRoomList(String response) {
        // Rebuilds the room list and the room_id map together. A duplicate room_id keeps both
        // rooms in the list, but only the last one in the map. The list is then sorted by Room's
        // natural order, while the map is unaffected.
        List<Room> roomList = MyApplication.getInstance().getRoomList();
        Map<String, Room> roomMap = MyApplication.getInstance().getRoomMap();
        roomList.clear();
        roomMap.clear();

        List<Map<String, Object>> list = JsonUtils.jsonStringToList(response,
                ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD, "data");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            Room room = new Room(map);
            roomList.add(room);
            roomMap.put(room.getRoom_id(), room);
        }
        Collections.sort(roomList);
    }

    //14.初始化设备状态
    public static void initDeviceSta(String response) {
        //解析设备列表数据
        Log.i("SecurityLog", "msg == " + response);
        // Expects "data" to be an object keyed by mac, where each value is an object mapping port
        // keys to status strings. A mac missing from deviceMapByMac is skipped entirely, so this
        // only works after the device list is loaded.
        Map<String, Map<String, Device>> deviceMapByMac = MyApplication
                .getInstance().getDeviceMapByMac();
        Map<String, String> devicePowerMap = MyApplication
                .getInstance().getDevicePowerMap();
        JSONObject jsonObject_data;
        try {
            jsonObject_data = new JSONObject(response)
                    .getJSONObject("data");
            Iterator<?> iterator = jsonObject_data.keys();//对设备列表数据进行遍历
            while (iterator.hasNext()) {//设备列表
                String mac = iterator.next().toString();
                JSONObject jsonObject_mac = jsonObject_data.getJSONObject(mac);
                Iterator<?> iterator_mac = jsonObject_mac.keys();
                while (iterator_mac.hasNext()) {
                    String port = iterator_mac.next().toString();
                    String sta = jsonObject_mac.getString(port);

                    if (deviceMapByMac.containsKey(mac)) {
                        Log.i("SecurityLog", "mac == " + mac);
                        Log.i("SecurityLog", "port == " + port);
                        // Port "00" carries an alert time, and it is stored on the device at port
                        // "01" of the same mac. If that mac has no port-01 device, the value is
                        // dropped.
                        if (port.equals("00")) {//安防
                            //报警提醒时间单独处理
                            Device device = deviceMapByMac.get(mac).get("01");
                            if (device != null) {
                                Log.i("SecurityLog", device.toString());
                                device.setAlert_time(sta);
                            }
                        } else if (port.equals("power")) {//电量
                            // Battery values go into a separate map keyed by mac, not onto any
                            // Device. A later value for the same mac replaces the earlier one.
                            devicePowerMap.put(mac, sta);
                        } else {//其他状态
                            Device device = deviceMapByMac.get(mac).get(port);
                            // Types containing "HW_" are skipped, so this call never overwrites
                            // their sta or icon_sta. Both fields always receive the same string.
                            if (device != null && !device.getType().contains("HW_")) {
                                device.setSta(sta);
                                device.setIcon_sta(sta);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed response or a missing "data" key stops the parse at that point. Updates
            // already applied stay in place.
            e.printStackTrace();
        }
    }

    //15.初始化红外转发模块状态
    public static void initHWSta(String response) {
        // Sets states by dev_id. "data" holds objects whose inner keys are dev_ids mapped to
        // status strings; the outer keys are only used to reach those inner objects.
        Map<String, Device> deviceMapById = MyApplication
                .getInstance().getDeviceMapById();
        JSONObject staJson;
        try {
            staJson = new JSONObject(response);
            JSONObject dataJson = staJson.getJSONObject("data");
            if (dataJson == null)
                return;
            Iterator<?> dataJsonIterator = dataJson.keys();
            while (dataJsonIterator.hasNext()) {
                JSONObject mac_dataJson = dataJson.getJSONObject(dataJsonIterator.next().toString());

                Iterator<?> mac_dataJsonIterator = mac_dataJson.keys();
                while (mac_dataJsonIterator.hasNext()) {
                    String devid = mac_dataJsonIterator.next().toString();
                    String deviceSta = mac_dataJson.getString(devid);
                    // An id missing from deviceMapById yields null, and the resulting
                    // NullPointerException is caught and logged for that entry alone. The
                    // remaining ids are still processed.
                    try {
                        Device device = deviceMapById.get(devid);
                        device.setSta(deviceSta);
                        device.setIcon_sta(deviceSta);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("initStaLog", e.toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 16.更新设备状态
    public static void updateDeviceSta(String msg) { // 更新设备状态
        // Handles one pushed status message whose "data" holds s (status), m (mac), p (port) and
        // dev_id. A dev_id of "-1" means the device is found by mac and port; any other value
        // looks it up by id.
        Map<String, Device> deviceMapById = MyApplication.getInstance().getDeviceMapById();
        Map<String, Map<String, Device>> deviceMapByMac = MyApplication.getInstance().getDeviceMapByMac();
        String data = JsonUtils.jsonStringToString(msg, "data");
        //Json解析 拿出mac 和 port
        String sta = JsonUtils.jsonStringToString(data, "s");
        String mac = JsonUtils.jsonStringToString(data, "m");
        String port = JsonUtils.jsonStringToString(data, "p");
        String dev_id = JsonUtils.jsonStringToString(data, "dev_id");
        Device device = null;
        if (dev_id.equals("-1")) {
            if (deviceMapByMac.get(mac)!=null) {
                // As in initDeviceSta, port "00" resolves to the port-01 device of that mac.
                // Otherwise, a device whose type is exactly "HW" makes the method return at once,
                // with no event and no broadcast.
                if (port.equals("00")) {
                    device = deviceMapByMac.get(mac).get("01");
                } else {
                    device = deviceMapByMac.get(mac).get(port);
                    if (device != null) {
                        if (device.getType().equals("HW")) {
                            return;
                        }
                    }
                }
            }
        } else {
            device = deviceMapById.get(dev_id);
        }
        if (device != null) {
            if (device.getType().contains("AF")
                    || device.getType().contains("AQ")) {
                // For security types, port "01" carries the state. Any other port carries an alert
                // time, and checkAlert then registers the mac if it is new.
                if (port.equals("01")) {
                    device.setSta(sta);
                    device.setIcon_sta(sta);
                } else {
                    Log.i("DeviceLog", "setAlert_time");
                    device.setAlert_time(sta);
                    checkAlert(mac);
                }
            } else {
                // An 8-character status starting with "86" is cut down to its third and fourth
                // characters. For example, "86011234" becomes "01". The shortened value is also
                // the one broadcast below.
                if (sta.length() == 8 && sta.substring(0, 2).equals("86")) {
                    sta = sta.substring(2, 4);
                }
                device.setSta(sta);
                device.setIcon_sta(sta);
            }
            //发送广播通知更新UI
            device.emptyWattingCount();
            EventBus.getDefault().post(new DeviceStatusEven(device));
        }
        // The broadcast is sent whether or not a device matched. It always carries sta, mac and
        // port, and carries dev_id only when a device was found. The EventBus event above is
        // posted only for a found device.
        Intent intent = new Intent(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        if (device != null) {
            intent.putExtra("dev_id", device.getDev_id());
        }
        intent.putExtra("sta", sta);
        intent.putExtra("mac", mac);
        intent.putExtra("port", port);
        BroadcastUtils.sendBroadcast(intent);
    }

    /***
     * 检测更新报警提醒时间
     */
    public static void checkAlert(String mac) {

        // Adds a mac at most once. If any entry already has the mac, nothing changes and no file
        // is written. Otherwise it appends AlertTime(mac, "0") and rewrites the whole list to
        // AlertTimeList.txt under FILE_PATH.
        List<AlertTime> alertTimeList = MyApplication.getInstance().getAlertTimeList();
        /**遍历alertTimeList如果存在该mac,return**/
        for (int i = 0; i < alertTimeList.size(); i++) {
            if (alertTimeList.get(i).getMac().equals(mac)) {
                return;
            }
        }
        /**如果没有就增加进去 并写入文件**/
        alertTimeList.add(new AlertTime(mac, "0"));
        //更新Json文件
        String json = makeAlertTime(alertTimeList);
        FileUtils.writeFile(ConstantUtils.FILE_PATH, "/AlertTimeList.txt", json);
    }

    //17.初始化快速操作列表
    public static void initQuickList(String response) {
        // Quick entries reuse the Device objects from deviceMapById, so state changes show up here
        // too, and this call must come after initDeviceList. Ids absent from the map, such as
        // banned devices, are silently dropped. Level-filtered devices are kept, because the id
        // map ignores levels.
        List<Device> quickList = MyApplication.getInstance().getQuickList();
        Map<String, Device> qucikMap = MyApplication.getInstance().getQucikMap();
        quickList.clear();
        qucikMap.clear();

        Map<String, Device> deviceMapById = MyApplication
                .getInstance().getDeviceMapById();
        List<Map<String, Object>> list =
                JsonUtils.jsonStringToList(response, ConstantUtils.ENTITY_KEYWORD.DEV_QUICK_KEYWORD, "data");
        String dev_id;
        for (int i = 0; i < list.size(); i++) {
            dev_id = list.get(i).get("dev_id").toString();
            if (deviceMapById.containsKey(dev_id)) {
                quickList.add(deviceMapById.get(dev_id));
                qucikMap.put(dev_id, deviceMapById.get(dev_id));
            }
        }
    }

    //18.初始化单灯恢复
    public static void initLastSta(String response) {
        // Builds one LastSta per element from mac, port, last_sta and type. Note that the
        // constructor takes type before port.
        List<LastSta> lastStaList = MyApplication.getInstance().getLastStaList();
        lastStaList.clear();

        List<Map<String, Object>> list =
                JsonUtils.jsonStringToList(response, new String[]{"mac", "port", "last_sta", "type"}, "data");
        for (int i = 0; i < list.size(); i++) {
            LastSta lastSta = new LastSta(list.get(i).get("mac").toString(),
                    list.get(i).get("type").toString(),
                    list.get(i).get("port").toString(),
                    list.get(i).get("last_sta").toString());
            lastStaList.add(lastSta);
        }
    }


    //19.初始化报警提醒列表
    public static void initAlertTime(String response) {
        // Reads entries with dev_mac and timestemp keys, the same keys that makeAlertTime writes.
        // Unlike the other loaders, it passes null instead of "data" as the last argument.
        List<AlertTime> alertTimeList = MyApplication.getInstance().getAlertTimeList();
        alertTimeList.clear();
        List<Map<String, Object>> list =
                JsonUtils.jsonStringToList(response, new String[]{"dev_mac", "timestemp"}, null);

        for (int i = 0; i < list.size(); i++) {
            AlertTime alertTime = new AlertTime(list.get(i).get("dev_mac").toString(),
                    list.get(i).get("timestemp").toString());
            alertTimeList.add(alertTime);
        }

    }

    //生成单灯恢复状态json格式
    public static String creatLastStaJsonString(List<LastSta> list) {
        // Builds {"data":[...]} plus a newline by hand, using the keys initLastSta reads. Commas
        // go between elements only; two entries give {"data":[{...},{...}]}, and an empty list
        // gives {"data":[]}.
        StringBuilder json = new StringBuilder();
        json.append("{\"data\":[");
        for (int i = 0; i < list.size(); i++) {
            LastSta lastSta = list.get(i);
            json.append("{");
            json.append("\"mac\":" + "\"" + lastSta.getDev_mac() + "\", ");
            json.append("\"port\":" + "\"" + lastSta.getDev_port() + "\", ");
            json.append("\"last_sta\":" + "\"" + lastSta.getLast_sta() + "\", ");
            json.append("\"type\":" + "\"" + lastSta.getType() + "\"");
            json.append("}");
            if (i < list.size() - 1) {
                json.append(",");
            }
        }
        json.append("]}" + "\n");
        return json.toString();
    }

    public static String makeAlertTime(List<AlertTime> alertTimeList) {
        // Produces a bare array with no "data" wrapper, and an empty list gives "[]". For example,
        // one entry with mac M and timestamp "0" gives [{ "dev_mac":"M", "timestemp":"0"}].
        String json = "[";
        for (int i = 0; i < alertTimeList.size(); i++) {
            AlertTime alertTime = alertTimeList.get(i);
            json += "{ "
                    + "\"dev_mac\":\"" + alertTime.getMac()
                    + "\", "
                    + "\"timestemp\":\"" + alertTime.getTimestamp() + "\"}";
            if (i != alertTimeList.size() - 1) {
                json += ",";
            }
        }
        json += "]";
        Log.i("abc", "json == " + json);
        return json;
    }

    public static void updateDevicePower(String msg) {//更新电量
        // Stores s as the battery value for mac m, replacing any earlier value even if no known
        // device has that mac. It then posts DevicePowerChangeEven with the mac, so listeners can
        // reread the map.
        Map<String, String> devicePowerMap = MyApplication.getInstance().getDevicePowerMap();
        String data = JsonUtils.jsonStringToString(msg, "data");
        //Json解析 拿出mac 和 power
        String power = JsonUtils.jsonStringToString(data, "s");
        String mac = JsonUtils.jsonStringToString(data, "m");
        devicePowerMap.put(mac, power);
        EventBus.getDefault().post(new DevicePowerChangeEven(mac));
    }

}
