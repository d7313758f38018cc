/*
 * Describes one scanned device as four text fields plus an edit flag. It is built either from
 * direct values or from a map of keys. All fields stay plain strings, so num is never parsed as a
 * number.
 */
package com.cyterel.smarthome.device.entity;

import java.util.Map;

/**
 * A device found by the gateway scan: its mac, type, number of ports and icon. edit marks a
 * group that has been opened for editing.
 */
public class DeviceGroup {
	private String mac;
	private String type;
	private String num;
	private String pic;
	/**
	 * Neither constructor sets it, so every new group starts out not being edited.
	 */
	private boolean edit = false;

	public DeviceGroup(String mac, String type, String num, String pic) {
		this.mac = mac;
		this.type = type;
		this.num = num;
		this.pic = pic;
	}

	/**
	 * Reads the keys "mac", "type", "num" and "pic"; a missing key gives an empty string.
	 */
	public DeviceGroup(Map<String, Object> map) {
		this.mac = valueOf(map.get("mac"));
		this.type = valueOf(map.get("type"));
		this.num = valueOf(map.get("num"));
		this.pic = valueOf(map.get("pic"));
	}

	/**
	 * A non-string value becomes its text, so an Integer 4 becomes "4"; null becomes "", so a
	 * group built from a map starts with no null field.
	 */
	private static String valueOf(Object o) {
		return o == null ? "" : o.toString();
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	@Override
	public String toString() {
		return "DeviceGroup [mac=" + mac + ", type=" + type + ", num=" + num + ", pic=" + pic
				+ ", edit=" + edit + "]";
	}
}
