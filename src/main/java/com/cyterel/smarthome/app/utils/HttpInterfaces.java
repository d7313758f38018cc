/*
 * Holds the server request templates the app sends: two absolute image base addresses, an upload
 * path, and query paths whose api_param is a JSON object with bracketed tokens such as [gw_mac] or
 * [id]. The caller replaces these tokens with real values before making the request. Most paths go
 * to appapi.php and the max-id lookups go to wxapi.php, with api_name choosing the server action.
 * Apart from the first three constants the fields are not final, so any code can reassign one and
 * every later reader sees the new text.
 */
package com.cyterel.smarthome.app.utils;

public class HttpInterfaces {
    /**
     * Unlike the api_ paths this already has scheme and host, and it ends with a slash, so a file
     * name can be appended directly.
     */
    public static final String PIC_URL = "http://img.smarthome.example/jsimg/android/phone/";
    public static final String LOGO_URL = "http://img.smarthome.example/jsimg/android/logo/";
    /**
     * Starts with a slash and has no host, like every api_ path below, so a server base address
     * has to go in front of it.
     */
    public static final String UPLOAD_PIC = "/upload_pic.php";
    /******************************************************Android Api开始******************************************************************************************************/
    public static String api_send_dev_list_to_svr = "/appapi/appapi.php?api_name=api_send_dev_list_to_svr&api_param={\"gw_mac\":\"[gw_mac]\"}";//gw_mac网关id
    /**
     * Goes to wxapi.php, not appapi.php, and the table name is fixed to cam_list rather than a
     * placeholder, so this string needs no substitution.
     */
    public static String api_get_max_id = "/appapi/wxapi.php?api_name=api_get_max_id&api_param={\"table_name\":\"cam_list\"}";//获取最大id
    /**
     * Each [name] token sits inside JSON quotes, so its replacement becomes a JSON string and
     * needs any quote or backslash escaped to keep api_param valid JSON; for example [room_id]
     * replaced by 3 yields "room_id":"3".
     */
    public static String api_ins_cam = "/appapi/appapi.php?api_name=api_ins_cam&api_param={\"id\":\"[id]\",\"gw_mac\":\"[gw_mac]\",\"cam_id\":\"[cam_id]\",\"cam_name\":\"[cam_name]\",\"cam_pwd\":\"[cam_pwd]\",\"room_id\":\"[room_id]\",\"cam_type\":\"[cam_type]\"}";//插入摄像头
    public static String api_sel_cam_list = "/appapi/appapi.php?api_name=api_sel_cam_list&api_param={\"gw_mac\":\"[gw_mac]\"}";//查询摄像头列表
    public static String api_del_cam = "/appapi/appapi.php?api_name=api_del_cam&api_param={\"gw_mac\":\"[gw_mac]\",\"id\":\"[id]\"}";//删除摄像头
    /**
     * This and the next two templates share api_name api_upd_cam and differ only in column_list:
     * all three send cam_id, here with name and password, api_upd_cam_name with name only and
     * api_upd_cam_pwd with password only.
     */
    public static String api_upd_cam = "/appapi/appapi.php?api_name=api_upd_cam&api_param={\"gw_mac\":\"[gw_mac]\",\"id\":\"[id]\",\"column_list\":{\"cam_id\":\"[cam_id]\",\"cam_name\":\"[cam_name]\",\"cam_pwd\":\"[cam_pwd]\"}}";//更新摄像头
    public static String api_upd_cam_name = "/appapi/appapi.php?api_name=api_upd_cam&api_param={\"gw_mac\":\"[gw_mac]\",\"id\":\"[id]\",\"column_list\":{\"cam_id\":\"[cam_id]\",\"cam_name\":\"[cam_name]\"}}";//只更新摄像头名字
    public static String api_upd_cam_pwd = "/appapi/appapi.php?api_name=api_upd_cam&api_param={\"gw_mac\":\"[gw_mac]\",\"id\":\"[id]\",\"column_list\":{\"cam_id\":\"[cam_id]\",\"cam_pwd\":\"[cam_pwd]\"}}";//只更新摄像头登录密码
    /**
     * The server action sent is api_del_room; the room is identified by [id] together with
     * [gw_mac].
     */
    public static String api_sel_del_room = "/appapi/appapi.php?api_name=api_del_room&api_param={\"id\":\"[id]\",\"gw_mac\":\"[gw_mac]\"}";//删除房间
    public static String api_sel_room_dev_list = "/appapi/appapi.php?api_name=api_sel_room_dev_list&api_param={\"room_id\":\"[room_id]\"}";//通过id房间查询该房间设备
    /**
     * Ends right after api_param= with no JSON body or tokens, so the whole parameter text has to
     * be appended to the string instead of substituted into it.
     */
    public static String api_upd_room_xh = "/appapi/appapi.php?api_name=api_upd_room_xh&api_param=";//修改房间序号

