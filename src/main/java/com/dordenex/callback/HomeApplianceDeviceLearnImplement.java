/*
 * Singleton relay for infrared key-learning events: key information, start and stop of learning,
 * success and timeout pushes, and custom-name and key-send results. Each method passes its
 * arguments unchanged to the single listener set through setmCallback and does nothing when none
 * is set, so events raised before registration are lost rather than queued. The private
 * constructor leaves getInstance as the only entry point.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.callback.iface.HomeApplianceDeviceLearnInterface;

public class HomeApplianceDeviceLearnImplement implements HomeApplianceDeviceLearnInterface {
	private static HomeApplianceDeviceLearnImplement manager;
	private HomeApplianceDeviceLearnInterface mCallback = null;
	
	private HomeApplianceDeviceLearnImplement(){}
	
	/**
	 * The null check and the creation both run under the class lock, so concurrent first calls
	 * share one instance.
	 */
	public static HomeApplianceDeviceLearnImplement getInstance(){
		synchronized (HomeApplianceDeviceLearnImplement.class) {
			if (manager == null) {
				manager = new HomeApplianceDeviceLearnImplement();
			}
			return manager;
		}
	}
	
	public HomeApplianceDeviceLearnInterface getCallback() {
		if(mCallback != null){
			return mCallback;
		}
		return null;
	}

	/**
	 * 设置回调
	 * @param callback
	 */
	public void setmCallback(HomeApplianceDeviceLearnInterface callback){
		// A later call overwrites the listener; passing null stops delivery of every event.
		mCallback = callback;
	}
	
	@Override
	public void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo info) {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			// The key info is forwarded as the same object, including its learned-flags array, so
			// changes the listener makes are visible to the sender.
			mCallback.getHomeApplianceDeviceKeyInfoCallback(info);
		}
	}

	@Override
	public void push_learnSuccess() {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.push_learnSuccess();
		}
	}

	@Override
	public void push_learnTimeout() {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.push_learnTimeout();
		}
	}

	@Override
	public void sendRemoteControlerKeyInfoCallback(boolean isSuccess) {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.sendRemoteControlerKeyInfoCallback(isSuccess);
		}
	}

	@Override
	public void setCustomerNameCallback(boolean isSuccess) {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.setCustomerNameCallback(isSuccess);
		}
	}

	@Override
	public void startLearnCallback(boolean isSuccess) {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.startLearnCallback(isSuccess);
		}
	}

	@Override
	public void stopLearnCallback(boolean isSuccess) {
		HomeApplianceDeviceLearnInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.stopLearnCallback(isSuccess);
		}
	}

}
