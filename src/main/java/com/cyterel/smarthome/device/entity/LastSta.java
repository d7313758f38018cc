/*
 * Plain holder for the last known state of one device port, identified by device MAC, type and
 * port, with every value kept as a String and no logic beyond constructors and accessors.
 */
package com.cyterel.smarthome.device.entity;

public class LastSta {
	// 设备mac地址
	private String dev_mac;
	// 设备类型
	private String type;
	// 设备端口
	private String dev_port;
	// 设备上次状态
	private String last_sta;

	/**
	 * 空构造函数
	 */
	public LastSta() {
		super();
	}
	/**
	 * 全构造函数 
	 * @param dev_mac
	 * @param type
	 * @param dev_port
	 * @param last_sta
	 */
	public LastSta(String dev_mac, String type, String dev_port, String last_sta) {
		super();
		this.dev_mac = dev_mac;
		this.type = type;
		this.dev_port = dev_port;
		this.last_sta = last_sta;
	}

	/**  get set  **/
	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDev_port() {
		return dev_port;
	}

	public void setDev_port(String dev_port) {
		this.dev_port = dev_port;
	}

	public String getLast_sta() {
		return last_sta;
	}

	public void setLast_sta(String last_sta) {
		this.last_sta = last_sta;
	}
	
}
