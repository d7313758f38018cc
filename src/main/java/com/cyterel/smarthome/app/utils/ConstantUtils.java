/*
 * Holds the app's shared string constants: broadcast action names built from the running package
 * name, key-name arrays for each kind of list record, key strings, and a storage directory with
 * file names under it. Members that are not compile-time constants, such as the ACTION_NAME
 * fields, PACKAGE_NAME and FILE_PATH, are set when the class is first initialized. Reading one of
 * them therefore runs the package-name and external-storage lookups first. The file names join
 * onto FILE_PATH by plain concatenation, the same way FileUtils combines its directory and name
 * arguments.
 */
package com.cyterel.smarthome.app.utils;

import android.os.Environment;

import com.cyterel.smarthome.MyApplication;

public class ConstantUtils {

    /**
     * These four values are compile-time constants, so javac copies them into each class that
     * reads them. Changing one needs every user recompiled, and reading one does not initialize
     * ConstantUtils.
     */
    public static final String SP_NAME_VER = "cyterelVer";
    public static final String SP_NAME_DATA = "cyterelData";
    public static final String SP_NAME_SERVER = "cyterelSERVER";
    public static final String SP_NAME_WIFI = "cyterelWifi";

    /**
     * This is evaluated during class initialization, so MyApplication.getInstance() must already
     * return the running application at that point. If the call throws, ConstantUtils fails to
     * initialize, and every later use of the class fails as well.
     */
    private static String PACKAGE_NAME = MyApplication.getInstance().getPackageName();

    /**
     * Each action is the package name plus a suffix, e.g. "com.cyterel.smarthome" + ".beat", so
     * the strings stay tied to this app. Senders and receivers must use the same field, because
     * the value is only known at class load.
     */
    public static class ACTION_NAME {
        /**
         * These fields are static but not final, so they are not inlined. Each read goes through
         * ACTION_NAME at run time, which in turn forces ConstantUtils to initialize for
         * PACKAGE_NAME.
         */
        public static String BEAT = PACKAGE_NAME + ".beat";
        public static String BACK_TO_SCAN = PACKAGE_NAME + ".back_to_scan_activity";
        public static String UPDATE_AFTER_LOGIN = PACKAGE_NAME + ".update_after_login";
        public static String UPDATE_DEVICE_LIST = PACKAGE_NAME + ".update_device_list";
        public static String UPDATE_ROOM_LIST = PACKAGE_NAME + ".update_room_list";
        public static String UPDATE_TYPE_LIST = PACKAGE_NAME + ".update_type_list";
        public static String UPDATE_DEV_STA = PACKAGE_NAME + ".update_dev_sta";
        public static String PUSH_DEV_STA = PACKAGE_NAME + ".push_dev_sta";
        public static String UPDATE_WARNING = PACKAGE_NAME + ".update_warning";
        public static String HW_LEARN_CODE = PACKAGE_NAME + ".hw_learn_code";
        public static String SET_HW_YXBZ = PACKAGE_NAME + ".app_set_hw_yxbz";
        public static String GET_HW_YXBZ = PACKAGE_NAME + ".app_get_hw_yxbz";
        public static String VERIFY_FINISH = PACKAGE_NAME + ".verify_failure";
        public static String GET_WEATHER = PACKAGE_NAME + ".get_weather";
        public static String VOICE_FEEDBACK = PACKAGE_NAME + ".voice_feedback";
        public static String UPDATE_QUICK_LIST = PACKAGE_NAME + ".update_quick_list";
        public static String UPDATE_CAMERA_LIST = PACKAGE_NAME + ".update_camera_list";
        public static String SET_BEHAVIOR = PACKAGE_NAME + ".set_behavior";
        public static String UPDATE_MUSIC_LIST = PACKAGE_NAME + ".update_music_list";
        public static String PUSH_MUSIC_STA = PACKAGE_NAME + ".push_music_sta";
        public static String PUSH_DEV_SIGNAL = PACKAGE_NAME + ".push_dev_signal";
        public static String GW_ENABLE_TO_ADD = PACKAGE_NAME + ".gw_enable_to_add";
        public static String DELETE_DEV_SUCCESS = PACKAGE_NAME + ".delete_dev_success";
        public static String PUSH_DEV_ADD = PACKAGE_NAME + ".push_dev_add";
        public static String UPDATE_USER = PACKAGE_NAME + ".update_user";
        public static String UPDATE_USER_LEVEL = PACKAGE_NAME + ".update_user_level";
        public static String UPDATE_GW_LIST = PACKAGE_NAME + ".update_gw_list";
        public static String GET_FILE_NAME = PACKAGE_NAME + ".get_file_name";
        public static String UPDATE_USER_NAME = PACKAGE_NAME + ".update_user_name";
        public static String UPDATE_USER_ICON = PACKAGE_NAME + ".update_user_icon";
        public static String UPDATE_NICKNAME = PACKAGE_NAME + ".update_nickname";

