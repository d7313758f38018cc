/*
 * Holds one gateway entry as strings: auth id, name tag, room name, the user's level, the gateway
 * MAC and the server. The map constructor fills them by position from the GW_LIST_KEYWORD key
 * array; the empty constructor and the setters leave filling to the caller.
 */
package com.cyterel.smarthome.gateway.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

/**
 * One gateway of the user's gateway list (socket app_get_gw_list, kept in GatewayList.txt), built
 * from a map keyed by ConstantUtils.ENTITY_KEYWORD.GW_LIST_KEYWORD.
 */
public class Gateway {
	// 授权id
	private String auth_id;
	// 网关名称
	private String tag;
	// 房间名称
	private String room_mc;
	// 用户在该网关的等级
	private String user_level;
	// 网关mac
	private String wg_mac;
	// 服务器
	private String svr;

	public Gateway() {
	}

	/**
	 * Missing keys give null fields.
	 */
	public Gateway(Map<String, Object> map) {
		// Fields are read in key-array order, index 0 auth_id through 5 svr, so the array needs at
		// least six entries and map must not be null.
		String[] keys = ConstantUtils.ENTITY_KEYWORD.GW_LIST_KEYWORD;
		this.auth_id = valueOf(map.get(keys[0]));
		this.tag = valueOf(map.get(keys[1]));
		this.room_mc = valueOf(map.get(keys[2]));
		this.user_level = valueOf(map.get(keys[3]));
		this.wg_mac = valueOf(map.get(keys[4]));
		this.svr = valueOf(map.get(keys[5]));
	}

	private static String valueOf(Object value) {
		// Non-string values become text through toString, e.g. a number 3 is stored as "3"; absent
		// keys stay null.
		return value == null ? null : value.toString();
	}

	public String getAuth_id() {
		return auth_id;
	}

	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRoom_mc() {
		return room_mc;
	}

	public void setRoom_mc(String room_mc) {
		this.room_mc = room_mc;
	}

	public String getUser_level() {
		return user_level;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	/** The gateway's mac (key gw_mac). */
	public String getWg_mac() {
		return wg_mac;
	}

	public void setWg_mac(String wg_mac) {
		this.wg_mac = wg_mac;
	}

	public String getSvr() {
		return svr;
	}

	public void setSvr(String svr) {
		this.svr = svr;
	}

	@Override
	public String toString() {
		return "Gateway [auth_id=" + auth_id + ", tag=" + tag + ", room_mc=" + room_mc
				+ ", user_level=" + user_level + ", wg_mac=" + wg_mac + ", svr=" + svr + "]";
	}
}