    public static String api_sel_brand_list = "/appapi/appapi.php?api_name=api_sel_brand_list&api_param={\"type\":\"[type]\"}";//获取品牌列表
    /**
     * The space before the language key is whitespace between JSON members, so it does not change
     * the parsed object.
     */
    public static String api_sel_model_list = "/appapi/appapi.php?api_name=api_sel_model_list&api_param={\"type\":\"[type]\",\"brand\":\"[brand]\", \"language\":\"[language]\"}";//获取型号列表
    /**
     * Sends api_ins_user_code with four values; api_ins_user_code further down uses the same
     * action and also sends key_name, as api_upd_user_code does for this update template.
     */
    public static String api_ins_kt_user_code = "/appapi/appapi.php?api_name=api_ins_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\",\"code\":\"[code]\"}";//插入品牌编码
    public static String api_upd_kt_user_code = "/appapi/appapi.php?api_name=api_upd_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\",\"code\":\"[code]\"}";//更新品牌编码
    /**
     * The action sent is api_sel_user_code_key; only [type] and [lid] are filled.
     */
    public static String api_sel_user_code = "/appapi/appapi.php?api_name=api_sel_user_code_key&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\"}";//根据类型查询键名
    public static String api_del_user_code = "/appapi/appapi.php?api_name=api_del_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\"}";//删除用户编码
    /**
     * type is fixed to HW_KT here, so only [code] and [brand] are substituted.
     */
    public static String api_sel_one_key_list = "/appapi/appapi.php?api_name=api_sel_one_key_list&api_param={\"code\":\"[code]\",\"type\":\"HW_KT\",\"brand\":\"[brand]\"}";//查询空调一键匹配列表
    public static String api_ins_brand_list = "/appapi/appapi.php?api_name=api_ins_brand_list&api_param={\"brand\":\"[brand]\",\"model\":\"[model]\",\"en\":\"[en]\",\"type\":\"[type]\"}";//添加型号
    /**
     * Sends the action api_del_brand_list, keyed by a single [id].
     */
    public static String api_del_model_list = "/appapi/appapi.php?api_name=api_del_brand_list&api_param={\"id\":\"[id]\"}";//删除型号
    public static String api_ins_bind_mx = "/appapi/appapi.php?api_name=api_ins_bind_mx&api_param={\"mxid\":\"[mxid]\",\"xh\":\"[xh]\",\"mac\":\"[mac]\",\"port\":\"[port]\",\"type\":\"[type]\",\"disp\":\"[disp]\",\"dev_mc\":\"[dev_mc]\",\"pic\":\"[pic]\"}";//插入绑定明细
    /**
     * [mxid] and [xh] sit outside column_list, which carries the six columns written.
     */
    public static String api_upd_bind_mx = "/appapi/appapi.php?api_name=api_upd_bind_mx&api_param={\"mxid\":\"[mxid]\",\"xh\":\"[xh]\",\"column_list\":{\"mac\":\"[mac]\",\"port\":\"[port]\",\"type\":\"[type]\",\"disp\":\"[disp]\",\"dev_mc\":\"[dev_mc]\",\"pic\":\"[pic]\"}}";//更新绑定明细
    /**
     * Same action as api_upd_bind_mx but column_list holds disp alone, so no other bind detail
     * column is sent.
     */
    public static String api_upd_bind_mx_disp = "/appapi/appapi.php?api_name=api_upd_bind_mx&api_param={\"mxid\":\"[mxid]\",\"xh\":\"[xh]\",\"column_list\":{\"disp\":\"[disp]\"}}";//更新绑定明细开关
    public static String api_sel_bind_mx = "/appapi/appapi.php?api_name=api_sel_bind_mx&api_param={\"mxid\":\"[mxid]\"}";//查询绑定明细
    public static String api_del_bind_mx = "/appapi/appapi.php?api_name=api_del_bind_mx&api_param={\"mxid\":\"[mxid]\",\"xh\":\"[xh]\"}";//删除绑定明细
    /**
     * This, api_upd_dev_level, api_upd_lock_pwd, api_upd_dev_list_HW and api_upd_dev_list_RF all
     * send api_upd_dev_list keyed by [dev_id] and differ only in column_list, here dev_mc, pic,
     * room_id and bell_type.
     */
    public static String api_upd_dev_list = "/appapi/appapi.php?api_name=api_upd_dev_list&api_param={\"dev_id\":\"[dev_id]\",\"column_list\":{\"dev_mc\":\"[dev_mc]\",\"pic\":\"[pic]\",\"room_id\":\"[room_id]\",\"bell_type\":\"[bell_type]\" }}";//更新设备图片、名称、房间和铃声类型
    public static String api_upd_dev_level = "/appapi/appapi.php?api_name=api_upd_dev_list&api_param={\"dev_id\":\"[dev_id]\",\"column_list\":{\"level\":\"[level]\"}}";//更新设备等级
    /**
     * mc is a fixed literal rather than a placeholder, so only [id] and [gw_mac] are replaced.
     */
    public static String api_ins_bind = "/appapi/appapi.php?api_name=api_ins_bind&api_param={\"id\":\"[id]\",\"mc\":\"多联绑定\",\"gw_mac\":\"[gw_mac]\"}";//插进绑定(单联双联等)
    /**
     * Same wxapi.php max-id action as api_get_max_id with table_name fixed to bind_list; the next
     * two do the same for cron_list and scene_list.
     */
    public static String api_get_bind_max_id = "/appapi/wxapi.php?api_name=api_get_max_id&api_param={\"table_name\":\"bind_list\"}";//获取最大ID
    public static String api_get_cron_max_id = "/appapi/wxapi.php?api_name=api_get_max_id&api_param={\"table_name\":\"cron_list\"}";//获取最大ID
    public static String api_get_scene_max_id = "/appapi/wxapi.php?api_name=api_get_max_id&api_param={\"table_name\":\"scene_list\"}";//获取最大ID
    public static String api_sel_bind_list = "/appapi/appapi.php?api_name=api_sel_bind_list&api_param={\"gw_mac\":\"[gw_mac]\"}";//查询绑定列表
    public static String api_del_bind = "/appapi/appapi.php?api_name=api_del_bind&api_param={\"id\":\"[id]\",\"gw_mac\":\"[gw_mac]\"}";//删除绑定列表
    public static String api_sel_binded_list = "/appapi/appapi.php?api_name=api_sel_binded_list&api_param={\"gw_mac\":\"[gw_mac]\",\"bind_id\":\"[bind_id]\"}";//查看被绑定信息列表
    public static String api_sel_msg_list = "/appapi/appapi.php?api_name=api_sel_msg_list&api_param={\"gw_mac\":\"[gw_mac]\",\"msg_type\":\"[msg_type]\"}";//查询消息列表
    public static String api_ins_freeback_list = "/appapi/appapi.php?api_name=api_ins_freeback_list&api_param={\"fb_text\":\"[fb_text]\"}";//意见反馈


