/*
 * Relays device log results to one registered listener and assembles doorbell logs that arrive one
 * entry per call. getDoorBellLog buffers entries in mLogList, restarting when an entry with log
 * index 0 arrives, and hands the whole list to the listener's getDeviceLog on a call with isGetAll
 * set.
 */
package com.dordenex.callback;

import com.calvanix.bean.DeviceLogInfo;
import com.dordenex.callback.iface.DeviceLogInfoInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogInfoImplement implements DeviceLogInfoInterface {
	private static DeviceLogInfoImplement manager;
	private DeviceLogInfoInterface mCallback = null;
	/**
	 * Owned by this singleton and reused across batches; the listener receives this same list
	 * object, so a later batch changes what it holds.
	 */
	List<DeviceLogInfo> mLogList = new ArrayList<DeviceLogInfo>();
	
	public DeviceLogInfoInterface getCallback() {
		if(mCallback != null){
			return mCallback;
		}
		return null;
	}
	
	public synchronized static DeviceLogInfoImplement getInstance(){
		if (manager == null) {
			synchronized (PushInfoImplement.class) {
				if (manager == null) {
					manager = new DeviceLogInfoImplement();
				}
			}
		}
		return manager;
	}

	@Override
	public void getDeviceLog(String uid, List<DeviceLogInfo> infoList) {
		DeviceLogInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getDeviceLog(uid, infoList);
		}
	}

	@Override
	public void getDoorBellLog(String uid, boolean isSuccess, boolean isGetAll, DeviceLogInfo info) {
		if(mLogList == null){
			mLogList = new ArrayList<DeviceLogInfo>();
		}
		if(mLogList != null){
			// With isGetAll set, info is ignored and the list is kept, so a second such call
			// delivers the same entries again.
			if(isGetAll){
				DeviceLogInfoInterface mCallback = getCallback();
				if(null != mCallback){
					mCallback.getDeviceLog(uid, mLogList);
				}
			}else{
				if(info != null){
					// Index 0 starts a new batch and discards earlier entries; for example,
					// indexes 0, 1, 2 and then 0 leave a single entry.
					if(info.getLogIndex() == 0){
						mLogList.clear();
					}
					mLogList.add(info);
				}
			}
		}
	}
	
	/**
	 * 设置回调
	 * @param callback
	 */
	public void setmCallback(DeviceLogInfoInterface callback){
		mCallback = callback;
	}
}
