/*
 * User account model built either from explicit values or from a 68-byte record. The record holds
 * a 32-byte name and a 32-byte key, then the enable, manager, list-index and login-count bytes at
 * 64 to 67. Log lines mask the key as *** and are written only while the shared static logEnabled
 * is true.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 用户信息
 */
public class SmartHomeUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the byte constructor fills these arrays; the setters change userName and userKey
	 * without touching them.
	 */
	private byte[] nameBytes = new byte[32];

	private byte[] keyBytes = new byte[32];

	// 用户名
	private String userName;

	// 登录密码
	private String userKey;

	// 用户使能
	private int enabled;

	// 登录次数
	private int loginNums;

	// 有效标志
	private int valid;

	// 此用户管理员权限标志
	private int manager;

	// 指定用户存储在列表中的索引 
	private int saveInListIndex;
	
	/**
	 * Because it is static, switching it changes logging for every instance.
	 */
	public static boolean logEnabled = true;
	
	public int getSaveInListIndex() {
		return saveInListIndex;
	}

	public void setSaveInListIndex(int saveInListIndex) {
		this.saveInListIndex = saveInListIndex;
	}

	public static final int recordSize = 68;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public int getValid() {
		return valid;
	}



	public void setManager(int manager) {
		this.manager = manager;
	}

	public int getEnabled() {
		return enabled;
	}



	
	public void setLoginNums(int loginNums) {
		this.loginNums = loginNums;
	}

	
	public int getManager() {
		return manager;
	}
	
	public int getLoginNums() {
		return loginNums;
	}
	

	public SmartHomeUserInfo(String userName, String pWd) {
		this.userName = userName;

		userKey = pWd;
		if (logEnabled) {
        	 // saveInListIndex, valid, enabled and manager are still 0 when this line runs.
        	 LogHelper.d(this.getClass().getSimpleName(), "初始化用户信息：cUserInfo:  saveInListIndex ="+saveInListIndex+"  cUserName=" + userName
						+ "  cUserKey:" + "***" + "   bValid:" + valid
						+ "  bEnable:" + enabled + "  bManager:"
						+ manager );
        } 

	}
	
	
	/**
	 * 修改权限用
	 * @param userName
	 * @param pWd
	 * @param valid
	 */
	public SmartHomeUserInfo(String userName, String pWd,int valid,int enable,int manager) {
		this.userName = userName;
		userKey = pWd;
		this.valid = valid;
		this.enabled = enable;
		this.manager = manager;
		
		
		if (logEnabled) {
        	 LogHelper.d(this.getClass().getSimpleName(), "初始化用户信息：cUserInfo:  saveInListIndex ="+saveInListIndex+"  cUserName=" + userName
						+ "  cUserKey:" + "***" + "   bValid:" + this.valid
						+ "  bEnable:" +this. enabled + "  bManager:"
						+ this.manager );
        } 
	}
	
	
	/**
	 * @param userName
	 * @param pWd
	 * @param enabled
	 * @param loginNums
	 */
	public SmartHomeUserInfo(String userName, String pWd,int enabled,int loginNums) {
	
		// Unlike the other constructors, this one never logs.
		this.userName = userName;
		userKey = pWd;
		this.enabled = enabled;
		this.loginNums = loginNums;


	}

	/**
	 * 字节构造
	 * 
	 * @param b
	 */
	public SmartHomeUserInfo(byte[] b) {
		// A record shorter than 68 bytes returns at once, leaving both strings null and every
		// number 0.
		if (b.length < recordSize)
			return;
		System.arraycopy(b, 0, nameBytes, 0, 32);
		System.arraycopy(b, 32, keyBytes, 0, 32);
		// If decoding fails, the stack trace is printed and userKey, possibly userName too, stays
		// null; the flag bytes below are still read.
		try {
			userName = StringUtils.getStringFromByte(nameBytes);
			userKey = StringUtils.getStringFromByte(keyBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each flag is a signed byte, so 0xFF reads as -1. The record has no valid byte, so valid
		// stays 0.
		enabled = b[64] ;
		manager = b[65];
		saveInListIndex = b[66];
		loginNums = b[67];
		if (logEnabled) {
       	 LogHelper.d(this.getClass().getSimpleName(), "字节构造用户：cUserInfo:  saveInListIndex ="+saveInListIndex+"  cUserName=" + userName
						+ "  cUserKey:" + "***" + "  bEnable:" + enabled
						+ "  bManager:" + manager   + "  bLoginNums = "+loginNums);
       } 
		
	}


}
