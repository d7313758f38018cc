package com.cyterel.smarthome.app.utils;

/**
 * Constant names must match the interface names received as text exactly, since getDataIntFace
 * resolves them with valueOf; renaming a constant stops that name from matching.
 */
public enum DataIntFaceEnum {
	/**获取gateway建立的client_id（界面循环调用时如果获取到client_id则不在进行app_client_id调用，转而进入调用 app_get_gw_list接口）*/
	app_client_id, 	
	/**获取与gateway绑定的主机列表,在调用此接口前，如果没有client_id,则调用app_client_id*/
	app_get_gw_list,
	/**获取gateway下的所有设备列表,在调用此接口前，如果没有client_id,则调用app_client_id*/
	app_get_dev_list,
	/**获取对应网关下所有设备状态值,在调用此接口前，如果没有client_id,则调用app_client_id*/
	app_get_dev_status,
	/**获取gateway的红外码*/
	app_get_hw_status,
	app_push_dev_sta,
	/**获取对应网关下的设备类型,在调用此接口前，如果没有client_id,则调用app_client_id*/
	app_get_dev_type,
	/**获取对应网关下的房间种类,在调用此接口前，如果没有client_id,则调用app_client_id*/
	app_get_room_list,
	/** 手机获取定时列表接口*/
	app_get_cron_list,
	/*** 查询对应网关镜头列表接口。*/
	app_get_cam_list,
	/**手机删除镜头接口。*/
	app_set_cam,
	/** 获取场景列表接口*/
    app_get_scene_list,
	/** 网关发过来的variant  通用回调**/
	dev_sta,
	/** 获取用户key接口*/
	app_get_user_key,
	/** 设置用户key接口*/
	app_set_user_key,
	app_set_gw_id,
	/** 手机主动提交的是否允许设配接入的信号*/
	app_set_gw_enable_add,
	/** 删除某个设备*/
	app_del_dev,
	/** APP获取到最新的所有红外编码*/
	app_get_hw_code,
	/** APP进入学习状态，告诉sdk主动进入学习状态 */
	app_hw_learn_code,
	/** APP设置UserKey区间*/
	app_set_hw_user_code,
	/** APP查询UserKey区间 */
	app_get_hw_user_code,
	/** 客户端认证超时接口*/
	app_get_auth_timeout,
	/** 点击确认接口。如果满足条件，则查询成功后将更新后的数据更新到用户列表中*/
	app_push_upd_user,
	/** 询问服务器用户权限是否更新*/
	app_get_push_upd_user,
	app_add_dev,
	/** 查询本次遥控器的按键id及状态接口*/
	app_get_hw_user_code_on_off,
	/** 添加设备成功后的角标回传接口*/
	app_push_dev_add,
	/** 设备状态变化通知。推送信息为设备编号，switch_sta*/
	app_push_dev_sig,
	/** 手机端向云端申请音乐列表的接口*/
	app_music_get_list,
	/** 手机更新音乐状态*/
	app_music_get_sta,
	/** 手机更新视频状态*/
	app_set_video_sta,
	app_get_hw_yxbz,
	/** 网关是否在线，在线返回true 不在线返回false*/
	app_gw_is_online,
	app_set_hw_yxbz,
	/** 发送ping包*/
	pong,
	/** 获取天气*/
	app_get_weather_data,
	/** APP获取文件名*/
	app_get_upload_file_name,
	/** APP上传名称*/
	app_upd_user_name,
	/** APP上传头像*/
	app_upd_user_imgurl,
	/** APP获取萤石摄像头token以及序列号*/
	app_get_ezviz_token,
	/** APP添加萤石摄像头*/
	app_set_ezviz_token,
	/** APP获取黑名单*/
	app_get_blacklist,
	/** APP设置黑名单*/
	app_set_blacklist,
	/** 修改系统安全密码的回调(修改成功就会从登陆那里接到用户退出的广播便不会走到这里)*/
	app_set_protection_pwd,
	/** 用户第二种添加模式时，网关发现设备后的状态回调*/
	gw_enable_add_return,
	/** 设备电量同步回调*/
	app_push_dev_sta_power,
	/** 通用回调**/
	app_get_camera,
	/** 视觉可视门铃推送*/
	app_push_visual_doorbell,
    /** 数据采集器实时数据请求接口*/
	app_get_environment_collector,
    /** 获取智能锁密码是否启用*/
    app_get_lock_password_time,
    /** 密码解锁启用和禁用*/
    app_set_lock_password_time,
	/**
	 * Fallback for any name that is not listed; keep it so lookups never have to return null.
	 */
	error;

	/**
	 * Case-sensitive lookup. A null or unknown value makes valueOf throw, and the exception is
	 * swallowed, so the result is always a constant and is error in those cases.
	 */
	public static DataIntFaceEnum getDataIntFace(String value){
		DataIntFaceEnum dataIntFaceEnum = error;
		try {
			dataIntFaceEnum = DataIntFaceEnum.valueOf(value);
		} catch (Exception e) {
		}
		return dataIntFaceEnum;
	}

}
