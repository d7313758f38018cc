/*
 * Declares the Java entry points of a JNI library. Every method is static and native, so each call
 * runs in native code, and the class holds no state besides one string constant. Most methods take
 * a device id string first and return an int whose meaning the native side sets. Init, Free,
 * PPPPInitial, StartSearch and StopSearch return nothing, so their failures cannot show up in a
 * result. The class loads no library itself, and calling a native method before its library is
 * loaded throws UnsatisfiedLinkError. Several calls come in start and stop pairs, such as
 * StartPPPP and StopPPPP, live stream, audio, talk, playback and search.
 */
package com.obritor.p2pipcam.nativecaller;

import android.content.Context;

public class NativeCaller
{
	private static final String logTag = "NativeCaller";

	public native static int SetVideoModeParam(String did, int videoMode);
	
	public native static int GetVideoModeParam(String did);

	public native static int SetSpeakParam(final String did, int iSpeakVolume);

	public native static int GetSpeakParam(final String did);

	public native static int SetMICParam(final String did, final int iMICVolume);

	public native static int GetRecordTypeParam(final String did);

	public native static int SetRecordTypeParam(String did, int recordType);

	public native static int GetRecordTimeParam(String did, int recordType);

	/**
	 * The array and its byte count travel as separate arguments, and nothing on the Java side
	 * checks that nLength fits within pRecordTime.length.
	 */
	public native static int SetRecordTimeParam(String did, byte[] pRecordTime, int nLength);

	public native static int GetMotiondetectParam(String did);

	public native static int SetMotiondetectParam(String did, final int isOpenMotiondetect, final int nLevel);

	public native static int GetAlarmModeParam(String did);

	public native static int SetAlarmModeParam(String did, int iAlarmMode);

	public native static int GetOSDItemParam(String did);

	public native static int SetOSDItemParam(String did, int iOsdItem);

	public native static int GetEnvironmentModeParam(String did);

	public native static int SetEnvironmentModeParam(String did,int iEnvironmentMode);

	public native static int GetIRParam(String did);

	public native static int GetPIRParam(String did);

	public native static int SetIRParam(String did, int iSensitivity);

	public native static int SetPIRParam(String did, int iSensitivity);

	public native static int SetIRLedParam(String did, int iIRLed);

	public native static int GetTimeZoneParam(String did);

	public native static int SetTimeZoneParam(String did, int iTimeZone,
			int iDayLight, int iHours);

	/**
	 * The time range is given as two longs, together with maxCount and startIndex, and all of them
	 * are passed on unchanged.
	 */
	public native static int GetEventList(String did, final long beginTime,final long endTime,int maxCount,int startIndex);

	public native static int PPPPNetworkDetect();

	public native static void Init();

	public native static void Free();

	public native static void PPPPInitial(String disKey);

	/**
	 * This is the only method here that hands an Android Context across to native code.
	 */
	public native static int PPPPSetCallbackContext(Context context);

	public native static int StartPPPPLivestream(String did, final int streamid);

	public native static int StopPPPPLivestream(String did);

	public native static int StartPPPP(String did, String user, String pwd, String userInit);

	public native static int StopPPPP(String did);

	/**
	 * Unlike WriteAudioData below, this call names a stream id along with the buffer and its
	 * length.
	 */
	public native static int WriteData(String did, byte[] data, int len, int streamid);

	public native static int WriteAudioData(String did, byte[] data, int len);

	public native static int FormatSD(String did);

	public native static int PPPPPTZControl(String did, int command);

	public native static int Write433Data(String did, int nIndex, byte[] pData434, int nLength);

	public native static void StartSearch();

	public native static void StopSearch();

	public native static int OpenAviFileName(String did, String dirName,String fileName, int width, int height, int samplerate);

	/**
	 * Both the encoded input and the decoded output are arrays the caller owns, so yuv420p and
	 * infos must exist before the call. maxLen is passed beside the output array rather than read
	 * from it.
	 */
	public native static int DecodeH264Frame(byte[] h264data, int length,byte[] yuv420p, int maxLen, int[] infos);

	public native static int CloseAvi(String did);

	public native static int StartPlayBack(String did, long timestamp);

	public native static int StopPlayBack(String did, long timestamp);

	public native static int PausePlayPlayBack(String did, long timestamp);

	public native static int SeekPlayBack(String did, long timestamp);
	
	public native static int DeletFile(String did, String recordPath);//delete file

