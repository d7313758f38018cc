/*
 * Sends device-settings requests to ChannelManagement for one device at a time, keyed by UID. They
 * cover audio levels, SD card format, password, video flip, record schedule, time zone and DST,
 * OSD, infrared, environment mode, push registration, motion detection and Wi-Fi. Every method
 * returns void and passes its arguments straight through, except two: the record-mode method
 * writes into the caller's buffer, and the motion method reorders its arguments. The constants run
 * from 65536 to 65551 in steps of one and are the operation codes that
 * DeviceAdvancedInfoInterface.operatingResult documents for reporting whether a setting succeeded.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class DeviceAdvancedInfoManager {
	public static final int SETDEVICEMIPUSH = 65536;
	public static final int SETDEVICENAME = 65537;
	public static final int SETFORMATSDCARD = 65538;
	public static final int SETMICVALUE = 65539;
	public static final int SETMOTIONEVALUE = 65540;
	public static final int SETPASSWORD = 65541;
	public static final int SETVIDEOFLIP = 65542;
	public static final int SETVOLUMEVALUE = 65543;
	public static final int SETWIFICONNECTION = 65544;
	public static final int SETRECORDMODE = 65545;
	public static final int SETTIMEZONE = 65546;
	public static final int SETOSDENABLE = 65547;
	public static final int SETIRCUTMODE = 65548;
	public static final int SETIRLEDMODE = 65549;
	public static final int SETENVMODE = 65550;
	public static final int SETDSTENABLE = 65551;
	private static DeviceAdvancedInfoManager manager;
	
	/**
	 * Static synchronized lazy creation, so one shared instance is made and reused.
	 */
	public static synchronized DeviceAdvancedInfoManager getInstance() {
		if(manager == null) {
			synchronized (ConnectionManager.class) {
				manager = new DeviceAdvancedInfoManager();
			}
		}
		return manager;
	}
	
	public void getDeviceAdvancedInfo(String uid) {
		ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(uid);
	}

	public void setMicroValue(String mUID, int mRes_Valu){
		ChannelManagement.getInstance().SetMICParam(mUID, mRes_Valu);
	}
	public void setVolumeValue(String mUID, int mRes_Valu){
		ChannelManagement.getInstance().SetSpeakParam(mUID, mRes_Valu);
	}
	public void formatSDCard(String mUID){
		ChannelManagement.getInstance().FormatSD(mUID);
	}
	
	public void setNewPassword(String mUID, String mPassword, String mNewPassword){
		ChannelManagement.getInstance().SetNewPasswordParam(mUID, mPassword, mNewPassword);
	}
	
	public void setVedioFlipMode(String mUID, int mRes_Valu){
		ChannelManagement.getInstance().SetVideoModeParam(mUID, mRes_Valu);
	}
	
	/**
	 * For modes 0, 1 and 2, overwrites the first four bytes of the caller's sRecordTime in place
	 * with a little-endian int of 0, 7 or 3; mode 1, for example, gives bytes 07 00 00 00. Any
	 * other mode leaves the buffer as passed. The array must hold at least four bytes, or
	 * arraycopy throws, and a null array throws as well. The whole buffer is then sent with a
	 * length of 64.
	 */
	public void setRecordModelInfo(String mUID, int recordModel, byte[] sRecordTime){
		if(recordModel == 0){
			System.arraycopy(Packet.intToByteArray_Little(0), 0, sRecordTime, 0, 4);
		}else if (recordModel == 1)
		{
			System.arraycopy(Packet.intToByteArray_Little(7), 0, sRecordTime, 0, 4);
		}else if (recordModel == 2)
		{
			System.arraycopy(Packet.intToByteArray_Little(3), 0, sRecordTime, 0, 4);
		}
		ChannelManagement.getInstance().SetRecordTimeParam(mUID, sRecordTime, 64);
	}
	
	
	/**
	 * The three ints are forwarded in the same order; nothing here checks their ranges.
	 */
	public void setTimeZone(String mUID, int mCurTimeZone, int IsNeedToSyncTime, int IsSelfDST_Setting){
		ChannelManagement.getInstance().SetTimeZoneParam(mUID, mCurTimeZone, IsNeedToSyncTime, IsSelfDST_Setting);
	}
	
	public void setOSDEnable(String mUID, int OSDEnable){
		ChannelManagement.getInstance().SetOSDItemParam(mUID, OSDEnable);
	}
	
	public void setIRCutMode(String mUID, int IRMode){
		ChannelManagement.getInstance().SetIRParam(mUID, IRMode);
	}
	
	public void setIRLedMode(String mUID, int irLedMode){
		ChannelManagement.getInstance().SetIRLedParam(mUID, irLedMode);
	}
	
	public void setEnvMode(String mUID, int Env){
		ChannelManagement.getInstance().SetEnvironmentModeParam(mUID, Env);
	}
	
	public void loginDeviceRegeditPush(String mUID, String mLoginName, String loginPassword, boolean flag){
		ChannelManagement.getInstance().loginDeviceRegeditPush(mUID, mLoginName, loginPassword, flag);
	}
	
	/**
	 * adataHeadSize is forwarded unchanged as the second argument of GetRecordTimeParam.
	 */
	public void getRecordTime(String mUID, int adataHeadSize){
		ChannelManagement.getInstance().GetRecordTimeParam(mUID, adataHeadSize);
	}
	
	public void getLoginDevicePushName(String mUID){
		ChannelManagement.getInstance().getLoginDevicePushName(mUID);
	}

	public void setLoginDevicePushName(String mUID, String echarts){
		ChannelManagement.getInstance().LogindeviceSetPushName(mUID, echarts);
	}
	
	/**
	 * The call passes bPIRSensitive before bPIREnable, the reverse of this method's own parameter
	 * order, so callers supply the enable flag first.
	 */
	public void setMotionEnableInfo(String mUID, int bPIREnable, int bPIRSensitive){
		ChannelManagement.getInstance().SetMotiondetectParam(mUID, bPIRSensitive, bPIREnable);
	}
	
	public void getCurrentWifiState(String mUID){
		ChannelManagement.getInstance().getCurrentWifiLinkState(mUID);
	}
	
	/**
	 * The SSID, password, encryption and key_id go through in the same order, with no validation
	 * in this class.
	 */
	public void setWifiConnection(String mUID, String mSSID, String mWifiPassword, int encryption, int key_id){
		ChannelManagement.getInstance().SetWifiConnection(mUID, mSSID, mWifiPassword, encryption, key_id);
	}
	
	public void getWifiApList(String mUID){
		ChannelManagement.getInstance().GetListWifiAp(mUID);
	}

	public void setDSTEnable(String mUID, int IsDstEnable) {
		ChannelManagement.getInstance().SetDSTItemParam(mUID, IsDstEnable);
	}
	
	public void getIPAddress(String mUID){
		ChannelManagement.getInstance().getDevIpAddress(mUID);
	}
}
