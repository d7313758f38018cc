/*
 * Holds one device icon offered in the editor as five text fields read from a map. The keys come
 * by position from a shared key array. id and filename have no setters, so they keep the values
 * read at construction; the other three fields can be changed afterwards.
 */
package com.cyterel.smarthome.device.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

/**
 * A device icon offered in the device editor: its id, file name, the device types it fits
 * (comma separated), its icon name and a note ("x-name-y").
 */
public class Pic {
	private String id;
	private String filename;
	private String type;
	private String pic;
	private String note;

	/**
	 * Fields are read by position from PIC_LIST_KEYWORD ("id","filename","type","pic","note");
	 * a missing key gives an empty string.
	 */
	public Pic(Map<String, Object> map) {
		// The index order matters: swapping entries in the key array would swap the fields they
		// fill.
		this.id = valueOf(map.get(ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD[0]));
		this.filename = valueOf(map.get(ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD[1]));
		this.type = valueOf(map.get(ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD[2]));
		this.pic = valueOf(map.get(ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD[3]));
		this.note = valueOf(map.get(ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD[4]));
	}

	/**
	 * null becomes "", and any other value its toString, so a number 3 becomes "3".
	 */
	private static String valueOf(Object o) {
		return o == null ? "" : o.toString();
	}

	public String getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public String toString() {
		return "Pic [id=" + id + ", filename=" + filename + ", type=" + type + ", pic=" + pic
				+ ", note=" + note + "]";
	}
}
