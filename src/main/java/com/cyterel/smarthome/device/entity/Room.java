/*
 * Represents one room with id, name, picture type, size and ordering number xh, all kept as
 * strings, and orders rooms by the numeric value of xh. The four- and five-argument constructors
 * replace the name with the localized string R.string.repeate_not_set when it matches the not-set
 * text, and the map constructor does the same for one specific room id.
 */
package com.cyterel.smarthome.device.entity;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Room implements Comparable<Room>{
	// 房间id
	private String room_id;
	//房间名称
	private String mc;
	// 房间图片
	private String type;
	// 房间大小
	private String size;
	//房间序号
	private String xh;


	public Room(){}
	
	/**
	 * 构造函数
	 */
	public Room(String room_id, String mc) {
		super();
		this.room_id = room_id;
		this.mc = mc;
	}
	
	/**
	 * 构造
	 * @param mc
	 * @param type
	 * @param size
	 * @param xh
	 * @param room_id
	 */
	public Room(String mc, String type, String size, String xh, String room_id) {
		super();
		this.mc = mc;
		this.type = type;
		this.size = size;
		this.xh = xh;
		this.room_id = room_id;
		// mc is compared before any null check, so callers must pass a non-null name.
		if(mc.equals("未设置")){
			this.mc = MyApplication.getInstance().getString(R.string.repeate_not_set);
		}
	}
	
	/**
	 * 构造函数
	 * 
	 */
	public Room(String room_id,String mc, String type, String xh) {
		super();
		this.room_id = room_id;
		this.mc = mc;
		this.type = type;
		this.xh = xh;
		if(mc.equals("未设置")){
			this.mc = MyApplication.getInstance().getString(R.string.repeate_not_set);
		}
	}
	
	/**
	 * Reads entries 0 to 4 of ROOM_LIST_KEYWORD, and every key must be present with a non-null
	 * value since toString() is called on each. Here the replacement name is chosen by room_id,
	 * not by the stored name.
	 */
	public Room(Map<String, Object> deviceMap) {
		this.mc = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD[0]).toString();
		this.type = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD[1]).toString();
		this.size = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD[2]).toString();
		this.xh = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD[3]).toString();
		this.room_id = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.ROOM_LIST_KEYWORD[4]).toString();
		if(room_id.equals("13")){
			this.mc = MyApplication.getInstance().getString(R.string.repeate_not_set);
		}
	}
	
	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	@Override
	public String toString() {
		return "Room [mc=" + mc + ", type=" + type + ", size=" + size
				+ ", xh=" + xh + "]";
	}

	@Override
	public int compareTo(Room another) {
		// Integer.valueOf parses xh, so both rooms need a numeric xh; a null or non-numeric value
		// throws NumberFormatException. Rooms with xh "2" and "10" order 2 before 10, unlike a
		// string comparison.
		int ai = Integer.valueOf(this.xh);
		int bi = Integer.valueOf(another.xh);
		return ((Integer)ai).compareTo(bi);
	}
	
}