        public static String UPDATE_ICON = PACKAGE_NAME + ".update_icon";
        public static String CHECK_LAN_MODE = PACKAGE_NAME + ".check_lan_mode";
        public static String SECURITY_PASSWORD_SETTING = PACKAGE_NAME+"security_password_setting";
        public static String GW_ENABLE_ADD_RETURN = PACKAGE_NAME+".gw_enable_add_return";



    }

    /**
     * Each array holds the key names for one kind of record. The final modifier fixes only the
     * array reference, so a write into any element is seen by every other user of that array.
     */
    public static class ENTITY_KEYWORD {
        public static final String[] DEV_LIST_KEYWORD = new String[]{
                "dev_mac", "yxbz", "type", "room_mc", "hw_code", "gw_tag", "level", "room_xh", "dev_mc", "dev_port", "sta", "pic", "a1", "a2", "a3", "a4", "dev_id", "room_id"};
        public static final String[] DEV_QUICK_KEYWORD = new String[]{
                "xh", "dev_id"};
        public static final String[] DEV_TYPE_KEYWORD ={
                "mc","type","on","off","model","is_con","is_disp"};
        public static final String[] ROOM_LIST_KEYWORD = new String[]{
                "mc", "type","size", "xh", "room_id"};
        public static final String[] SCENE_LIST_KEYWORD = new String[]{
                "id","mc","xh","sce_mc"};
        public static final String[] GW_LIST_KEYWORD = new String[]{
                "auth_id","tag","room_mc","user_level","gw_mac","svr"};
        public static final String[] CAMERA_LIST_KEYWORD = new String[]{
                "sys_id","cam_id","cam_name","cam_pwd","room_id","cam_type"};
        public static final String[] USER_LIST_KEYWORD = new String[]{
                "auth_id","level","yxrq","mc","headimgurl","user_name"};
        public static final String[] CRON_LIST_KEYWORD = new String[]{
                "cron_id","mc","type","cron","sce_id","yxbz","gw_mac","is_push"};
        /**
         * These keys differ from DEV_LIST_KEYWORD: it uses "mac" rather than "dev_mac" and adds
         * "code" and "lid", so the two lists cannot be swapped for the same record.
         */
        public static final String[] HTTP_DEVICE_LIST_KEYWORD = new String[]{
                "dev_id", "mac", "type", "pic", "dev_mc", "dev_port", "room_xh", "room_id","code","lid","level"};
        public static final String[] HTTP_ROOM_LIST_KEYWORD = new String[]{
                "room_id","mc","type","xh"};
        public static final String[] EDIT_SCENE_LIST_KEYWORD = new String[]{
                "sce_id","mc","tg_dev","gw_mac","xh","yxbz","is_push","keyword"};
        public static final String[] STEP_LIST_KEYWORD = new String[]{
                "pid","xh","cmd","condition","sleep"};
        public static final String[] CONDITION_LIST_KEYWORD = new String[]{
                "type","mac","port","sta","dev_mc","note","pic","dev_type"};
        public static final String[] HTTP_RF_LIST_KEYWORD = new String[]{
                "rf_id","type","mac","room_id","pic","level","a1","a2","a3","a4","dev_mc"};
        public static final String[] EDIT_DEVICE_LIST_KEYWORD = new String[]{
                "dev_name","dev_type","dev_port","dev_mac","level","gw_mac","pic","room_id","dev_id","hw_brand","hw_code","bell_type"};
        public static final String[] PIC_LIST_KEYWORD = new String[]{
                "id","filename","type","pic","note"};
        public static final String[] RECORD_LIST_KEYWORD = new String[]{
                "dev_mac","ct","msg_text","msg_type"};
        public static final String[] BIND_LIST_KEYWORD = new String[]{
                "bind_id","mc"};
        public static final String[] BIND_MX_LIST_KEYWORD = new String[]{
                "mxid","mac","port","type","disp","xh","dev_mc","pic","room_mc"};
        public static final String[] HW_CODE_LIST_KEYWORD = new String[]{
                "type","lid","code"};
        public static final String[] HW_ON_OFF_CODE_LIST_KEYWORD = new String[]{
                "dev_id","key","key_name","code"};
        public static final String[] MUSIC_LIST_KEYWORD = new String[]{
                "duration","name","data","id"};

    }

