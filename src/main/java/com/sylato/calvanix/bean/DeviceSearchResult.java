package com.sylato.calvanix.bean;

import java.io.Serializable;

/**
 * 设备搜索结果
 */
public class DeviceSearchResult implements Serializable {

	/**
	 * Changing this value stops DeviceSearchResult objects serialized earlier from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 设备ID
	 */
	public String deviceId;
	/**
	 * 设备名称
	 */
	public String deviceName;
	/**
	 * 设备端口号
	 */
	private int port;
	
	/**
	 * 构造器
	 */
	public DeviceSearchResult(){
		super();

	}

	/**
	 * 构造器
	 * @param deviceId 设备ID
	 * @param deviceName 设备名称
	 * @param port 设备端口号
	 */
	public DeviceSearchResult(String deviceId,String deviceName,int port){
		// port has no getter and is never read anywhere in this class.
		super();
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.port = port;
	}
}
