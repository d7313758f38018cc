/*
 * Builds JSON command messages for a gateway and passes each one to the shared NettyClient
 * singleton. Every method fills a fixed template with its arguments using String.replace or
 * String.format, and every message ends with a newline. Most templates use the same envelope: api
 * "kjd", a constant timestamp and stamp, and ver "0.1". A few templates leave out timestamp, stamp
 * and ver entirely. login is the exception: it computes a real timestamp and an MD5 stamp, and
 * stores the stamp on MyApplication. setDevSta chooses between the socket and LanOperation based
 * on MyApplication's LAN flag.
 */
package com.cyterel.smarthome.app.utils;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.socket.NettyClient;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.lan.utils.LanOperation;

import java.util.List;

/**
 * All methods are static and keep no fields; the only state they touch is the NettyClient and
 * MyApplication singletons.
 */
public class SocketOperations {

    /**
     * 设置网关
     *
     * @param mac
     */
    public static void setGW(String mac) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_gw_id\":\"[id]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        // String.replace substitutes every literal occurrence of the placeholder, and it throws
        // NullPointerException for a null replacement. So a null mac here, or a null argument in
        // most other methods, fails before anything is sent.
        String send = temp.replace("[id]", mac);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获得网关列表
     *
     * @param ver
     */
    public static void getGWList(String ver) {
        // getGWList is one of the few methods that guards its input: a null or empty ver returns
        // without sending.
        if (android.text.TextUtils.isEmpty(ver)) {
            return;
        }
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_gw_list\":\"[unionid]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        String send = temp.replace("[unionid]", ver);
        NettyClient.getInstance().send(send);
    }

    /**
     * 网关登录
     *
     * @param name
     * @param password
     */
    public static void login(String name, String password) {
        //stemp
        String oStemp = "{\"app_client_id\":\"[gw]\",\"app_type\":\"android\",\"uuid\":\"[unionid]\"}".replace("[gw]", name).replace("[unionid]", password);
        //本地时间
        long time = System.currentTimeMillis();
        //加密
        String stemp = MD5Utils.getMD5(oStemp + time + "YOUR_STAMP_SALT");
        // The stamp is the MD5 of three parts in order: the client-info JSON (name as
        // app_client_id, password as uuid), then the millisecond time, then a fixed salt. The same
        // time value fills the timestamp field below, so both must come from the single
        // currentTimeMillis call.
        Log.i("stemp", "old stemp updated");
        // The new stamp is stored on MyApplication before the message is sent, so the application
        // already holds it when the request goes out.
        MyApplication.getInstance().setStemp(stemp);
        //json字符串
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_client_id\":\"[gw]\",\"app_type\":\"android\",\"uuid\":\"[unionid]\"},\"timestamp\":\"[timestamp]\",\"stamp\":\"[stamp]\",\"ver\":\"NEW20170405-1.2.002\"}\n";
        // Unlike the other templates, this one carries the computed values and its own ver string.
        // For example, time 1500000000000 is written as "timestamp":"1500000000000".
        String send = temp.replace("[gw]", name)
                .replace("[unionid]", password)
                .replace("[timestamp]", time + "")
                .replace("[stamp]", stemp);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获得设备列表
     *
     * @param ver
     */
    public static void getDeviceList(String ver) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_list\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        String send = temp.replace("[ver]", ver);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取房间列表
     *
     * @param ver
     */
    public static void getRoomList(String ver) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_room_list\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        String send = temp.replace("[ver]", ver);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取设备类型
     *
     * @param ver
     */
    public static void getDeviceType(String ver) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_type\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        String send = temp.replace("[ver]", ver);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取按键排序
     */
    public static void getUserKey() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_user_key\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获得情景列表
     */
    public static void getSceneList() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_scene_list\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获取设备状态
     */
    public static void getDevSta() {
        // This sends one gateway-wide status query first, and then queries each device
        // individually.
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_status\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);

        // The device list comes from MyApplication. Each device is passed to
        // DeviceControlUtils.getSta.
        List<Device> getStaList = MyApplication.getInstance().getGetStaList();
        for (int i = 0; i < getStaList.size(); i++) {
            DeviceControlUtils.getSta(getStaList.get(i));
            try {
                // The calling thread sleeps 200 ms after every device, so a list of 10 devices
                // blocks the caller for about 2 seconds.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                // An interrupt only cuts short the wait for the current device; the loop carries
                // on with the rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取红外设备状态
     */
    public static void getHWDevSta() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_hw_status\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置设备状态
     */
    public static void setDevSta(String temp) {
        // A null command is ignored on both the socket path and the LAN path.
        if (temp == null) return;
        // When not on LAN, temp is embedded as the string value of app_set_dev_sta. On LAN, the
        // same raw temp goes to LanOperation.control together with the stored unionid.
        if (!MyApplication.getInstance().isLan()) {
            String send = "{\"api\":\"kjd\",\"data\":{\"app_set_dev_sta\":\"[model]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
            send = send.replace("[model]", temp);
            NettyClient.getInstance().send(send);
        } else {
            LanOperation.control(MyApplication.getInstance().getUnionid(), temp);
        }
    }

    /**
     * 设置遥控板值
     */
    public static void setYXBZ(String temp) {
        // This template has no timestamp, stamp or ver fields.
        String send = "{\"api\":\"kjd\",\"data\":{\"app_set_hw_yxbz\":\"[lid]\"}}\n";
        send = send.replace("[lid]", temp);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取遥控板值
     */
    public static void getYXBZ(String temp) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_get_hw_yxbz\":\"[lid]\"}}\n";
        send = send.replace("[lid]", temp);
        NettyClient.getInstance().send(send);
    }

    /**
     * 开始情景模式
     */
    public static void startScene(String temp) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_set_sce_sta\":\"[id]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        send = send.replace("[id]", temp);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取天气数据
     */
    public static void getWeather(String temp) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_get_weather_data\":\"[code]\"}}\n";
        send = send.replace("[code]", temp);
        // The complete outgoing message is logged under the tag weatherTest.
        Log.i("weatherTest", "url == " + send);
        NettyClient.getInstance().send(send);
    }

    /**
     * 设置天气数据
     */
    public static final void setWeather(String temp, String weather, String city) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_set_weather_data\":{\"city_id\":\"[code]\",\"weather\":\"[weather]\",\"temp\":\"[temp]\"}}}\n";
        // The temp argument fills city_id, weather fills weather, and city fills the temp field.
        send = send.replace("[code]", temp).replace("[weather]", weather).replace("[temp]", city);
        NettyClient.getInstance().send(send);
    }

    /**
     * 语音识别
     */
    public static void voiceControl(String temp) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_set_video_sta\":\"[String]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        send = send.replace("[String]", temp);
        NettyClient.getInstance().send(send);
    }

