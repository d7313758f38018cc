package com.dordenex.callback.iface;

/**
 * Callback through which the result of starting a client connection is reported for one device
 * UID.
 */
public interface ConnectionInterface {
	/**
	 * 开启客户端连接的回调接口
	 * @param connectStatus 连接状态
	 * @param uid UID编码,
	 * @param localLoginCallback 本地登陆回调状态
	 * @param connectType 连接类型
	 */
	public void startClientCallback(int connectStatus, String uid, boolean localLoginCallback, int connectType);
}