    /**
     * This is an inner, non-static class, yet its members are constants. Code can read
     * ConstantUtils.SP_KEYNAME.UNIONID without any ConstantUtils instance, and the values are
     * inlined at compile time like the SP_NAME strings.
     */
    public class SP_KEYNAME {
        public final static String UNIONID = "unionid";
        public final static String IS_UNIONID = "is_unionid";
        public final static String SCENE_LIST_VER = "scene_list_ver";
        public final static String DEV_TYPE_VER = "dev_type_ver";
        public final static String DEV_LIST_VER = "dev_list_ver";
        /**
         * The stored key text is "room_type_ver". Anything reading the same entry with a literal
         * must use that exact string rather than one built from the field name.
         */
        public final static String ROOM_LIST_VER = "room_type_ver";
        public final static String LAST_ACCOUNT = "last_account";
        public final static String REFRESH_TOKEN = "refresh_token";
        public final static String GW_MAC = "gw_mac";
        public final static String MUSIC_MAC = "music_mac";
        public final static String AREA_CODE = "area_code";
        public final static String WX_USER_INFO = "wx_user_info";
        public final static String WEATHER = "weather";
        public final static String HW_CONTROL_MODE = "hw_control_mode";
        public final static String CITY  = "city";
        public final static String TEMP = "temp";
        public final static String SERVER_ADDRESS = "current_server_address";
    }

    public class WX {
        // 应用开发微信 ID
        public final static String WX_ID = "YOUR_WX_APP_ID";
        // 应用开发微信 SECRECT
        public final static String WX_SECRET = "YOUR_WX_APP_SECRET";
    }


    public final static String Administrator = "YOUR_ADMINISTRATOR_KEY";


    /**
     * Computed once at class load from the external storage root, e.g. "/storage/emulated/0" +
     * "/cyterel".
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cyterel";

    /**
     * There is no trailing slash, so a name appended here needs its own leading "/". For example,
     * IMAGE_FILE_PATH + "/a.png" gives "/storage/emulated/0/cyterel/PIC_CACHE/a.png".
     */
    public static final String IMAGE_FILE_PATH = FILE_PATH + "/PIC_CACHE";

    /**
     * A name beginning with "/" can be passed with FILE_PATH straight to FileUtils, which joins
     * directory and name by concatenation. For example, FILE_PATH + DEV_LIST gives
     * ".../cyterel/DeviceList.txt".
     */
    public static class FILE_NAME {
        public final static String DEV_LIST = "/DeviceList.txt";
        public final static String ROOM_LIST = "/RoomList.txt";
        public final static String DEV_TYPE = "/DeviceType.txt";
        public final static String SCENE_LIST = "/SceneList.txt";
        public final static String LAST_STA = "/LastSta.txt";
        public final static String GATEWAY_LIST = "/GatewayList.txt";
        public final static String ALERT_TIME_LIST = "/AlertTimeList.txt";
        public final static String QUICK_LIST = "/QuickList.txt";
        public final static String BAN_LIST = "banlist.text";
        public final static String GW_LIST = "/GWLIST.txt";
    }




}
