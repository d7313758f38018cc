/*
 * Routes callbacks from camera devices to whichever listener objects the app has registered in
 * static slots, each slot filled by its own static setter. Most handlers log the event, then pass
 * its arguments to one or more listeners, skipping any slot that is null, so an event that arrives
 * with no listener set is dropped. A few handlers only log, and two are empty. Because the slots
 * are static, one registration serves every instance, and a later setter call replaces the earlier
 * listener. onCreate fetches the notification manager and database helper that showNotification
 * needs, so that method relies on onCreate having run first. The two message handlers also report
 * a login result to a push-manager singleton after the listeners are called.
 */
package com.calvanix.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.tutk.IOTC.AVFrame;
import com.sylato.db.DataBaseHelper;
import com.dordenex.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An Android Service whose onBind hands out a ControllerBinder built around this instance, while
 * the device callbacks below reach listeners through the shared static slots, not through the
 * binder.
 */
public class BridgeService extends Service {

	/**
	 * Tag for the log calls that use it; many handlers pass literal tags instead, so filtering by
	 * this tag shows only part of the traffic.
	 */
	private String logTag = BridgeService.class.getSimpleName();
	/**
	 * Static listener slots are shared by all instances and keep their value across binds. null
	 * means nothing is registered, and each dispatch checks for null before calling.
	 */
	private static IpcamClientInterface ipcamClientInterface;
	private static PictureInterface pictureInterface;
	private static VideoInterface videoInterface;
	private static WifiInterface wifiInterface;
	private static UserInterface userInterface;
	private static AlarmInterface alarmInterface;
	private static DateTimeInterface dateTimeInterface;
	private static MailInterface mailInterface;
	private static FtpInterface ftpInterface;
	private static SDCardInterface sdCardInterface;
	/**
	 * Receives push events, capability and advance info, 433 data, day params, Wi-Fi param data,
	 * params results and the fourteen onSettingN results.
	 */
	private static CallBack_GSetSystemParmCallbackResult systemParmCallback;
	/**
	 * The main listener: it receives stream frames, audio, record search results, system and user
	 * results, camera info and messages.
	 */
	private static PlayInterface playInterface;

	/**
	 * A second PlayInterface slot, used only by the message, push-event and push-with-mode
	 * handlers, which call it after playInterface.
	 */
	private static PlayInterface secondPlayInterface;

	private static AddCameraInterface addCameraInterface;
	private static IPPlayInterface ipPlayInterface;
	private NotificationManager notifyManager;
	/**
	 * The Notification that showNotification sets to DEFAULT_ALL, posts and returns; this class
	 * gives it no value itself.
	 */
	private Notification notification;
	/**
	 * Assigned in onCreate; showNotification posts through this manager.
	 */
	private NotificationManager systemNotificationManager;
	/**
	 * Stays null until onCreate sets it, and showNotification reads it to list the stored cameras.
	 */
	private DataBaseHelper dataBaseHelper = null;

	@Override
	public IBinder onBind(Intent intent) {
		LogHelper.d("tag", "BridgeService onBind()");
		// Clients that bind get a ControllerBinder that holds this service, so they can reach the
		// instance methods.
		return new ControllerBinder(this);
	}

	@Override
	public void onCreate() {
		// The Service base class must run onCreate before the system services and database helper
		// are fetched.
		super.onCreate();
		LogHelper.d("tag", "BridgeService onCreate()");
		
		// getSystemService returns a plain Object, so the cast to NotificationManager is needed to
		// call notify later.
		systemNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);	
		// The service itself serves as the Context for the database helper.
		dataBaseHelper = DataBaseHelper.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true removes any foreground notification as the service stops, so it does not
		// outlive the service.
		stopForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Keeps the Service default restart behaviour; starting the service adds no work here.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * When flag is true, the method posts only if camera_uid matches column 2 of some row from
	 * fetchAllCameras, and returns null if no row matches. When flag is false, it skips both the
	 * lookup and the post and returns the field as it is. Example: stored rows with column 2 "A"
	 * and "B" and camera_uid "B" end the scan at the second row, post with id 1514 and return the
	 * notification. If "C" is passed instead, no row matches and the result is null.
	 */
	private Notification showNotification(String phone, String camera_uid,
			boolean flag) {
		// The current time is formatted as yyyy-MM-dd HH:mm:ss, using the device's default locale
		// and time zone.
		Date date = new Date();
		// 设置消息的格式
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 完成消息的格式
		String allMessage = df.format(date);

		if (flag) {
			// 仅对数据库中已保存的摄像机发出通知
			Cursor cur = null;
			// Becomes true at the first matching row, which ends the loop.
			boolean found = false;
			// A null cursor is treated like an empty one: found stays false, so the method returns
			// null.
			cur = dataBaseHelper.fetchAllCameras();
			if (cur != null) {
				// moveToNext runs before the found check, so after a match the cursor moves one
				// more row before the loop ends. Nothing reads that row.
				while (cur.moveToNext() && !found) {
					// Columns are read by position, so a change to the column order of
					// fetchAllCameras would change which value is compared with camera_uid in
					// column 2.
					String Name = cur
							.getString(1);
					String dbcamera_uid = cur
							.getString(2);
					String Password = cur
							.getString(3);
					String PlanLocation = cur
							.getString(4);
				    LogHelper.d("tag", "notification  name:"+Name+" id:"+dbcamera_uid);
					// equals is called on camera_uid, so it must not be null when flag is true. A
					// null column value just fails to match.
					if (camera_uid.equals(dbcamera_uid)) {
						found = true;
					}
				}
			}
			// The cursor is closed whether or not a match was found and before any early return,
			// so the early return leaves no cursor open.
			if (cur != null) {
				cur.close();
			}

			// Callers must handle a null result, which here means the camera is not among the
			// stored ones.
			if (!found) {
				return null;
			}

		}

		//通知
		if (flag)
		{
			// DEFAULT_ALL asks for the system's default sound, vibration and lights for this post.
			notification.defaults = Notification.DEFAULT_ALL;
			// The fixed id 1514 means each post replaces the last one shown by this app under that
			// id, so they don't pile up.
			systemNotificationManager.notify(1514, notification);	
		}
		
		// The field is returned whether or not it was posted, which happens when flag is false.
		return notification;
	}

	
	/**
	 * Each setter overwrites its one slot; passing null unregisters the listener, and events of
	 * that kind are then dropped.
	 */
	public static void setAddCameraInterface(AddCameraInterface addCameraInterface) {
		BridgeService.addCameraInterface = addCameraInterface;
	}

