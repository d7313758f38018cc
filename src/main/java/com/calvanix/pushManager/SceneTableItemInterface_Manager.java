/*
 * Relays scene-item events from the layer below to the one registered SceneItemInterface. Each
 * method passes its arguments through in the same order and writes a debug log line when
 * logEnabled is set. No state is kept apart from the callback, and no other layer is notified.
 * With no callback set, every event is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SceneItemInterface;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.utils.LogHelper;

public class SceneTableItemInterface_Manager implements SceneItemInterface{

	private static SceneTableItemInterface_Manager instance;
	/**
	 * The one listener; setCallback overwrites it, and null stops all relaying.
	 */
	private SceneItemInterface callback = null;
	public static boolean logEnabled = true;

	public static synchronized SceneTableItemInterface_Manager getInstance() {

		if (instance == null) {
			synchronized (SceneTableItemInterface_Manager.class) {
				if (instance == null) {
					instance = new SceneTableItemInterface_Manager();
				}
			}
		}
		return instance;

	}
	
	/**
	 * 返回下层注册的回调
	 */
	public SceneItemInterface getCallback() {

		if (this.callback != null) {
			return this.callback;
		}
		return null;
	}

	/**
	 * 传递下层注册的回调
	 * 
	 * @param callback: 具体回调
	 */
	public void setCallback(SceneItemInterface callback) {
		this.callback = callback;
	}

	/**
	 * Relays the device record, the returned save index and the status, passing the record through
	 * unchanged.
	 */
	@Override
	public void onSceneItemAdded(RoomDeviceInfo deviceInfo, int rtnSaveindex, boolean requestStatus) {
		
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 getSceneItemcallback ");
			callback.onSceneItemAdded(deviceInfo, rtnSaveindex, requestStatus);
		}
	}

	@Override
	public void onSceneItemStatus(boolean requestStatus) {
		
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 clearSceneItemcallback ");
			callback.onSceneItemStatus(requestStatus);
		}
	}

	/**
	 * Logs and relays the save index that belongs to the status.
	 */
	@Override
	public void onSceneItemCode(boolean requestStatus, int saveIndex) {
		
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 delSceneItemcallback ,int CurIndex="+saveIndex);
			callback.onSceneItemCode(requestStatus, saveIndex);
		}
	}

	/**
	 * The log prints the values in a different order from the call, but the relay passes isend,
	 * rType, itemRandnum and itemSaveindex in the order they were received.
	 */
	@Override
	public void onSceneItemDetail(boolean isend, int rType, int itemRandnum, int itemSaveindex) {
		
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 addSceneItemcallback isend = "+isend+"   CurIndex="+rType+"   itemSaveindex="+itemSaveindex+"   itemRandnum="+itemRandnum);
			callback.onSceneItemDetail(isend, rType, itemRandnum, itemSaveindex);
		}
	}

	/**
	 * Relays the status together with the save index of the removed item.
	 */
	@Override
	public void onSceneItemRemoved(boolean requestStatus,int delSaveIndex) {
		
		SceneItemInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 editSceneItemcallback ,int CurIndex="+delSaveIndex);
			callback.onSceneItemRemoved(requestStatus, delSaveIndex);
		}
	}

}
