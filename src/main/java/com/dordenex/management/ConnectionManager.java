/*
 * Forwards device connection work to the shared ChannelManagement instance: gateway or NVR login,
 * starting a client in normal or low-power mode, stopping it, and putting a doorbell to sleep. The
 * start methods register the camera with AddCameraItem first and only then start the link. The
 * start call gets the service address cut to at most 11 characters. Several steps block the
 * calling thread with SystemClock.sleep.
 */
package com.dordenex.management;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;
import com.dordenex.utils.LogHelper;

public class ConnectionManager {
	
	private static ConnectionManager manager;
	
	/**
	 * Static synchronized, so the null check and the creation run under one lock and only one
	 * instance is ever made.
	 */
	public static synchronized ConnectionManager getInstance() {
		if(manager == null) {
			synchronized (ConnectionManager.class) {
				manager = new ConnectionManager();
			}
		}
		return manager;
	}
	
	public void loginGateWay(String uid, String user, String pwd) {
		ChannelManagement.getInstance().loginDevice(uid, user, pwd);
	}
	
	public void loginGateWayPlus(String mUID, String mLoginName, String loginPassword, boolean isNVR) {
		// isNVR selects loginDeviceNVR; otherwise it makes the same loginDevice call as
		// loginGateWay.
		if(isNVR){
			ChannelManagement.getInstance().loginDeviceNVR(mUID, mLoginName, loginPassword);
		}else {
			ChannelManagement.getInstance().loginDevice(mUID, mLoginName, loginPassword);
		}
	}
	
	public void makeDoorBellSleep(String uid) {
		ChannelManagement.getInstance().makeDoorBellSleep(uid);
	}
	
	/**
	 * Synchronized on the singleton, so a startClient call and a startClientLowPower call never
	 * interleave their register-then-start steps. AddCameraItem gets serviceIP untruncated. A null
	 * serviceIP fails at StartPPPP's length check, after the item has already been added.
	 */
	public synchronized void startClient(String mUID, String mLoginName, String pPassword, String serviceIP) {
		ChannelManagement.getInstance().AddCameraItem(mUID, mLoginName, pPassword, serviceIP);
		StartPPPP(mUID, mLoginName, pPassword, serviceIP, "");
	}
	private void StartPPPP(String mUID, String mUser, String mPwd, String ServiceIP, String NVR_id){
		// Blocks the caller for 100 ms before the start request; the low-power path has no such
		// pause.
		SystemClock.sleep(100);
		LogHelper.d("test", "StartPPPP server:"+ NVR_id);
		// Keeps the first 11 characters of any address of 12 or more. For example, a 15-character
		// string becomes 11 characters, while an 11-character one passes unchanged.
		if(ServiceIP.length() >= 12){
			ServiceIP = ServiceIP.substring(0, 11);
		}
		ChannelManagement.getInstance().StartPPPP(mUID, mUser, mPwd, ServiceIP, NVR_id);
	}
	
	public synchronized void startClientLowPower(String mUID, String mLoginName, String pPassword, String serviceIP) {
		ChannelManagement.getInstance().AddCameraItem(mUID, mLoginName, pPassword, serviceIP);
		StartPPPPLowPower(mUID, mLoginName, pPassword, serviceIP, "");
	}
	
	private void StartPPPPLowPower(String mUID, String mUser, String mPwd, String ServiceIP, String NVR_id) {
		LogHelper.d("test", "StartPPPP server:"+ NVR_id);
		if(ServiceIP.length() >= 12){
			ServiceIP = ServiceIP.substring(0, 11);
		}
		ChannelManagement.getInstance().StartPPPPLowPower(mUID, mUser, mPwd, ServiceIP, NVR_id);
	}
	
	public void stopClient(String uid) {
		ChannelManagement.getInstance().StopPPPP(uid);
		LogHelper.d("test", "stopClient:"+uid);
		// Blocks the caller for 300 ms after StopPPPP. A stop followed on the same thread by
		// startClient is therefore spaced by 300 ms plus StartPPPP's 100 ms.
		SystemClock.sleep(300);
	}
	
	private void StartPPPPPlus(String mUID, String mUser, String mPwd, String ServiceIP, String NVR_id, boolean mIsNVR) {
		LogHelper.d("test", "StartPPPP server:"+ NVR_id);
        if(ServiceIP.length() >= 12){
			ServiceIP = ServiceIP.substring(0, 11);
		}
		ChannelManagement.getInstance().StartPPPPPlus(mUID, mUser, mPwd, ServiceIP, NVR_id, mIsNVR);
	}
	
	private static final String getLogInfo(String msg) {
		// Index 0 is this method's own frame and index 1 is its caller, so index 2 is the caller's
		// caller. getFileName gives the source file name, not the class name.
		StackTraceElement stack = (new Exception()).getStackTrace()[2];
		String simpleClassName = stack.getFileName();
		String functionName = stack.getMethodName();
		int lineNumber = stack.getLineNumber();
		long threadId = Thread.currentThread().getId();
		return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s",
				simpleClassName, functionName, lineNumber, threadId,
				msg);
	}
}
