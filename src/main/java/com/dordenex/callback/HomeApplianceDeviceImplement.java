/*
 * Singleton relay for appliance add, delete, edit and list results: each interface method fetches
 * the one registered listener and forwards its arguments unchanged, dropping the event if none is
 * set. The private constructor makes getInstance the only way to obtain it, and setmCallback
 * replaces any earlier listener.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.callback.iface.HomeApplianceDeviceInterface;

import java.util.List;

public class HomeApplianceDeviceImplement implements HomeApplianceDeviceInterface {
	private static HomeApplianceDeviceImplement manager;
	private HomeApplianceDeviceInterface mCallback = null;
	
	private HomeApplianceDeviceImplement(){}
	
	/**
	 * The null check and the creation both run under the class lock, so callers on different
	 * threads receive the same instance.
	 */
	public static HomeApplianceDeviceImplement getInstance(){
		synchronized (HomeApplianceDeviceImplement.class) {
			if (manager == null) {
				manager = new HomeApplianceDeviceImplement();
			}
			return manager;
		}
	}
	
	public HomeApplianceDeviceInterface getCallback() {
		if(mCallback != null){
			return mCallback;
		}
		return null;
	}

	/**
	 * 设置回调
	 * @param callback
	 */
	public void setmCallback(HomeApplianceDeviceInterface callback){
		mCallback = callback;
	}
	
	@Override
	public void addHomeApplianceDevice(int index) {
		// The listener is read once into a local, so the null check and the call use the same
		// object.
		HomeApplianceDeviceInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.addHomeApplianceDevice(index);
		}
	}

	@Override
	public void deleteHomeApplianceDevice(boolean isSuccess) {
		HomeApplianceDeviceInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.deleteHomeApplianceDevice(isSuccess);
		}
	}

	@Override
	public void editHomeApplianceDevice(boolean isSuccess) {
		HomeApplianceDeviceInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.editHomeApplianceDevice(isSuccess);
		}
	}

	@Override
	public void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> infoList) {
		HomeApplianceDeviceInterface mCallback = getCallback();
		if(null != mCallback){
			// The list object is handed on as is, so the listener and the sender share it.
			mCallback.getHomeApplianceDeviceListCallback(infoList);
		}
	}
	
}
