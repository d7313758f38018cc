/*
 * Relays scene-table events from the layer below to the one registered SceneTableCallback. Each
 * method passes its arguments unchanged and writes a debug log line when logEnabled is set.
 * Nothing is stored or passed to any other layer. When no callback is set, every event is dropped
 * silently.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.SceneTableCallback;
import com.dordenex.utils.LogHelper;

public class SceneTableCallback_Manager implements SceneTableCallback {

	private static SceneTableCallback_Manager instance;
	/**
	 * Replaced by setCallback; when it is null, every event is dropped.
	 */
	private SceneTableCallback callback = null;
	public static boolean logEnabled = true;

	public static synchronized SceneTableCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (SceneTableCallback_Manager.class) {
				if (instance == null) {
					instance = new SceneTableCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public SceneTableCallback getCallback() {

		if (this.callback != null) {
			return this.callback;
		}
		return null;
	}
	
	/**
	 * Relays the scene count together with the request status.
	 */
	@Override
	public void onSceneTableCount(int sceneCount, boolean requestStatus) {
		
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 getTablecallback ");
			callback.onSceneTableCount(sceneCount, requestStatus);
		}
	}

	/**
	 * Relays one table record together with its table index; the record is passed through, not
	 * copied.
	 */
	@Override
	public void onSceneTableItem(SceneTabInfo sceneTable, boolean requestStatus, int tableIndex) {
		
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 getTablecallback ");
			callback.onSceneTableItem(sceneTable, requestStatus, tableIndex);
		}
	}

	/**
	 * 传递下层注册的回调
	 * 
	 * @param callback: 具体回调
	 */
	public void setCallback(SceneTableCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onSceneTableStatus(boolean requestStatus) {
		
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 setTablecallback  issucceed="+requestStatus);
			callback.onSceneTableStatus(requestStatus);
		}
		
	}
	
	/**
	 * The log line records both the success flag and the table index before they are relayed.
	 */
	@Override
	public void onSceneTableCode(boolean requestStatus, int tableIndex) {
		
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 createTablecallback  issucceed="+requestStatus+"  tableindex="+tableIndex);
			callback.onSceneTableCode(requestStatus, tableIndex);
		}
		
	}
	
	/**
	 * Relays the success flag and the index of the removed table.
	 */
	@Override
	public void onSceneTableRemoved(boolean requestStatus, int delTableIndex) {
		SceneTableCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 delTablecallback  issucceed="+requestStatus+"   CurIndex="+delTableIndex);
			callback.onSceneTableRemoved(requestStatus, delTableIndex);
		}
	}

}
