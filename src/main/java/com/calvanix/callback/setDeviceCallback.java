package com.calvanix.callback;

/**
 * Single result callback for a set or delete device operation.
 */
public interface setDeviceCallback {

	/**
	 * 返回 设置/删除 结果
	 * 
	 * @param Result
	 */
	public void onSetDeviceResult(boolean Result);
}
