/*
 * Holds one member row from the user list response and defines the order in which the list is
 * sorted. The map constructor reads six fields by position from USER_LIST_KEYWORD, so the order of
 * that array must match the field order used here.
 */
package com.cyterel.smarthome.member.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class User implements Comparable<User>{
	
	private String auth_id;
	private String level;
	private String yxrq;
	private String mc;
	private String headimgurl;
	private String user_name;

	public User(String auth_id, String level, String yxrq, String mc, String headimgurl, String user_name) {
		super();
		this.auth_id = auth_id;
		this.level = level;
		this.yxrq = yxrq;
		this.mc = mc;
		this.headimgurl = headimgurl;
		this.user_name = user_name;
	}

	/**
	 * Calls toString on each map value, so a missing key throws NullPointerException; level and
	 * yxrq stay strings, and callers parse level themselves.
	 */
	public User(Map<String, Object> map){
		this.auth_id = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[0]).toString();
		this.level = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[1]).toString();
		this.yxrq = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[2]).toString();
		this.mc = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[3]).toString();
		this.headimgurl = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[4]).toString();
		this.user_name = map.get(ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD[5]).toString();

	}

	public String getAuth_id() {
		return auth_id;
	}
	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getYxrq() {
		return yxrq;
	}
	public void setYxrq(String yxrq) {
		this.yxrq = yxrq;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getUser_name() {
		return user_name;
	}
	
	/**
	 * Sorts by level ascending as text, then yxrq descending, then user_name ascending. Because
	 * the strings compare lexically, levels "0", "1" and "8" put administrators first, then
	 * members, then experience users, but "10" would sort before "8". For yxrq values of equal
	 * length in yyyyMMddHHmm form, descending text order is also descending time order.
	 */
	@Override
	public int compareTo(User another) {
		if (getLevel().compareTo(another.getLevel()) == 0) {
			if (another.getYxrq().compareTo(getYxrq()) == 0) {
				return getUser_name().compareTo(another.getUser_name());
			} else {
				return another.getYxrq().compareTo(getYxrq());
			}
		} else {
			return getLevel().compareTo(another.getLevel());
		}
		
	}

	/**
	 * Leaves out headimgurl and user_name.
	 */
	@Override
	public String toString() {
		return "User [auth_id=" + auth_id + ", level=" + level + ", yxrq="
				+ yxrq + ", mc=" + mc + "]";
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}
