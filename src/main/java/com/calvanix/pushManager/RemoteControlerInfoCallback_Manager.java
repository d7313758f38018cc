/*
 * Receives remote-controller events from the layer below and relays each one to the single
 * registered RemoteControlerListInterface, when one is set. After relaying, most events are also
 * passed to the home-appliance layer through HomeApplianceDeviceImplement or
 * HomeApplianceDeviceLearnImplement, whether or not a listener is registered. The relay always
 * runs before that second step, so a listener sees each event first. Device records arrive one per
 * onRemoteDevice call and are held in a buffer owned by the singleton. A later call with
 * requestStatus true hands the whole buffer on and then empties it, so item calls must come before
 * their closing call.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.RemoteControlerKeyInfo;
import com.calvanix.callback.RemoteControlerListInterface;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.callback.HomeApplianceDeviceImplement;
import com.dordenex.callback.HomeApplianceDeviceLearnImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlerInfoCallback_Manager implements RemoteControlerListInterface{

	/**
	 * Created on the first getInstance call and reused by every later caller.
	 */
	private static RemoteControlerInfoCallback_Manager instance;
	/**
	 * The one registered listener; setCallback replaces it, and setting null makes every event
	 * skip the relay step.
	 */
	private RemoteControlerListInterface callback = null;
	/**
	 * Holds devices collected between closing calls of onRemoteDevice. The same list object is
	 * handed on and then cleared, so a receiver that keeps the reference instead of reading it
	 * during the call will find it empty.
	 */
	private List<HomeApplianceDevice> devices = new ArrayList<HomeApplianceDevice>();
	/**
	 * Static, so one switch controls debug logging for every caller; it is on by default.
	 */
	public static boolean logEnabled = true;

	public static synchronized RemoteControlerInfoCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (RemoteControlerInfoCallback_Manager.class) {
				if (instance == null) {
					instance = new RemoteControlerInfoCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public RemoteControlerListInterface getCallback() {

		// Gives the same result as returning the field directly: the listener, or null when none
		// is set.
		if (this.callback != null) {
			return this.callback;
		}
		return null;
	}

	/**
	 * Relays the key count, then always passes keyNum to addHomeApplianceDevice, even when no
	 * listener is registered.
	 */
	@Override
	public void onRemoteKeyCount(int keyNum) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 CreateRemoteControler_callback CreateIndex= "+keyNum);
			callback.onRemoteKeyCount(keyNum);
		}
		// 同步
		HomeApplianceDeviceImplement.getInstance().addHomeApplianceDevice(keyNum);
	}

	@Override
	public void onRemoteKey(RemoteControlerKeyInfo remoteInfo, boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 mRemoteControlerKeyInfo ");
			callback.onRemoteKey(remoteInfo, requestStatus);
		}
		// 同步
		HomeApplianceKeyInfo keyInfo = null;
		// Converts the key record field by field: name becomes custom name 1, key becomes custom
		// name 2, and the keys value becomes the learn flag. requestStatus is used only in the
		// relay, not in this conversion.
		if (remoteInfo != null) {
			keyInfo = new HomeApplianceKeyInfo();
			keyInfo.setCustomName1(remoteInfo.getName());
			keyInfo.setCustomName2(remoteInfo.getKey());
			
			keyInfo.setIsLearn(remoteInfo.getKeys());
			HomeApplianceDeviceLearnImplement.getInstance().getHomeApplianceDeviceKeyInfoCallback(keyInfo);
		} else {
			// With no key record, null is still passed on, so the learn side gets notified in both
			// cases.
			HomeApplianceDeviceLearnImplement.getInstance().getHomeApplianceDeviceKeyInfoCallback(keyInfo);
		}
	}

	/**
	 * 传递下层注册的回调
	 * 
	 * @param callback: 具体回调
	 */
	public void setCallback(RemoteControlerListInterface callback) {
		this.callback = callback;

	}

	@Override
	public void onRemoteDevice(RoomDeviceInfo remoteControler, boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			// The null check guards only the log line; the relay on the next line still passes a
			// null record through.
			if (logEnabled && remoteControler != null) LogHelper.d(this.getClass().getSimpleName(), "回调 GetAllRemoteControler_callback remoteControler.bTabType= "+remoteControler.tabType
									+"    remoteControler.bTabIndex= "+remoteControler.tabIndex);
			callback.onRemoteDevice(remoteControler, requestStatus);
		}
		// 同步
		if (requestStatus) {
			// Closing call: for example, three calls with false and then one with true deliver a
			// list of three devices, after which the buffer starts empty again.
			HomeApplianceDeviceImplement.getInstance().getHomeApplianceDeviceListCallback(devices);
			devices.clear();
		} else {
			// Each non-closing call adds one device, copying the infrared index, tab index, room
			// index, name and tab type from the incoming record.
			HomeApplianceDevice infos = new HomeApplianceDevice();

			infos.setHomeApplianceInfraredIndex(remoteControler.infraredIndex);
			infos.setTableIndex(remoteControler.tabIndex);
			infos.setRoomIndex(remoteControler.roomIndex);
			infos.setTableName(remoteControler.name);
			infos.setTableType(remoteControler.tabType);
			devices.add(infos);
		}
	}
	/**
	 * Relays the list status, then passes the same flag to deleteHomeApplianceDevice.
	 */
	@Override
	public void onRemoteListStatus(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 DeloneRemoteControler isSuccess= " + requestStatus);
			callback.onRemoteListStatus(requestStatus);
		}
		// 同步
		HomeApplianceDeviceImplement.getInstance().deleteHomeApplianceDevice(requestStatus);
	}

	/**
	 * Relays the added event, then passes the flag to editHomeApplianceDevice.
	 */
	@Override
	public void onRemoteAdded(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 EditRemoteControler_callback isSuccess= " + requestStatus);
			callback.onRemoteAdded(requestStatus);
		}
		// 同步
		HomeApplianceDeviceImplement.getInstance().editHomeApplianceDevice(requestStatus);
	}

	/**
	 * Only relayed; nothing is passed to the home-appliance layer for this event.
	 */
	@Override
	public void onRemoteRemoved(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 ClearRemoteControler_callback isSuccess= " + requestStatus);
			callback.onRemoteRemoved(requestStatus);
		}
	}

	/**
	 * Relays the update, then passes the flag to startLearnCallback on the learn side.
	 */
	@Override
	public void onRemoteUpdated(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 LearnRemoteControlerKeyInfo_callback isSuccess= " + requestStatus);
			callback.onRemoteUpdated(requestStatus);
		}
		// 同步
		HomeApplianceDeviceLearnImplement.getInstance().startLearnCallback(requestStatus);
	}

	/**
	 * Relays the learned event, then passes the flag to stopLearnCallback.
	 */
	@Override
	public void onRemoteLearned(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 StopLearnRemoteControlerKeyInfo_callback isSuccess= " + requestStatus);
			callback.onRemoteLearned(requestStatus);
		}
		// 同步
		HomeApplianceDeviceLearnImplement.getInstance().stopLearnCallback(requestStatus);
	}

	/**
	 * Relays the delete event, then passes the flag to sendRemoteControlerKeyInfoCallback.
	 */
	@Override
	public void onRemoteDeleted(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 RemoteControlerKeyInfoSend_callback isSuccess= " + requestStatus);
			callback.onRemoteDeleted(requestStatus);
		}
		// 同步
		HomeApplianceDeviceLearnImplement.getInstance().sendRemoteControlerKeyInfoCallback(requestStatus);
	}

	/**
	 * Relays the sync event, then passes the flag to setCustomerNameCallback.
	 */
	@Override
	public void onRemoteSynced(boolean requestStatus) {
		// 获取回调
		RemoteControlerListInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 RemoteCustomKeyName_callback isSuccess= " + requestStatus);
			callback.onRemoteSynced(requestStatus);
		}
		// 同步
		HomeApplianceDeviceLearnImplement.getInstance().setCustomerNameCallback(requestStatus);
	}
}
