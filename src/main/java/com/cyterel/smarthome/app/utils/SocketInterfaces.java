/*
 * Holds JSON request templates, each a single line ending in a newline. Placeholders in square
 * brackets, such as [mac] or [id], or %s slots in the lock password templates, are replaced with
 * real values before a template is sent. All but PING carry api kjd and a data object; many add
 * fixed timestamp, stamp and ver fields, the login template fills them from placeholders, and the
 * rest leave them out.
 */
package com.cyterel.smarthome.app.utils;

public class SocketInterfaces {
    /**
     * The same version text is written literally into LOGIN_IN_INTERFACE rather than referenced,
     * so the two must change together.
     */
    public static final String ver = "NEW20170405-1.2.002";
    /**
     * Unlike the other templates, timestamp and stamp are placeholders here, while [gw] fills
     * app_client_id and [unionid] fills uuid.
     */
    public static final String LOGIN_IN_INTERFACE = "{\"api\":\"kjd\",\"data\":{\"app_client_id\":\"[gw]\",\"app_type\":\"android\",\"uuid\":\"[unionid]\"},\"timestamp\":\"[timestamp]\",\"stamp\":\"[stamp]\",\"ver\":\"NEW20170405-1.2.002\"}\n";
    /**
     * Keepalive message with only a pong key, an empty value and no api envelope.
     */
    public static final String PING = "{\"pong\":\"\"}\n";
    /**
     * The [ver] placeholder fills the data value, separate from the fixed outer ver field of 0.1.
     */
    public static final String GET_DEV_LIST = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_list\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//获取设备列表
    public static final String GET_DEV_TYPE = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_type\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//通过ver获取设备类型
    public static final String GET_ROOM_LIST = "{\"api\":\"kjd\",\"data\":{\"app_get_room_list\":\"[ver]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//通过ver获取房间列表
    /**
     * The data value is fixed at 0, as in GET_DEV_STATUS, GET_USER_KEY, APP_GET_DEV_SIG and
     * GET_HW_STATUS, so these need no substitution.
     */
    public static final String GET_SCENE_LIST = "{\"api\":\"kjd\",\"data\":{\"app_get_scene_list\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//查询app所属的场景列表
    public static final String SET_SCENE_STA = "{\"api\":\"kjd\",\"data\":{\"app_set_sce_sta\":\"[id]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//根据id设置场景
    public static final String GET_DEV_STATUS = "{\"api\":\"kjd\",\"data\":{\"app_get_dev_status\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//获取所有设备和传感器列表的最新状态
    public static final String GET_GW_LIST = "{\"api\":\"kjd\",\"data\":{\"app_get_gw_list\":\"[unionid]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//通过unionid获取关联网关列表
    public static final String SET_WG_ID = "{\"api\":\"kjd\",\"data\":{\"app_set_gw_id\":\"[id]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//设置网关id
    public static final String GET_USER_KEY = "{\"api\":\"kjd\",\"data\":{\"app_get_user_key\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//获取用户关联的，特征值
    public static final String SET_DEV_STA = "{\"api\":\"kjd\",\"data\":{\"app_set_dev_sta\":\"[model]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//设置设备状态
    public static final String DEL_DEV = "{\"api\":\"kjd\",\"data\":{\"app_del_dev\":\"[code]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";//删除设备
    /**
     * The data value is a nested object; [type], [sta] and [mac] each need replacing.
     */
    public static final String APP_MUSIC_CONTROL ="{\"api\":\"kjd\",\"data\":{\"app_music_control\":{\"type\":\"[type]\",\"sta\":\"[sta]\",\"mac\":\"[mac]\"}},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    /**
     * Sends its value under app_set_video_sta through the [String] placeholder.
     */
    public static final String VOICE_CONTROL ="{\"api\":\"kjd\",\"data\":{\"app_set_video_sta\":\"[String]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    /**
     * Carries no timestamp, stamp or ver fields; the same holds for other short templates such as
     * APP_SET_AUTH and the weather, black list and lock password requests.
     */
    public static final String APP_UPD_USER_NAME ="{\"api\":\"kjd\",\"data\":{\"app_upd_user_name\":{\"name\":\"[name]\"}}}\n";
    public static final String APP_UPD_USER_ICON ="{\"api\":\"kjd\",\"data\":{\"app_upd_user_imgurl\":{\"imgurl\":\"[imgurl]\"}}}\n";
    public static final String APP_CHG_ADMIN ="{\"api\":\"kjd\",\"data\":{\"app_chg_admin\":{\"auth_id_old\":\"[old_id]\",\"auth_id_new\":\"[new_id]\"}},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String APP_SET_AUTH ="{\"api\":\"kjd\",\"data\":{\"app_set_auth\":{\"auth_id_sys\":\"[manager_id]\",\"auth_id_user\":\"[user_id]\",\"auth_level\":\"[level]\"}}}\n";
    public static final String APP_SET_WEATHER_DATE ="{\"api\":\"kjd\",\"data\":{\"app_set_weather_data\":{\"city_id\":\"[code]\",\"weather\":\"[weather]\",\"temp\":\"[temp]\"}}}\n";
    public static final String APP_GET_WEATHER_DATA="{\"api\":\"kjd\",\"data\":{\"app_get_weather_data\":\"[code]\"}}\n";
    /**
     * Eight placeholders inside a nested object. Replaced values land inside JSON string quotes
     * with no escaping, so a quote, backslash or newline in one would break the JSON or split the
     * line.
     */
    public static final String APP_ADD_DEV="{\"api\":\"kjd\",\"data\":{\"app_add_dev\":{\"dev_mac\":\"[dev_mac]\",\"dev_type\":\"[dev_type]\",\"dev_mc\":\"[dev_mc]\",\"code\":\"[code]\",\"lid\":\"[lid]\",\"room_id\":\"[room_id]\",\"pic\":\"[pic]\",\"hw_brand\":\"[hw_brand]\"}},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    /**
     * Uses a %s slot for String.format instead of bracket placeholders; the one slot is dev_mac.
     */
    public static final String APP_GET_LOCK_PASSWORD_TIME ="{\"api\":\"kjd\",\"data\":{\"app_get_lock_password_time\":{\"dev_mac\":\"%s\"}}}\n";
    /**
     * The five %s slots are filled in order: dev_mac, duration, start_time, end_time, password.
     */
    public static final String APP_SET_LOCK_PASSWORD_TIME="{\"api\":\"kjd\",\"data\":{\"app_set_lock_password_time\":{\"dev_mac\":\"%s\", \"duration\":\"%s\",\"start_time\":\"%s\",\"end_time\":\"%s\",\"password\":\"%s\"}}}\n";
    public static final String APP_MUSIC_GET_STA ="{\"api\":\"kjd\",\"data\":{\"app_music_get_sta\":\"[mac]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String APP_MUSIC_GET_LIST ="{\"api\":\"kjd\",\"data\":{\"app_music_get_list\":\"[mac]\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";

    /**
     * Four placeholders inside a nested object: [user_id], [dev_id], [mark] and [type].
     */
    public static final String APP_SET_BLACK_LIST ="{\"api\":\"kjd\",\"data\":{\"app_set_blacklist\":{\"user_id\":\"[user_id]\",\"dev_id\":\"[dev_id]\",\"mark\":\"[mark]\",\"type\":\"[type]\"}}}\n";
    public static final String APP_GET_BLACK_LIST ="{\"api\":\"kjd\",\"data\":{\"app_get_blacklist\":{\"user_id\":\"[user_id]\"}}}\n";
    public static final String APP_GET_PUSH_UPD_USER="{\"api\":\"kjd\",\"data\":{\"app_get_push_upd_user\":\"\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String APP_GET_HW_YXBZ="{\"api\":\"kjd\",\"data\":{\"app_get_hw_yxbz\":\"[lid]\"}}\n";
    public static final String APP_SET_HW_YXBZ="{\"api\":\"kjd\",\"data\":{\"app_set_hw_yxbz\":\"[lid]\"}}\n";
    public static final String APP_GET_DEV_SIG ="{\"api\":\"kjd\",\"data\":{\"app_get_dev_sig\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String APP_SET_PROTECTION_PWD="{\"api\":\"kjd\",\"data\":{\"app_set_protection_pwd\":{\"protection_pwd\":\"[pwd]\"}}}\n";
    /**
     * Has no placeholders: dev_mac, port and dev_type are fixed in the text, so it always asks for
     * the same collector.
     */
    public static final String APP_GET_ENVIRONMENT_DATA="{\"api\":\"kjd\",\"data\":{\"app_get_environment_collector\":{\"dev_mac\":\"00158d0000ca51ab0\",\"port\":\"01\",\"dev_type\":\"CJQ_PM25\"}}}\n";
    public static final String GET_HW_STATUS="{\"api\":\"kjd\",\"data\":{\"app_get_hw_status\":\"0\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String SET_GW_ENABLE_ADD="{\"api\":\"kjd\",\"data\":{\"app_set_gw_enable_add\":{\"type\":\"[type]\",\"mac\":\"[mac]\"}},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";
    public static final String APP_SET_EZVIZ_TOKEN="{\"api\":\"kjd\",\"data\":{\"app_set_ezviz_token\":{\"token\":\"[token]\"}}}\n";//设置萤石token
    /**
     * The data value is an empty JSON array, not a string, so it is sent unchanged.
     */
    public static final String APP_GET_EZVIZ_TOKEN = "{\"api\":\"kjd\",\"data\":{\"app_get_ezviz_token\":[]}}\n";
    public static final String APP_GET_UPLOAD_FILE_NAME="{\"api\":\"kjd\",\"data\":{\"app_get_upload_file_name\":{\"ext\":\"[type]\"}}}\n";//获取上传的文件名
    /**
     * Sends an empty string as the data value, as APP_GET_PUSH_UPD_USER does.
     */
    public static final String SET_GW_DISABLE_ADD="{\"api\":\"kjd\",\"data\":{\"app_set_gw_disable_add\":\"\"},\"timestamp\":\"111111\",\"stamp\":\"zhangsan\",\"ver\":\"0.1\"}\n";

}
