/*
 * Forwards push-notification get and set requests for a device uid to ChannelManagement. Both
 * methods are synchronized on the single instance, so requests are issued one at a time.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class PushInfoManager {
	
	private static PushInfoManager manager = null;

	/**
	 * 双重synchronized的单例模式
	 * @return 返回单例实例的对象
	 */
	public static synchronized PushInfoManager getInstance() {
		if (manager == null) {
			synchronized (PushInfoManager.class) {
				if (manager == null) {
					manager = new PushInfoManager();
				}
			}
		}
		return manager;
	}


	public synchronized void getPushInfo(String uid){
		ChannelManagement.getInstance().getPushInfo(uid);
	}
	
	public  synchronized void setPushInfo(String uid , String action , String mPushInfo){
		ChannelManagement.getInstance().setPushInfo(uid, action, mPushInfo);
	}
}