	public static void setAlarmInterface(AlarmInterface alarmInterface) {
		BridgeService.alarmInterface = alarmInterface;
	}

	public static void setSystemParmCallback(
			CallBack_GSetSystemParmCallbackResult systemParmCallback) {
		// Logged so the log shows when the system-param listener is registered or replaced.
		LogHelper.v("test", "jane set CallBack_GetSystemParmCallbackResult");
		BridgeService.systemParmCallback = systemParmCallback;
	}

	public static void setDateTimeInterface(
			DateTimeInterface dateTimeInterface) {
		BridgeService.dateTimeInterface = dateTimeInterface;
	}

	public static void setFtpInterface(FtpInterface ftpInterface) {
		BridgeService.ftpInterface = ftpInterface;
	}

	public static void setIPPlayInterface(IPPlayInterface ipPlayInterface) {
		BridgeService.ipPlayInterface = ipPlayInterface;
	}

	public static void setIpcamClientInterface(
			IpcamClientInterface ipcamClientInterface) {
		BridgeService.ipcamClientInterface = ipcamClientInterface;
	}

	public static void setMailInterface(MailInterface mailInterface) {
		BridgeService.mailInterface = mailInterface;
	}

	public static void setPictureInterface(PictureInterface pictureInterface) {
		BridgeService.pictureInterface = pictureInterface;
	}

	public static void setPlayInterface(PlayInterface playInterface) {
		// setSecondPlayInterface logs the same text, so this log line alone doesn't show which
		// slot changed.
		LogHelper.v("test", "jane set setPlayInterface");
		BridgeService.playInterface = playInterface;
	}

	public static void setSDCardInterface(SDCardInterface sdCardInterface) {
		BridgeService.sdCardInterface = sdCardInterface;
	}

	public static void setUserInterface(UserInterface userInterface) {
		BridgeService.userInterface = userInterface;
	}

	public static void setVideoInterface(VideoInterface videoInterface) {
		BridgeService.videoInterface = videoInterface;
	}