    public static String api_ins_user_code = "/appapi/appapi.php?api_name=api_ins_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\",\"code\":\"[code]\", \"key_name\":\"[key_name]\"}";//插入品牌编码
    public static String api_upd_user_code = "/appapi/appapi.php?api_name=api_upd_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\",\"code\":\"[code]\", \"key_name\":\"[key_name]\"}";//更新品牌编码
    /**
     * Uses the update action but sends type, lid, key and key_name with no code key.
     */
    public static String api_upd_key_name = "/appapi/appapi.php?api_name=api_upd_user_code&api_param={\"type\":\"[type]\",\"lid\":\"[lid]\",\"key\":\"[key]\", \"key_name\":\"[key_name]\"}";//更新名字


    public static String api_upd_scene_mx_mv_xh = "/appapi/appapi.php?api_name=api_upd_scene_mx_mv_xh&api_param={\"pid\":\"[pid]\",\"xh\":\"[xh]\"}";//修改场景信息序号
    public static String api_del_scene = "/appapi/appapi.php?api_name=api_del_scene&api_param={\"id\":\"[id]\"}";//删除场景
    /**
     * [tg_dev] has no surrounding quotes, so its replacement must itself be JSON value text;
     * replacing it with [] gives "tg_dev":[]. xh and sce_mc are sent as empty strings.
     */
    public static String api_ins_scene = "/appapi/appapi.php?api_name=api_ins_scene&api_param={\"id\":\"[id]\",\"mc\":\"[mc]\",\"tg_dev\":[tg_dev],\"gw_mac\":\"[gw_mac]\",\"xh\":\"\",\"yxbz\":\"[yxbz]\",\"sce_mc\":\"\",\"is_push\":\"[is_push]\",\"keyword\":\"[keyword]\"}";//插入场景
    /**
     * Same unquoted [tg_dev] as the insert; the scene is picked by [id], which sits outside
     * column_list.
     */
    public static String api_upd_scene = "/appapi/appapi.php?api_name=api_upd_scene&api_param={\"id\":\"[id]\",\"column_list\":{\"mc\":\"[mc]\",\"tg_dev\":[tg_dev],\"yxbz\":\"[yxbz]\",\"is_push\":\"[is_push]\",\"keyword\":\"[keyword]\"}}";//更新场景
    /**
     * [cmd] and [condition] are unquoted, so their substitutes must be JSON text on their own,
     * while [sleep] stays a quoted string.
     */
    public static String api_ins_scene_mx = "/appapi/appapi.php?api_name=api_ins_scene_mx&api_param={\"pid\":\"[pid]\",\"xh\":\"[xh]\",\"cmd\":[cmd],\"condition\":[condition],\"sleep\":\"[sleep]\"}";//插入场景信息
    public static String api_upd_scene_mx = "/appapi/appapi.php?api_name=api_upd_scene_mx&api_param={\"pid\":\"[pid]\",\"xh\":\"[xh]\",\"column_list\":{\"cmd\":[cmd],\"condition\":[condition],\"sleep\":\"[sleep]\"}}";//更新场景信息
    public static String api_del_scene_mx = "/appapi/appapi.php?api_name=api_del_scene_mx&api_param={\"pid\":\"[pid]\",\"xh\":\"[xh]\"}";//删除场景信息
    public static String api_sel_scene_mx = "/appapi/appapi.php?api_name=api_sel_scene_mx&api_param={\"pid\":\"[pid]\"}";//查询场景信息
    /**
     * This and api_is_gw_mac key on [unionid] alone.
     */
    public static String api_get_qrcode_auth = "/appapi/appapi.php?api_name=api_get_qrcode_auth&api_param={\"unionid\":\"[unionid]\"}";//查看是否扫了二维码
    public static String api_is_gw_mac = "/appapi/appapi.php?api_name=api_is_gw_mac&api_param={\"unionid\":\"[unionid]\"}";//检查网关mac
    public static String api_sel_scene_list = "/appapi/appapi.php?api_name=api_sel_scene_list&api_param={\"gw_mac\":\"[gw_mac]\"}";//查询场景列表
    public static String api_sel_cron_list = "/appapi/appapi.php?api_name=api_sel_cron_list&api_param={\"gw_mac\":\"[gw_mac]\"}";//查询定时器列表
    /**
     * yxbz is fixed to "1" rather than a placeholder, so every inserted timer is sent with that
     * value.
     */
    public static String api_ins_cron = "/appapi/appapi.php?api_name=api_ins_cron&api_param={\"id\":\"[id]\",\"mc\":\"[mc]\",\"type\":\"[type]\",\"cron\":\"[cron]\",\"sce_id\":\"[sce_id]\",\"yxbz\":\"1\",\"gw_mac\":\"[gw_mac]\",\"is_push\":\"[is_push]\"}";//插入定时器信息
    /**
     * column_list also fixes yxbz to "1", so saving a timer through this template always sends 1;
     * api_upd_cron_yxbz is the variant where the flag is a placeholder.
     */
    public static String api_upd_cron = "/appapi/appapi.php?api_name=api_upd_cron&api_param={\"id\":\"[id]\",\"column_list\":{\"mc\":\"[mc]\",\"type\":\"[type]\",\"cron\":\"[cron]\",\"sce_id\":\"[sce_id]\",\"yxbz\":\"1\",\"gw_mac\":\"[gw_mac]\",\"is_push\":\"[is_push]\"}}";//更新定时器信息
    public static String api_del_cron = "/appapi/appapi.php?api_name=api_del_cron&api_param={\"id\":\"[id]\"}";//删除定时器
    public static String api_upd_cron_yxbz = "/appapi/appapi.php?api_name=api_upd_cron&api_param={\"id\":\"[id]\",\"column_list\":{\"yxbz\":\"[yxbz]\"}}";//更新定时器有效标志
    /**
     * gw_mac here is a bracketed placeholder, so the caller replaces it with the gateway id like
     * the other room calls.
     */
    public static String api_upd_room = "/appapi/appapi.php?api_name=api_upd_room&api_param={\"gw_mac\":\"[gw_mac]\",\"column_list\":{\"mc\":\"[mc]\"},\"id\":\"[id]\"}";//更新房间
    /**
     * type is sent empty and xh fixed to 99, so only [gw_mac] and [mc] are replaced.
     */
    public static String api_ins_room = "/appapi/appapi.php?api_name=api_ins_room&api_param={\"gw_mac\":\"[gw_mac]\",\"mc\":\"[mc]\",\"type\":\"\",\"xh\":\"99\"}";//插入房间
    public static String api_send_data_to_gw = "/appapi/appapi.php?api_name=api_send_data_to_gw&api_param={\"type\":\"[type]\",\"gw_mac\":\"[gw_mac]\"}";//发送数据到网关
    public static String api_sel_user_list = "/appapi/appapi.php?api_name=api_sel_user_list&api_param={\"unionid\":\"[unionid]\"}";//调用用户列表
    public static String api_sel_dev_list_by_code = "/appapi/appapi.php?api_name=api_sel_dev_list_by_code&api_param={\"code\":\"[code]\"}";//根据网关查它下面的子设备
    public static String api_upd_dev_list_HW = "/appapi/appapi.php?api_name=api_upd_dev_list&api_param={\"dev_id\":\"[dev_id]\",\"column_list\":{\"dev_mc\":\"[dev_mc]\",\"pic\":\"[pic]\",\"room_id\":\"[room_id]\", \"type\":\"[type]\", \"hw_brand\":\"[hw_brand]\",\"hw_code\":\"[hw_code]\",\"bell_type\":\"[bell_type]\"}}";//更新红外设备信息
    public static String api_upd_lock_pwd = "/appapi/appapi.php?api_name=api_upd_dev_list&api_param={\"dev_id\":\"[dev_id]\",\"column_list\":{\"hw_code\":\"[hw_code]\"}}";//更新门锁密码
    public static String api_sel_gw_info_by_code = "/appapi/appapi.php?api_name=api_sel_gw_info_by_code&api_param={\"code\":\"[code]\"}";//查询网关信息
    /**
     * The gateway is picked by [vcode] here, not by [gw_mac] as in most other templates.
     */
    public static String api_upd_gw_name = "/appapi/appapi.php?api_name=api_upd_gw_name&api_param={\"vcode\":\"[vcode]\",\"gw_name\":\"[gw_name]\"}";//更新网关名称
    /**
     * api_param is an empty JSON object, so this path is used as it stands with no substitution.
     */
    public static String api_sel_dev_pic_all = "/appapi/appapi.php?api_name=api_sel_dev_pic_all&api_param={}";//查询所有设备图片
    public static String api_sel_dev_add_code = "/appapi/appapi.php?api_name=api_sel_dev_add_code&api_param={\"gw_mac\":\"[gw_mac]\",\"dev_mac\":\"[dev_mac]\"}";//查询设备添加码
    /**
     * a1 to a4 are each a quoted placeholder inside column_list, and [id] sits outside it.
     */
    public static String api_upd_rf = "/appapi/appapi.php?api_name=api_upd_rf&api_param={\"id\":\"[id]\",\"column_list\":{\"a1\":\"[a1]\",\"a2\":\"[a2]\",\"a3\":\"[a3]\",\"a4\":\"[a4]\"}}";//更新rf参数
     /******************************************************Android Api结束*********************************************************************************************************/