    /**
     * 设置用户按键排序
     */
    public static void setUserKey(List<Device> devices) {
        String send;
        // The array is built by hand. xh is the 1-based position in the list, and commas go only
        // between elements. Two devices a and b produce [{"xh":"1", "dev_id":"a"},{"xh":"2",
        // "dev_id":"b"}]. An empty list produces [].
        StringBuilder sb = new StringBuilder("{\"api\":\"kjd\",\"data\":{\"app_set_user_key\":[");
        for (int i = 0; i < devices.size(); i++) {
            Device temp = devices.get(i);
            sb.append("{");
            sb.append("\"xh\":" + "\"" + (i + 1) + "\", ");
            sb.append("\"dev_id\":" + "\"" + temp.getDev_id() + "\"");
            sb.append("}");
            if (i < devices.size() - 1) {
                sb.append(",");
            }
        }
        // This closes the array and the data object, then appends the common envelope.
        sb.append("]},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n");
        send = sb.toString();
        NettyClient.getInstance().send(send);
    }


    /**
     * 获取播放器列表
     *
     * @param send
     */
    public static void getMusicList(String send) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_music_get_list\":\"[mac]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        temp = temp.replace("[mac]", send);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 得到播放器的当前播放状态
     */
    public static void getMusicSta(String send) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_music_get_sta\":\"[mac]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        temp = temp.replace("[mac]", send);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 控制播放器
     */
    public static void controlMusic(String model, String seq, String id) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_music_control\":{\"type\":\"[type]\",\"sta\":\"[sta]\",\"mac\":\"[mac]\"}},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        temp = temp.replace("[type]", model).replace("[sta]", seq).replace("[mac]", id);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 进入网关添加模式
     */
    public static final void setGwEnableAdd(int sta, String mac) {
        String type;
        // sta 0 selects "zb", 1 selects "rf" and 2 selects "hw". Any other value falls back to
        // "zb".
        switch (sta) {
            case 0:
                type = "zb";
                break;
            case 1:
                type = "rf";
                break;
            case 2:
                type = "hw";
                break;
            default:
                type = "zb";
                break;
        }
        // A null mac becomes an empty string, so replace does not throw and the field is sent as
        // "mac":"".
        if (mac == null) mac = "";
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_gw_enable_add\":{\"type\":\"[type]\",\"mac\":\"[mac]\"}},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        temp = temp.replace("[type]", type).replace("[mac]", mac);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 进入关闭网关添加模式
     */
    public static void setGwDisableAdd() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_gw_disable_add\":\"\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 添加红外设备
     */
    public static void addHWDev(String dev_mac, String dev_type, String dev_mc, String code,
                                String lid, String room_id, String pic, String hw_brand) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_add_dev\":{\"dev_mac\":\"[dev_mac]\",\"dev_type\":\"[dev_type]\",\"dev_mc\":\"[dev_mc]\",\"code\":\"[code]\",\"lid\":\"[lid]\",\"room_id\":\"[room_id]\",\"pic\":\"[pic]\",\"hw_brand\":\"[hw_brand]\"}},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        // Each of the eight placeholders appears once in the template. All eight arguments must be
        // non-null.
        temp = temp.replace("[dev_mac]", dev_mac).replace("[dev_type]", dev_type).replace("[dev_mc]", dev_mc).replace("[code]", code).replace("[lid]", lid).replace("[room_id]", room_id).replace("[pic]", pic).replace("[hw_brand]", hw_brand);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 删除设备
     */
    public static void delDev(String id) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_del_dev\":\"[code]\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        temp = temp.replace("[code]", id);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获取当前主机所有设备的信号值
     */
    public static void getAllSig() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_sig\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获取推送用户列表
     */
    public static void getPushUpdUser() {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_push_upd_user\":\"\"},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 更改管理员
     *
     * @param oldAuthId 原管理员id
     * @param newAuthId 新管理员id
     */
    public static void changeAdmin(String oldAuthId, String newAuthId) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_chg_admin\":{\"auth_id_old\":\"[old_id]\",\"auth_id_new\":\"[new_id]\"}},\"timestamp\":\"111111\",\"stamp\":\"samplestamp\",\"ver\":\"0.1\"}\n";
        // oldAuthId fills auth_id_old and newAuthId fills auth_id_new.
        temp = temp.replace("[old_id]", oldAuthId).replace("[new_id]", newAuthId);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 申请上传文件名
     *
     * @param imgType 图片后缀名，如： jpg， jpeg ，png
     */
    public static void getUploadFileName(String imgType) {
        // imgType is sent as ext, for example "jpg".
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_upload_file_name\":{\"ext\":\"[type]\"}}}\n";
        temp = temp.replace("[type]", imgType);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 修改用户昵称
     *
     * @param name 用户昵称
     */
    public static void updateUserName(String name) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_upd_user_name\":{\"name\":\"[name]\"}}}\n";
        temp = temp.replace("[name]", name);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 修改用户头像
     *
     * @param imgUrl 头像文件名称
     */
    public static void updateUserIcon(String imgUrl) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_upd_user_imgurl\":{\"imgurl\":\"[imgurl]\"}}}\n";
        temp = temp.replace("[imgurl]", imgUrl);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置用户等级
     *
     * @param systemUserId 系统用户id
     * @param currentUserId 需要改变用户id
     * @param level 用户等级
     */
    public static void setUserLevel(String systemUserId, String currentUserId, String level) {
        // systemUserId fills auth_id_sys, currentUserId fills auth_id_user and level fills
        // auth_level.
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_auth\":{\"auth_id_sys\":\"[manager_id]\",\"auth_id_user\":\"[user_id]\",\"auth_level\":\"[level]\"}}}\n";
        temp = temp.replace("[manager_id]", systemUserId).replace("[user_id]", currentUserId).replace("[level]", level);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获取ezviz token
     */
    public static void getEZVizToken() {
        // The value of app_get_ezviz_token is an empty JSON array, not a string.
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_ezviz_token\":[]}}\n";
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置ezviz token
     *
     * @param token ezviz token
     */
    public static void setEZVizToken(String token) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_ezviz_token\":{\"token\":\"[token]\"}}}\n";
        temp = temp.replace("[token]", token);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 获取报警黑名单配置
     *
     * @param userId 用户id
     */
    public static void getBlackList(String userId) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_get_blacklist\":{\"user_id\":\"[user_id]\"}}}\n";
        temp = temp.replace("[user_id]", userId);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置报警黑名单
     *
     * @param userId 用户id
     * @param devId 设备id
     * @param mark 黑名单标记
     * @param type 防卫类型
     */
    public static void setBlackList(String userId, String devId, String mark, String type) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_blacklist\":{\"user_id\":\"[user_id]\",\"dev_id\":\"[dev_id]\",\"mark\":\"[mark]\",\"type\":\"[type]\"}}}\n";
        // The four arguments fill user_id, dev_id, mark and type respectively.
        temp = temp.replace("[user_id]", userId).replace("[dev_id]", devId).replace("[mark]", mark).replace("[type]", type);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置网关安防密码
     *
     * @param password 密码
     */
    public static void setSecurityPassword(String password) {
        String temp = "{\"api\":\"kjd\",\"data\":{\"app_set_protection_pwd\":{\"protection_pwd\":\"[pwd]\"}}}\n";
        temp = temp.replace("[pwd]", password);
        NettyClient.getInstance().send(temp);
    }

    /**
     * 设置临时时段密码
     */
    public static void setTemporaryPassword(String deviceMac, String startTime, String endTime, String type, String password) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_set_lock_password_time\":{\"dev_mac\":\"%s\", \"duration\":\"%s\",\"start_time\":\"%s\",\"end_time\":\"%s\",\"password\":\"%s\"}}}\n";
        // String.format fills the %s slots by position, so type goes into duration and startTime
        // into start_time. For example, ("m1","0800","0900","1","123") yields duration "1" and
        // start_time "0800".
        send = String.format(send, deviceMac, type, startTime, endTime, password);
        NettyClient.getInstance().send(send);
    }

    /**
     * 获取临时时段密码
     */
    public static void getTemporaryPassword(String deviceMac) {
        String send = "{\"api\":\"kjd\",\"data\":{\"app_get_lock_password_time\":{\"dev_mac\":\"%s\"}}}\n";
        // This template has one %s slot, filled by deviceMac.
        send = String.format(send, deviceMac);
        NettyClient.getInstance().send(send);
    }
}
