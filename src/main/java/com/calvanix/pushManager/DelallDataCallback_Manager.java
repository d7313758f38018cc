/*
 * Forwards the delete-all-data result to one registered listener through a lazily created
 * singleton, logging first when logEnabled is set; without a listener the result is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.DeleteAllDataInterface;
import com.dordenex.utils.LogHelper;

/**
 * 推送 删除所有数据的回调
 * 
 */
public class DelallDataCallback_Manager implements DeleteAllDataInterface {

	private static DelallDataCallback_Manager instance;
	/**
	 * Replaced by each setCallback call; null disables forwarding.
	 */
	private DeleteAllDataInterface callback = null;
	public static boolean logEnabled = true;

	public static DelallDataCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (DelallDataCallback_Manager.class) {
			if (instance == null) {
				instance = new DelallDataCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public DeleteAllDataInterface getCallback() {
		// 判断回调对象是否为空
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	/**
	 * 设置回调接口
	 * 
	 * @param callback
	 */
	public void setCallback(DeleteAllDataInterface callback) {
		this.callback = callback;
	}

	/**
	 * 删除所有数据的结果
	 * 
	 * @param isSuccess 删除是否成功
	 */
	@Override
	public void onDeleteAllData(boolean isSuccess) {
		DeleteAllDataInterface listener = getCallback();
		// The listener is read once into a local, so a concurrent setCallback cannot swap it
		// between the check and the call.
		if (null != listener) {// 回调接口是否为空。
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 delallDataCallBack");
			}
			listener.onDeleteAllData(isSuccess);
		}
	}
}
