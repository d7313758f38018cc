/*
 * Holds one device record: a device mac, a ct text, a message text and a message type. It can be
 * built from a map keyed by RECORD_LIST_KEYWORD or from direct values, and its comparison sorts
 * records by ct in descending order.
 */
package com.cyterel.smarthome.scene.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Record implements Comparable<Record> {

	/**
	 * Keys 0 to 3 fill dev_mac, ct, msg_text and msg_type; a missing key or null value throws
	 * NullPointerException.
	 */
	public Record(Map<String, Object> map) {
		this.dev_mac = map.get(ConstantUtils.ENTITY_KEYWORD.RECORD_LIST_KEYWORD[0]).toString();
		this.ct = map.get(ConstantUtils.ENTITY_KEYWORD.RECORD_LIST_KEYWORD[1]).toString();
		this.msg_text = map.get(ConstantUtils.ENTITY_KEYWORD.RECORD_LIST_KEYWORD[2]).toString();
		this.msg_type = map.get(ConstantUtils.ENTITY_KEYWORD.RECORD_LIST_KEYWORD[3]).toString();
	}

	public Record(String dev_mac, String ct, String msg_text, String msg_type) {
		super();
		this.dev_mac = dev_mac;
		this.ct = ct;
		this.msg_text = msg_text;
		this.msg_type = msg_type;
	}
	public String getDev_mac() {
		return dev_mac;
	}
	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}
	public String getCt() {
		return ct;
	}
	public void setCt(String ct) {
		this.ct = ct;
	}
	public String getMsg_text() {
		return msg_text;
	}
	public void setMsg_text(String msg_text) {
		this.msg_text = msg_text;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
	private String dev_mac;
	private String ct;
	private String msg_text;
	private String msg_type;
	
	@Override
	public int compareTo(Record another) {
		
		// The comparison takes another first, which reverses the order so the greater ct sorts
		// first. Both ct values need at least 10 characters, or substring throws
		// StringIndexOutOfBoundsException.
		int sort_time = another.ct.substring(0, 10).compareTo(ct.substring(0, 10));
		// When the first ten characters match, the rest decides. For ct "aaaaaaaaaaX" on this
		// record and "aaaaaaaaaaY" on another, the result is "Y".compareTo("X") > 0, so the record
		// with "Y" comes first.
		if(sort_time == 0){
			sort_time = another.ct.substring(10, another.ct.length()).
					compareTo(ct.substring(10, ct.length()));
		}
		return sort_time;
	}
    

}
