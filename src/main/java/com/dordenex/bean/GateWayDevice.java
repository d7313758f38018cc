/*
 * Holds one gateway's identity, login credentials and reported online state as a plain mutable
 * object with getters and setters and no validation. Its string fields start empty rather than
 * null, so a default-built instance can be read without null checks. The four-argument constructor
 * sets only identity and credentials and leaves the online fields at their defaults.
 */
package com.dordenex.bean;

public class GateWayDevice {
	private String nickName = "";		//网关昵称
	private String uid = "";			//网关uid
	private String account = "";		//网关登录账号
	private String password = "";		//网关登录密码
	private boolean isOnline = false;	//网关是否在线
	/**
	 * Stays 12 until setOnlineStatus is called; the isOnline flag is a separate field and is not
	 * derived from this value.
	 */
	private int onlineStatus = 12;		//网关在线状态
	private String onLineStatusTip = "";//在线状态提示
	
	public GateWayDevice(){}
	
	/**
	 * 构造函数
	 * @param nickName		网关昵称
	 * @param uid			网关uid
	 * @param account		网关登录账号
	 * @param password		网关登录密码
	 */
	public GateWayDevice(String nickName, String uid, String account, String password){
		// Arguments are stored as given, so passing null here replaces the empty-string defaults
		// with null.
		this.nickName = nickName;
		this.uid = uid;
		this.account = account;
		this.password = password;
	}
	
	public String getAccount() {
		return account;
	}
	public String getNickName() {
		return nickName;
	}
	public String getOnLineStatusTip() {
		return onLineStatusTip;
	}
	public int getOnlineStatus() {
		return onlineStatus;
	}
	public String getPassword() {
		return password;
	}
	public String getUid() {
		return uid;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOnLineStatusTip(String onLineStatusTip) {
		this.onLineStatusTip = onLineStatusTip;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
