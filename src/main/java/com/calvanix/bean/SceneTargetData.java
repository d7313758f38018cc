/*
 * Decodes one 20-byte scene target record from little-endian fields. sceneId is at 0, targetId at
 * 4 and responseIndex at 8; length and delaySec are shorts at 12 and 14, and a packed int sits at
 * 16. mode, typeCode and label are not in the record and keep their defaults until set.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

/**
 * 场景结构体
 */

public class SceneTargetData {
	
	public int category ;//分类
	
	int targetId;//目标索引
	public static int recordSize = 44;
	public SceneTargetData(int tabIndex,byte[] data,boolean isScene) {
		this.targetId = Packet.byteArrayToInt_Little(data, 4);
		this.responseIndex = Packet.byteArrayToInt_Little(data, 8);
		this.length = (short) (Packet.byteArrayToShort_Little(data, 12) & 0x0000FFFF);
		this.delaySec = Packet.byteArrayToShort_Little(data, 14);
		this.sceneId = Packet.byteArrayToInt_Little(data, 0);
		// The word at 16 splits into flagBit in bit 0, payload in bits 1 to 17 and category in
		// bits 18 to 20. For example, 0x00040007 gives flagBit 1, payload 3 and category 1.
		this.payload = (Packet.byteArrayToInt_Little(data, 16) & 0x0003FFFE) >> 1;
		this.flagBit = Packet.byteArrayToInt_Little(data, 16) & 0x00000001;
		this.category = (Packet.byteArrayToInt_Little(data, 16) & 0x001C0000) >> 18;
		
	}

	public int getDelaySec(int index) {
		return delaySec;
	}
	
	String label;
	public String getLabel(){
		// A null or an empty label both come back as an empty string.
		if(label!=null&&!label.equals("")){
			return label;
		}
		return "";
	}

	public void setTargetId(byte index) {
		targetId = index;
	}

	public void setLabel(String name) {
		label = name;
	}

	public void setLength(short temp) {
		length = temp;
	}

	/** 目标索引 */
	public int getTargetId() {
		return targetId;
	}

	/** 响应模式 */
	public void setResponseIndex(byte t) {
		responseIndex = t;
	}

	/*** 传感器：响应(子)模式； 分布式开关：开关驱动模式 */
	int mode;

	int payload;

	/*** 延时秒*/
	int delaySec;

	short length;

	int flagBit;

	byte typeCode;

	public void setTypeCode(byte typeCode) {
		this.typeCode = typeCode;
	}

	public void setFlagBit(int flagBit) {
		this.flagBit = flagBit;
	}

	/**
	 * 响应id
	 */
	int responseIndex;
	
	public void setDelaySec(int delaySec){
		this.delaySec = delaySec;
	}

	/**
	 * 响应id
	 */
	public int getResponseIndex() {
		return responseIndex;
	}
	
	

	public void setMode(byte mode) {
		this.mode = mode;
	}

	

	

	public void setPayload(int payload) {
		this.payload = payload;
	}

	public short getLength() {
		return length;
	}

	/**
	 * 场景id
	 */
	int sceneId;

	public void setSceneId(byte index) {
		sceneId = index;
	}

	public int getMode() {
		return mode;
	}

	public int getSceneId() {
		return sceneId;
	}

	public byte getTypeCode() {
		return typeCode;
	}

	public int getPayload() {
		return payload;
	}

	public int getFlagBit() {
		return flagBit;
	}

}