	/**
	 * rgbArray is allocated by the caller. RGB565 takes 2 bytes per pixel and YUV 4:2:0 takes 1.5,
	 * so a 640 by 480 frame is 460800 bytes in and 614400 bytes out.
	 */
	public native static int YUV4202RGB565(byte[] yuvData, byte[] rgbArray,int width, int height);

	public native static int PPPPStartAudio(String did);
	public native static int PPPPStopAudio(String did);

	public native static int PPPPStartTalk(String did);
	public native static int PPPPTalkAudioData(String did, byte[] data, int len);
	public native static int PPPPStopTalk(String did);

	public native static int PPPPGetSDCardRecordFileList(String did, int day, int month);

	public native static int PPPPGetSystemParams(String did, int cmd);

	public native static int PPPPGetCGI(String did, int cmd);

	public native static int PPPPDevCTL(String did, int gpio);

	public native static int PPPPCameraControl(String did, int param, int value);


	public native static int PPPPDatetimeSetting(String did, int year, int month, int date, String timezone);

	/**
	 * The old user, password and userInit triple matches the three credentials passed to
	 * StartPPPP. The new triple follows in the same order.
	 */
	public native static int PPPPUserSetting(String did, String oldUser,
			String oldPWD, String oldUserInit, String newUser, String newPWD,
			String newUserInit);

	public native static int PPPPRebootDevice(String did);

	public native static int PPPPRestorFactory(String did);

	public native static int PPPPPTZSetting(String did, int h_mute,int l_alarm, int patrol, int reserve, int track, int left,int right, int up, int down);

	public native static int PPPPNetworkSetting(String did, String ip,String mask, String gateway, String dns1, String dns2, int useDhcp,int mode, int udp);

	public native static int PPPPDDNSSetting(String did, int access,String ddnsServer, String ddnsUser, String ddnsPwd, String domainName,int port, int checked);

	/**
	 * Up to four receiver addresses are passed. Here the last argument, checked, is a String,
	 * while PPPPDDNSSetting takes its checked as an int.
	 */
	public native static int PPPPMailSetting(String did, String smtp,int port, String sender, String senderPwd, int ssl,String receiver1, String receiver2, String receiver3, String receiver4,String checked);

	/**
	 * After schedule_enable come three ints for each day from Sunday to Saturday, 21 in all, then
	 * the SD record options. Every value is positional, so a swapped argument still compiles.
	 */
	public native static int PPPPSDRecordSetting(String did, int schedule_enable,int schedule_sun_0, int schedule_sun_1, int schedule_sun_2, int schedule_mon_0,int schedule_mon_1, int schedule_mon_2, int schedule_tue_0, int schedule_tue_1,int schedule_tue_2, int schedule_wed_0, int schedule_wed_1, int schedule_wed_2,int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0,int schedule_fri_1, int schedule_fri_2, int schedule_sat_0, int schedule_sat_1,int schedule_sat_2, int record_sd, int record_timer, int record_timer_value, int reserved);

	public native static int PPPPGetDevInfoCTL(String did);

	public native static int PPPPGetDevAdvanceInfoCTL(String did);

	/**
	 * All 34 flag arguments are plain ints passed by position, so the compiler cannot catch two of
	 * them given in the wrong order.
	 */
	public native static int PPPPAlarmSetting(String did, int A, int B,int C, int D, int E, int F,int G, int H, int I, int J,int K, int L, int M, int N,int O, int P, int Q, int R,int S, int T, int U, int V,int W, int X, int Y, int Z,int a, int b, int c, int d,
			int e, int f, int g, int h);

	/**
	 * The four key strings each have a matching key*_bits int in the same order, and wpa_psk comes
	 * last, separate from them.
	 */
	public native static int PPPPWifiSetting(String did, int wifiEnable,String ssid, int channel, int mode, int authtype,int encryp, int keyformat, int defkey, String key1,String key2, String key3, String key4,int key1_bits, int key2_bits, int key3_bits, int key4_bits,String wpa_psk);

	public native static int PPPPFtpSetting(String did, String ftpServer,String ftpUser, String ftpPwd, String ftpPath, int ftpPort,int schedule, int workLive);

	public native static int SetAPParam(String did, String ssid, String pwd);

	public native static int GetListWifiAp(String did);

	public native static int SetWifiConnection(String did, String ssid,String pwd, int isRegist, int isPrior);

	public native static int SetNewPasswordParam(String did, String old_pwd,String new_pwd);

}
