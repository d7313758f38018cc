/*
 * Holds one scene trigger condition as eight strings, built either from a key-value map or from
 * explicit values, with a getter and setter per field. The map constructor reads its keys by
 * position from ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD, so that array's order decides
 * which field each entry fills.
 */
package com.cyterel.smarthome.scene.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Condition {
	/**
	 * Index 0 to 7 of the keyword array fill type, mac, port, sta, dev_mc, note, pic and dev_type
	 * in that order. Each key must be present with a non-null value, or toString throws
	 * NullPointerException and no Condition is built. A value of any type is kept as its toString
	 * text.
	 */
	public Condition(Map<String, Object> map) {
		type = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[0]).toString();
		mac = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[1]).toString();
		port = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[2]).toString();
		sta = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[3]).toString();
		dev_mc = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[4]).toString();
		note = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[5]).toString();
		pic = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[6]).toString();
		dev_type = map.get(ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD[7]).toString();
	}
	

	/**
	 * Stores the arguments as given with no checks, so null fields are possible here, unlike
	 * through the map constructor.
	 */
	public Condition(String type, String mac, String port,
			String sta, String dev_mc, String note, String pic, String dev_type) {
		this.type = type;
		this.mac = mac;
		this.port = port;
		this.sta = sta;
		this.dev_mc = dev_mc;
		this.note = note;
		this.pic = pic;
		this.dev_type = dev_type;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public String getDev_mc() {
		return dev_mc;
	}
	public void setDev_mc(String dev_mc) {
		this.dev_mc = dev_mc;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}

	/**
	 * All eight fields stay mutable through the setters after construction.
	 */
	private String type;
	private String mac;
	private String port;
	private String sta;
	private String dev_mc;
	private String note;
	private String pic;
	private String dev_type;
	
}