	public static void setWifiInterface(WifiInterface wifiInterface) {
		BridgeService.wifiInterface = wifiInterface;
	}
	
	
	/**
	 * 分发音视频数据 
	 * @ did 设备id
	 */
	private void dispatchPlayData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int timestamp) {
		
		// Both listeners get the same array reference, so if either one changes the buffer, the
		// other sees the change. ipPlayInterface gets no timestamp; its onVideoData takes six
		// arguments.
		if (ipPlayInterface != null) {
			ipPlayInterface.onVideoData(did, videobuf, h264Data, len, width, height);
		}
		if (playInterface != null) {
			// The int timestamp as last argument picks the onVideoData overload that ends in int,
			// not the one that ends in AVFrame.
			playInterface.onVideoData(did, videobuf, h264Data, len, width, height, timestamp);
		}
	}

	/**
	 * 分发视频数据 
	 * @ did 设备id
	 */
	private void dispatchH264Frame(String did, byte[] h264Frame,
			int len, int width, int onlineNum, AVFrame avFrame) {
		// h264Frame.length is read before any listener check, so a null frame throws here even
		// when no listener is set.
		LogHelper.e("tag", "did="+did + "  h264="+h264Frame.length +"  onlinenum ="+onlineNum);
		if (playInterface != null) {
			// onlineNum goes in the fifth position with 0 in the sixth. dispatchVideoFrame does
			// the reverse, putting 0 fifth and frameValue sixth, through the same onH264Frame.
			playInterface.onH264Frame(did, h264Frame, len, width, onlineNum, 0, avFrame);
		}
	}

	private void dispatchVideoFrame(String did, byte[] h264Frame,
			int len, int width, int frameValue, AVFrame avFrame) {
		if (playInterface != null) {
			// frameValue goes in the sixth position with 0 in the fifth, the reverse of
			// dispatchH264Frame's layout.
			playInterface.onH264Frame(did, h264Frame, len, width, 0, frameValue, avFrame);
		}
	}

	/**
	 * Playback frames are only logged here; they reach no listener.
	 */
	private void onPlaybackVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int time) {
		LogHelper.d(logTag, "CallBack_PlaybackVideoData  len:" + len + " width:" + width + " height:" + height + "  time:" + time);
	}
	
	/**
	 * 分发录像文件查找数据
	 */
	private void dispatchRecordFileSearch(String did, byte[] nResult, int nIOType, long format,
			int nFileSize, int nParam3, int recordName, int readEndFlag){
		
		// nResult must be non-null, since its length is part of the log line.
		LogHelper.d(logTag, "janedoe Record"+
				" CallBack_RecordFileSearchResult"+
				" did: " + did +
				" filename: " + nResult.length + 
				" size: " + nIOType + 
				" length: " + recordName +
				" end: " + readEndFlag);
		
		if (playInterface != null) {
			// All eight values pass on unchanged, including the long format, and only
			// playInterface receives them.
			playInterface.onRecordFileSearchResult(did, nResult, nIOType, format, nFileSize, nParam3, recordName, readEndFlag);
		}
	}
	
	/**
	 * 分发音频数据
	 */
	private void dispatchAudioData(byte[] AudioDataBuf, int len){
		// Only the length is logged; the audio bytes are not.
		LogHelper.d(logTag, "AudioData: len :+ " + len);
		if (playInterface != null) {
			// The constants 144 and 0 fill the codec and channel parameters on every call,
			// whatever the source.
			playInterface.onAudioData(AudioDataBuf, len, 144, 0);
		}
		
	}
	
	
	public void onSearchResult(int type, String did, String ip,
			String mac, String name, int port) {
		LogHelper.d(logTag, "SearchResult: " + name + " " + port);
		
		// 忽略没有 MAC 的搜索结果
		if (mac.length() == 0) {
			// A result with an empty MAC is dropped before it reaches the add-camera listener. mac
			// must not be null, since its length is read.
			return;
		}
		if (addCameraInterface != null) {
			addCameraInterface.onSearchResult(type, mac, name, did, ip, port);
		}
	}

	public static void setSecondPlayInterface(PlayInterface secondPlayInterface) {
		LogHelper.v("test", "jane set setPlayInterface");
		// Replaces the listener that message and push events reach after playInterface.
		BridgeService.secondPlayInterface = secondPlayInterface;
	}

	/* 状态通知 */
	public void onStatusNotify(String did) {
		
	}

	/* 报警通知 */
	public void onAlarmNotify(String did, int cType) {
		// Alarm notices are only logged; alarmInterface is not called here.
		LogHelper.d("tag", "callBack_AlarmNotify did:"+did + " alarmtype:"+cType);
	}
	
	/* 图片通知 */
	public void onSnapshot(String did, byte[] image, int len) {
		
		LogHelper.d("ddd", "CallBack_Snapshot");
		
		// Snapshots go only to ipcamClientInterface. dispatchSnapshotData below does the same,
		// with a different log line.
		if(ipcamClientInterface != null){
			ipcamClientInterface.onSnapshot(did, image, len);
		}
	}

	private void dispatchSnapshotData(String did, byte[] image, int len) {
		LogHelper.d(logTag, "did:" + did + " len:" + len);
		if(ipcamClientInterface != null){
			ipcamClientInterface.onSnapshot(did, image, len);
		}
	}

	
	/* 消息通知 */
	private void notifyMessage(String did, int cType, int cMsg) {
		
		LogHelper.d("test_four_2", "MessageNotify did: " + did + " msgType: " + cType + " param: " + cMsg);
		// playInterface gets the message first, then secondPlayInterface; each is skipped on its
		// own if null.
		if (playInterface != null) {
			playInterface.onMessageNotify(did, cType, cMsg);
		}
		if (secondPlayInterface != null) {
			secondPlayInterface.onMessageNotify(did, cType, cMsg);
		}
		// Runs even when no listener is registered, reporting cMsg as the result for did to the
		// setting-info login manager, with true and -1.
		LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(cMsg, did, true, -1);
	}

	/**
	 * Fans one message out to six slots in fixed order: ipPlay, ipcamClient, wifi, user, play,
	 * secondPlay. Then it reports to the other login manager, not to the one notifyMessage uses.
	 */
	private void onPPPPMsgNotify(String did, int type, int param) {
		LogHelper.d(logTag, "PPPPMsgNotify  did:" + did + " type:" + type + " param:" + param);
		if (ipPlayInterface != null) {
			ipPlayInterface.onMessageNotify(did, type, param);
		}
		if (ipcamClientInterface != null) {
			ipcamClientInterface.onMessageNotify(did, type, param);
		}
		if (wifiInterface != null) {
			wifiInterface.onMessageNotify(did, type, param);
		}
		if (userInterface != null) {
			userInterface.onMessageNotify(did, type, param);
		}
		if (playInterface != null) {
			playInterface.onMessageNotify(did, type, param);
		}
		if (secondPlayInterface != null) {
			secondPlayInterface.onMessageNotify(did, type, param);
		}
		// param is reported as the login result; this runs whether or not any listener was set.
		LoginDeviceCallback_Manager.getInstance().onLoginResult(param, did, true, -1);
	}

	public void onPTZParams(String did, int motor, int speed, int patrolrun,
			int restoreevery, int restoretime, int streaming, int panAngle,
			int tiltAngle, int isHavePtz) {
		// PTZ parameters are only logged and go to no listener.
		LogHelper.d("ddd", "CallBack_PTZParams");
	}
	/**
	 * cmd is passed where the listener declares paramType, and result is passed through as is.
	 */
	public void onSystemParamsResult(String did, int cmd, int result) {
		LogHelper.d("janedoe", "janedoe BridgeService CallBack_GetSystemParamsResult result:"+result+" paramType:"+cmd);
		if(null != playInterface)
			playInterface.onSystemParamsResult(did, cmd, result);
	}
	/**
	 * onUserEvent below logs the same text, so these two events can't be told apart in the log.
	 */
	public void onUserResult(String did, int cmd, int result) {
		LogHelper.d("janedoe", "janedoe BridgeService user result:"+result+" paramType:"+cmd);
		if(null != playInterface)
			playInterface.onUserResult(did, cmd, result);
	}
	public void onUserEvent(String did, int cmd, int result) {
		LogHelper.d("janedoe", "janedoe BridgeService user result:"+result+" paramType:"+cmd);
		if(null != playInterface)
			playInterface.onUserEvent(did, cmd, result);
	}
	
	
	public void onPlaceholderEvent(String did, int cmd, int result) {
	}
	/**
	 * Three listeners are tried on their own in order: play, secondPlay, systemParm. A missing one
	 * is logged and the rest still run.
	 */
	public void onPushEventData(String did, byte[] eventPushData, int cmdtype,
			int Eventtype, int t_of_day_sec, int floor_id, int door_id,
			int arrpic_flag) {
		LogHelper.d("ddd", "jane callBack_PushEventData cmdtype =" + cmdtype + "   Eventtype = " +
				Eventtype +"  t_of_day_sec="+t_of_day_sec);
		if(null != playInterface) {
			playInterface.onPushEventData(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		if(null != secondPlayInterface) {
			secondPlayInterface.onPushEventData(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if(null != systemParmCallback) {
			systemParmCallback.onPushEventData(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
	}
	/**
	 * Same fan-out as onPushEventData, with alarmmode added as the last argument for each
	 * listener.
	 */
	public void onPushEventWithMode(String did, byte[] eventPushData,
			int cmdtype, int Eventtype, int t_of_day_sec, int floor_id,
			int door_id, int arrpic_flag, int alarmmode) {
		LogHelper.d("ddd", "jane callBack_PushEventData cmdtype =" + cmdtype + "   Eventtype = " +
				Eventtype +"  t_of_day_sec="+t_of_day_sec+"  alarmmode="+alarmmode);
		if(null != playInterface) {
			playInterface.onPushEventWithMode(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag, alarmmode);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if(null != secondPlayInterface) {
			secondPlayInterface.onPushEventWithMode(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag, alarmmode);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData Eventtype = !!!!!callBack_PushEventData");
		}
		
		if(null != systemParmCallback) {
			systemParmCallback.onPushEventWithMode(did, eventPushData, cmdtype, Eventtype, t_of_day_sec, floor_id, door_id, arrpic_flag, alarmmode);
		}
		else {
			LogHelper.d("ddd", "jane callBack_PushEventData_MainFragment   Eventtype = !!!!!callBack_PushEventData");
		}
	}
	/**
	 * The boolean result goes only to systemParmCallback.
	 */
	public void onParamsResult(String did, boolean result) {
		LogHelper.d("ddd", "CallBack_Params result = "+result);
		if(null != systemParmCallback) {
			systemParmCallback.onParamsResult(did, result);
		}
	}

	
	/**
	 * The FTP fields, password included, pass on in the same order, without logging.
	 */
	public void onFtpParams(String did, String host, String username,
			String password, String directory, int port, int mode, int savefilebytimer) {
		
		if(null != ftpInterface)
			ftpInterface.onFtpParams(did, host, username, password, directory, port, mode, savefilebytimer);
	}
	/**
	 * The schedule has three values per weekday from Sunday to Saturday. With the six fields
	 * before them and the two armed flags after, that makes 34 ints after did, passed on in order
	 * to match p1 to p34.
	 */
	public void onAlarmParams(String did, int motion_armable,
			int motion_sensitivity, int input_armable, int ioin_level,
			int iolinkage, int ioout_level, int mail, int snapshot,
			int record, int upload_interval, int schedule_enable,
			int schedule_sun_0, int schedule_sun_1, int schedule_sun_2,
			int schedule_mon_0, int schedule_mon_1, int schedule_mon_2,
			int schedule_tue_0, int schedule_tue_1, int schedule_tue_2,
			int schedule_wed_0, int schedule_wed_1, int schedule_wed_2,
			int schedule_thu_0, int schedule_thu_1, int schedule_thu_2,
			int schedule_fri_0, int schedule_fri_1, int schedule_fri_2,
			int schedule_sat_0, int schedule_sat_1, int schedule_sat_2,
			int motion_armed, int input_armed) {
		
		if(null != alarmInterface)
			alarmInterface.onAlarmParams(did, motion_armable, motion_sensitivity, input_armable, ioin_level, iolinkage,
					ioout_level, mail, snapshot, record, upload_interval, schedule_enable,
					schedule_sun_0, schedule_sun_1, schedule_sun_2, schedule_mon_0,
					schedule_mon_1, schedule_mon_2, schedule_tue_0, schedule_tue_1,
					schedule_tue_2, schedule_wed_0, schedule_wed_1, schedule_wed_2,
					schedule_thu_0, schedule_thu_1, schedule_thu_2, schedule_fri_0,
					schedule_fri_1, schedule_fri_2, schedule_sat_0, schedule_sat_1,
					schedule_sat_2, motion_armed, input_armed);
	}

	/**
	 * record_cover_enable and the 27 numbered values fill p1 to p28 in order.
	 */
	public void onSDCardParams(String did, int record_cover_enable,
			int sdValue1, int sdValue2, int sdValue3, int sdValue4,
			int sdValue5, int sdValue6, int sdValue7, int sdValue8,
			int sdValue9, int sdValue10, int sdValue11, int sdValue12,
			int sdValue13, int sdValue14, int sdValue15, int sdValue16,
			int sdValue17, int sdValue18, int sdValue19, int sdValue20,
			int sdValue21, int sdValue22, int sdValue23, int sdValue24,
			int sdValue25, int sdValue26, int sdValue27) {
		LogHelper.d("shix_sd", "shix_sd:\ufffd\ufffd\ufffd\ufffd record_cover_enable:" + record_cover_enable);
		if(null != sdCardInterface)
			sdCardInterface.onSDCardParams(did, record_cover_enable, sdValue1, sdValue2, sdValue3,
					sdValue4, sdValue5, sdValue6, sdValue7, sdValue8, sdValue9, sdValue10,
					sdValue11, sdValue12, sdValue13, sdValue14, sdValue15, sdValue16,
					sdValue17, sdValue18, sdValue19, sdValue20, sdValue21, sdValue22,
					sdValue23, sdValue24, sdValue25, sdValue26, sdValue27);
	}
	
	/**
	 * DDNS settings are only logged; no listener receives them.
	 */
	public void onDDNSParams(String did, int enable,
			String service, String user, String password, String host,
			int port, int status) {
		LogHelper.d("ddd", "CallBack_DDNSParams");
	}
	/**
	 * The same data goes to playInterface and then to systemParmCallback, each checked on its own.
	 */
	public void onWifiParamsData(String did, byte[] bt_md5, int cmd) {
		LogHelper.d("ddd", "CallBack_WifiParams");
		if(null != playInterface)
			playInterface.onWifiParamsData(did, bt_md5, cmd);
		if(null != systemParmCallback)
			systemParmCallback.onWifiParamsData(did, bt_md5, cmd);
	}
	/**
	 * Unlike onWifiParamsData, this one has no did and only logs.
	 */
	public void onWifiParams(byte[] bt_md5, int on, int cmd) {
		LogHelper.d("ddd", "CallBack_WifiParams");
	}
	/**
	 * Only the SSID is logged; the password is not.
	 */
	public void onAPParams(String did, String ssid, String pwd) {
		LogHelper.d("shix", "CallBack_APParams---ssid=" + ssid);
	}
	/**
	 * All scan fields, including the bEnd flag, go unchanged to wifiInterface.
	 */
	public void onWifiScanResult(String did, String ssid, String mac,
			int security, int dbm0, int dbm1, int mode, int channel, int bEnd) {
		LogHelper.d("tag", "CallBack_WifiScanResult");
		if(null != wifiInterface)
			wifiInterface.onWifiScanResult(did, ssid, mac, security, dbm0, dbm1, mode, channel, bEnd);
	}
	/**
	 * The listener's onCameraParams takes seven ints, so quality is not passed on; frame is the
	 * last value forwarded.
	 */
	public void onCameraParams(String did, int eth_flags, int mode, int ps_flags,
			int gop, int framerate, int bitrate, int frame, int quality) {
		LogHelper.d("ddd", "CallBack_CameraParams fram=="+frame);
		if(null != playInterface)
			playInterface.onCameraParams(did, eth_flags, mode, ps_flags, gop, framerate, bitrate, frame);
	}
	/**
	 * Forwards only to systemParmCallback; playInterface does not receive capability info. The log
	 * line omits the fgHardware flags.
	 */
	public void onCameraCapabilityInfo(String did, String jcDevType,
			String jcProvider, int fgSupportPir, int fgSupportRF,
			int fgSupportMotor, int fgSupportIrcut, int fgSupportBt,
			int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
			int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
			int fgIrcutDetectInverse, int fgDsaCtrlMotor,
			int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
			int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
			int fgSupportZibeeMode, int fgConnWifiUseNl80211,
			int fgHardwareAC, int fgHardwareSoftVersion,
			int fgHardwareOnboardSpeaker, int fgHardwareFov60,
			int fgHardwareFlip, int fgHardwareLed, int bVer) {
		LogHelper.d("ddd", "CallBack_CameraCapabilityInfo" + 
				" =   " + ",jcDevType = " + jcDevType +
				"  ,did = " + did +
				"  ,jcDevType = " + jcDevType +

				"  ,jcProvider = " + jcProvider +

				"  ,fgSupportPir = " + fgSupportPir +
				"  ,fgSupportRF = " + fgSupportRF +
				"  ,fgSupportMotor = " + fgSupportMotor +
				"  ,jcDevType = " + fgSupportIrcut +
				"  ,fgSupportBt = " + fgSupportBt +
				"  ,fgIrLedUseArrayLed = " + fgIrLedUseArrayLed +
				"  ,fgUseAudioAmpSw = " + fgUseAudioAmpSw +
				"  ,fgIrcutLineInverse = " + fgIrcutLineInverse +
				"  ,fgIrcutDrvUseAmp = " + fgIrcutDrvUseAmp +
				"  ,fgIrcutDetectInverse = " + fgIrcutDetectInverse +

				"  ,fgDsaCtrlMotor = " + fgDsaCtrlMotor +
				"  ,fgNoGlobalDefense = " + fgNoGlobalDefense +
				"  ,fgUseDsa = " + fgUseDsa +
				"  ,fgUartRecvEn = " + fgUartRecvEn +
				"  ,fgUserSettingAr0130Type = " + fgUserSettingAr0130Type +

				"  ,fgCmosResetDirNormal = " + fgCmosResetDirNormal +

				"  ,fgSupportZibeeMode = " + fgSupportZibeeMode +
				"  ,fgConnWifiUseNl80211 = " + fgConnWifiUseNl80211 +
				
				"  ,bVer = "+bVer);
		
		if(null != systemParmCallback)
			systemParmCallback.onCameraCapabilityInfo(did, jcDevType, jcProvider,
					fgSupportPir, fgSupportRF, fgSupportMotor,
					fgSupportIrcut, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp, fgIrcutDetectInverse,
					fgDsaCtrlMotor, fgNoGlobalDefense, fgUseDsa, fgUartRecvEn,
					fgUserSettingAr0130Type,fgCmosResetDirNormal, fgSupportZibeeMode,
					fgConnWifiUseNl80211, fgHardwareAC, fgHardwareSoftVersion, fgHardwareOnboardSpeaker,
					fgHardwareFov60, fgHardwareFlip, fgHardwareLed,bVer);
	}
	/**
	 * playInterface and systemParmCallback each get the fields, and five empty strings fill p30 to
	 * p34 between ExtFlg and bVer. Each listener is checked on its own, so a null playInterface
	 * does not stop delivery to systemParmCallback.
	 */
	public void onCameraAdvanceInfo(String did, String jcDevType,
			String jcProvider, int fgSupportPir, int fgSupportRF,
			int fgSupportMotor, int fgSupportIrcut, int fgSupportBt,
			int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
			int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
			int fgIrcutDetectInverse, int fgDsaCtrlMotor,
			int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
			int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
			int fgSupportZibeeMode, int fgConnWifiUseNl80211,
			int fgHardwareAC, int fgHardwareSoftVersion,
			int fgHardwareOnboardSpeaker, int fgHardwareFov60,
			int fgHardwareFlip, int fgHardwareLed, int fgRecordWheel,
			int fgGpioControl, 
			byte[] ExtFlg, int bVer) {
		LogHelper.d("IOTCamera", "jane CallBack_CameraAdvanceInfo fram ***********");
		if(null != playInterface)
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraAdvanceInfo fram playInterface != null");
			playInterface.onCameraAdvanceInfo(did, jcDevType, jcProvider,
					fgSupportPir, fgSupportRF, fgSupportMotor,
					fgSupportIrcut, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp, fgIrcutDetectInverse,
					fgDsaCtrlMotor, fgNoGlobalDefense, fgUseDsa, fgUartRecvEn,
					fgUserSettingAr0130Type,fgCmosResetDirNormal, fgSupportZibeeMode,
					fgConnWifiUseNl80211, fgHardwareAC, fgHardwareSoftVersion, fgHardwareOnboardSpeaker,
					fgHardwareFov60, fgHardwareFlip, fgHardwareLed,fgRecordWheel,fgGpioControl,
					ExtFlg, "", "", "", "", "", bVer);
		}
		else
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraAdvanceInfo fram playInterface  = null");
		}
		
		if(null != systemParmCallback)
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraAdvanceInfo fram playInterface != null");
			systemParmCallback.onCameraAdvanceInfo(did, jcDevType, jcProvider,
					fgSupportPir, fgSupportRF, fgSupportMotor,
					fgSupportIrcut, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp, fgIrcutDetectInverse,
					fgDsaCtrlMotor, fgNoGlobalDefense, fgUseDsa, fgUartRecvEn,
					fgUserSettingAr0130Type,fgCmosResetDirNormal, fgSupportZibeeMode,
					fgConnWifiUseNl80211, fgHardwareAC, fgHardwareSoftVersion, fgHardwareOnboardSpeaker,
					fgHardwareFov60, fgHardwareFlip, fgHardwareLed, fgRecordWheel,fgGpioControl,
					ExtFlg, "", "", "", "", "", bVer);
		}
		else
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraAdvanceInfo fram playInterface  = null");
		}
	}
	/**
	 * Only playInterface receives this; with no listener the call is logged and dropped.
	 */
	public void onCameraInfo(String did, String jcDevType_10, String jcProvider,
			int fgSupportPir, int fgSupportRF, int fgSupportMotor,
			int fgSupportIrcut, int fgSupportBt, int fgIrLedUseArrayLed,
			int fgUseAudioAmpSw, int fgIrcutLineInverse,
			int fgIrcutDrvUseAmp, int fgIrcutDetectInverse, int fgDsaCtrlMotor, 
			int fgNoGlobalDefense) {
		LogHelper.d("IOTCamera", "jane CallBack_CameraParams fram ***********");
		if(null != playInterface)
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraParams fram playInterface != null");
			playInterface.onCameraInfo(did, jcDevType_10, jcProvider,
					fgSupportPir, fgSupportRF, fgSupportMotor,
					fgSupportIrcut, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw,
					fgIrcutLineInverse, fgIrcutDrvUseAmp, fgIrcutDetectInverse,
					fgDsaCtrlMotor, fgNoGlobalDefense);
		}
		else
		{
			LogHelper.d("IOTCamera", "jane CallBack_CameraParams fram playInterface  = null");
		}
	}
	/**
	 * The second and third values swap places when forwarded: the callback gives
	 * (daylight_saving_time_auto, enable_ntp, tz), and the listener gets
	 * (daylight_saving_time_auto, tz, enable_ntp). Example: enable_ntp 1 and tz 8 arrive as
	 * timeZone 8 and ntpEnable 1.
	 */
	public void onDateTimeParams(String did, int daylight_saving_time_auto,
			int enable_ntp, int tz, String ntp_svr) {
		
		if(null != dateTimeInterface)
			dateTimeInterface.onDateTimeParams(did, daylight_saving_time_auto, tz, enable_ntp, ntp_svr);
	}

	/**
	 * The mail fields, password included, pass on in order with no logging.
	 */
	public void onMailParams(String did, String smtp_svr, int smtp_port,
			String user, String password, int ssl, String sender,
			String receiver1, String receiver2, String receiver3,
			String receiver4) {
		if(null != mailInterface)
			mailInterface.onMailParams(did, smtp_svr, smtp_port, user, password,
					ssl, sender, receiver1, receiver2, receiver3, receiver4);
		
	}

	public void onDeviceParams(String did, String DeviceName,
			String DeviceID, String VendorID, String ProductID,
			String VoiceData, String DeviceData, String ExtraData, int Index, int Flag ) {
	}

	/**
	 * Chunk fields such as bFirst, bFinish, total_num and index pass on unchanged, so
	 * systemParmCallback must join the chunks itself.
	 */
	public void onGet433Data(String did, byte[] param, int CtrlType,
			int bFirst, int bFinish, int total_num, int index, int arraysize,
			int data_size) {
		
		LogHelper.d("ddd", "CallBack_Get433Data");
		if(null != systemParmCallback)
			systemParmCallback.onGet433Data(did, param, CtrlType, bFirst, bFinish,
					total_num, index, arraysize, data_size);
	}
	/**
	 * Only datasize is logged; the bytes go to systemParmCallback unchanged.
	 */
	public void onDayParams(String did, byte[] ZBdata, int datasize) {
		LogHelper.d("ddd", "CallBack_Params"+"  day4hour =   "+
				",result = "+datasize);
		if(null != systemParmCallback)
			systemParmCallback.onDayParams(did, ZBdata, datasize);
	}
	/**
	 * Each onSettingN passes (did, result, setType) to the systemParmCallback method with the same
	 * number. The listener names those slots (did, value, result), so the device result lands in
	 * value and setType in result. Example: onSetting3("x", 0, 5) arrives as value 0, result 5.
	 */
	public void onSetting1(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting1(did, result, setType);
	}
	public void onSetting2(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting2(did, result, setType);
	}
	public void onSetting3(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting3(did, result, setType);
	}
	public void onSetting4(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting4(did, result, setType);
	}
	public void onSetting5(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting5(did, result, setType);
	}
	public void onSetting6(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting6(did, result, setType);
	}
	public void onSetting7(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting7(did, result, setType);
	}
	public void onSetting8(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting8(did, result, setType);
	}
	public void onSetting9(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting9(did, result, setType);
	}
	/**
	 * Same mapping as onSetting1, for number 10.
	 */
	public void onSetting10(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting10(did, result, setType);
	}
	public void onSetting11(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting11(did, result, setType);
	}
	public void onSetting12(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting12(did, result, setType);
	}
	public void onSetting13(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting13(did, result, setType);
	}
	public void onSetting14(String did, int result, int setType) {
		LogHelper.d("ddd", "CallBack_Params"+"  type = "+setType+"  ,result = "+result);
		if(null != systemParmCallback)
			systemParmCallback.onSetting14(did, result, setType);
	}
	/**
	 * Network settings are only logged and reach no listener.
	 */
	public void onNetworkParams(	String did,
			String Ipaddress, String Mastr, String Gateway,
			String DnsAddress, String DnsAddress2, int nHigh_Port,
			int nLow_Port, int width) {
		LogHelper.d("ddd", "CallBack_NetworkParams");
	}
	/**
	 * userInterface gets the credentials first, then ipcamClientInterface, each skipped on its own
	 * if null.
	 */
	public void onUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
		
		LogHelper.d("ddd", "CallBack_UserParams");
		if(null != userInterface)
			userInterface.onUserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
		
		if(null != ipcamClientInterface)
			ipcamClientInterface.onUserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
	}

	/**
	 * Status fields are only logged; only sysver shows in the log.
	 */
	public void onCameraStatusParams(String did, String sysver,
			String TimeZone, String vendor, int Audio, int Speaker,
			int ExtIoIn, int ExtIoOut) {
		LogHelper.d("ddd", "CallBack_CameraStatusParams sysver:"+sysver);
	}
	

	/**
	 * Receives the messages from onPPPPMsgNotify, snapshots from both snapshot handlers, and user
	 * parameters.
	 */
	public interface IpcamClientInterface {
		void onMessageNotify(String did, int msgType, int param);
		void onSnapshot(String did, byte[] jpeg, int len);
		void onUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);
	}

	/** Snapshot events; the device sends none over this bridge. */
	public interface PictureInterface {
	}

	/** Video-setting events; the device sends none over this bridge. */
	public interface VideoInterface {
	}

	/**
	 * Receives messages from onPPPPMsgNotify and each scan result from onWifiScanResult.
	 */
	public interface WifiInterface {
		void onMessageNotify(String did, int msgType, int param);
		void onWifiScanResult(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8);
	}

	/**
	 * Receives messages from onPPPPMsgNotify and user parameters, before ipcamClientInterface
	 * does.
	 */
	public interface UserInterface {
		void onMessageNotify(String did, int msgType, int param);
		void onUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);
	}

	/**
	 * p1 to p34 match the alarm fields in the order onAlarmParams passes them.
	 */
	public interface AlarmInterface {
		void onAlarmParams(String did, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, int p29, int p30, int p31, int p32, int p33, int p34);
	}

	/**
	 * onDateTimeParams fills timeZone from tz and ntpEnable from enable_ntp.
	 */
	public interface DateTimeInterface {
		void onDateTimeParams(String did, int now, int timeZone, int ntpEnable, String ntpServer);
	}

	public interface MailInterface {
		void onMailParams(String did, String p1, int p2, String p3, String p4, int p5, String p6, String p7, String p8, String p9, String p10);
	}

	public interface FtpInterface {
		void onFtpParams(String did, String p1, String p2, String p3, String p4, int p5, int p6, int p7);
	}

	/**
	 * p1 is record_cover_enable, and p2 to p28 are the numbered values in order.
	 */
	public interface SDCardInterface {
		void onSDCardParams(String did, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28);
	}

	/** Results of parameter reads and writes (IOCtrl replies) of a device. */
	public interface CallBack_GSetSystemParmCallbackResult {
		void onAlarmPush(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onCameraAdvanceInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, byte[] p29, String p30, String p31, String p32, String p33, String p34, int p35);
		void onCameraCapabilityInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27);
		void onCapability(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27);
		void onCmd1031Result(String did, int result, int cmd);
		void onCmd4674Result(String did, int result, int cmd);
		void onCmd4690Result(String did, int result, int cmd);
		void onCmd805Result(String did, int result, int cmd);
		void onCmd835Result(String did, int result, int cmd);
		void onCmd8485Result(String did, int result, int cmd);
		void onCmd8487Result(String did, int result, int cmd);
		void onCmd8491Result(String did, int result, int cmd);
		void onCmd865Result(String did, int result, int cmd);
		void onCmd881Result(String did, int result, int cmd);
		void onCmd897Result(String did, int result, int cmd);
		void onCmd903Result(String did, int result, int cmd);
		void onCmd907Result(String did, int result, int cmd);
		void onCmd949Result(String did, int result, int cmd);
		void onCurrentWifi(String ssid, int mode, int enctype);
		void onDayParams(String did, byte[] data, int len);
		void onDeviceInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, byte[] p29, String p30, String p31, String p32, String p33, String p34, int p35);
		void onGet433Data(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onIOCtrlData(String did, byte[] data, int len);
		void onParamsResult(String did, boolean result);
		/**
		 * Called from onPushEventData after both play slots.
		 */
		void onPushEventData(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7);
		void onPushEventWithMode(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onRecordTimeData(String did, byte[] data, int len);
		void onSensorAddResult(boolean result);
		void onSensorPush(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7);
		void onSensorRemoveResult(boolean result);
		/**
		 * The setting handlers fill value with the device result and result with setType.
		 */
		void onSetting1(String did, int value, int result);
		void onSetting10(String did, int value, int result);
		void onSetting11(String did, int value, int result);
		void onSetting12(String did, int value, int result);
		void onSetting13(String did, int value, int result);
		void onSetting14(String did, int value, int result);
		void onSetting2(String did, int value, int result);
		void onSetting3(String did, int value, int result);
		void onSetting4(String did, int value, int result);
		void onSetting5(String did, int value, int result);
		void onSetting6(String did, int value, int result);
		void onSetting7(String did, int value, int result);
		void onSetting8(String did, int value, int result);
		void onSetting9(String did, int value, int result);
		void onSystemParamData(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onWifiParamsData(String did, byte[] data, int len);
	}

	/** Live, playback, session and push events of one device, as the camera threads deliver them. */
	public interface PlayInterface {
		void onAddResult(boolean result);
		void onAlarmPush(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		/**
		 * onAudioData passes 144 as codec and 0 as channel.
		 */
		void onAudioData(byte[] data, int len, int codec, int channel);
		void onCameraAdvanceInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, byte[] p29, String p30, String p31, String p32, String p33, String p34, int p35);
		void onCameraInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14);
		void onCameraParams(String did, int p1, int p2, int p3, int p4, int p5, int p6, int p7);
		void onCapability(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, int p29);
		void onCmd514Result(int result);
		void onCmd797Result(String did, int result, int cmd);
		void onDeviceInfo(String did, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27, int p28, byte[] p29, String p30, String p31, String p32, String p33, String p34, int p35);
		void onEditResult(boolean result);
		void onEventItem(String did, byte[] p1, int p2, long p3, int p4, int p5, int p6, int p7);
		/**
		 * The dispatchers fill p4 and p5 in turn, leaving the other at 0, depending on which
		 * dispatcher sent the frame.
		 */
		void onH264Frame(String did, byte[] p1, int p2, int p3, int p4, int p5, AVFrame p6);
		void onIOCtrlData(String did, byte[] data, int len);
		void onLoginState(String did, int channel, int state);
		void onMessageNotify(String did, int msgType, int param);
		void onOperateResult(boolean result);
		void onPresetGuardInfo(String did, String p1, int p2, int p3, int p4);
		void onPresetItem(String did, int presetIndex, boolean isEnd);
		void onPushEventData(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7);
		void onPushEventWithMode(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onRecordFileSearchResult(String did, byte[] p1, int p2, long p3, int p4, int p5, int p6, int p7);
		void onSensorPush(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7);
		void onSessionState(String did, int channel, int state);
		void onSystemParamData(String did, byte[] p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
		void onSystemParamsResult(String did, int paramType, int result);
		void onUserEvent(String did, int paramType, int result);
		void onUserResult(String did, int paramType, int result);
		/**
		 * The two onVideoData overloads differ only in the type of the last parameter, AVFrame or
		 * int, which is how Java tells them apart.
		 */
		void onVideoData(String did, byte[] data, int isIFrame, int len, int onlineNum, int timestamp, AVFrame frame);
		void onVideoData(String did, byte[] data, int type, int len, int width, int height, int timestamp);
		void onWifiParamsData(String did, byte[] data, int len);
	}

	/**
	 * The order here differs from onSearchResult's parameters, which reorders the values before
	 * calling this.
	 */
	public interface AddCameraInterface {
		void onSearchResult(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port);
	}

	/**
	 * Gets video without a timestamp, and its messages come only from onPPPPMsgNotify.
	 */
	public interface IPPlayInterface {
		void onMessageNotify(String did, int msgType, int param);
		void onVideoData(String did, byte[] data, int type, int len, int width, int height);
	}

}