     /******************************************************用于二维码扫描开始********************************************************************************************************/

    public static String api_is_unionid = "/appapi/appapi.php?api_name=api_is_unionid&api_param={\"unionid\":\"[unionid]\"}";//网关是否绑定unionid
    public static String api_set_qrcode_auth = "/appapi/appapi.php?api_name=api_set_qrcode_auth&api_param={\"unionid\":\"[unionid]\",\"vcode\":\"[vcode]\"}";//设置二维码授权
    public static String api_ins_auth = "/appapi/appapi.php?api_name=api_ins_auth&api_param={\"gw_mac\":\"[gw_mac]\",\"unionid\":\"[unionid]\",\"pwd\":\"[pwd]\"}";//添加到auth主表
    /**
     * Like api_upd_room_xh, ends at api_param= with no body, so the user data must be appended.
     */
    public static String api_ins_wx = "/appapi/appapi.php?api_name=api_ins_weixin_user&api_param=";//插入微信用户信息
    /******************************************************二维码扫描结束********************************************************************************************************/

    public static String api_upd_user = "/appapi/appapi.php?api_name=api_upd_user&api_param={\"auth_id\":\"[auth_id]\",\"unionid\":\"[unionid]\",\"stamp\":\"[stamp]\",\"column_list\":{\"mc\":\"[mc]\"}}";
    public static String api_client_id = "/appapi/appapi.php?api_name=api_client_id&api_param={\"timestamp\":\"[timestamp]\",\"stamp\":\"[stamp]\",\"cid\":\"[cid]\"}";//插入设备cid信息
    /**
     * Same columns as api_upd_dev_list_HW minus hw_brand and hw_code.
     */
    public static String api_upd_dev_list_RF = "/appapi/appapi.php?api_name=api_upd_dev_list&api_param={\"dev_id\":\"[dev_id]\",\"column_list\":{\"dev_mc\":\"[dev_mc]\",\"pic\":\"[pic]\",\"room_id\":\"[room_id]\", \"type\":\"[type]\",\"bell_type\":\"[bell_type]\"}}";
}
