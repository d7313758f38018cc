/*
 * Caches one room: its name, index, sort order, floor and the device lists attached to it, plus UI
 * flags such as selected, checked and visible. Rooms are built from explicit values or from a
 * packed byte record, and sort by sortOrder through compareTo, which delegates to
 * compareSortOrder.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RoomInfo保存房间相关信息缓存
 */
public class RoomInfo implements Serializable, Comparable {
	/** 1 marks the first room of a list answered again. */
	public int backid;
	public static boolean debug = true;
    /**
     * Used both as the index for rooms built from a name only and as the initial sortOrder.
     */
    private static final int defaultRoomIndex = 254;
	private static final long serialVersionUID = 1L;

	
	public int roomType = -1;

	private int roomIndex = -1;
	/**
	 * Starts at 254; the no-argument and name-plus-index constructors replace it with 255555,
	 * while the name-only and byte-array constructors keep 254.
	 */
	public int sortOrder = defaultRoomIndex;
	private String roomName = "其他";
	private List<RoomDeviceInfo> roomDevices = new ArrayList<RoomDeviceInfo>();
	private List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();

	public boolean selected = false;
	public boolean checked;
	public boolean visible;
	public boolean dirty;
	
	
	private int floor;
	public RoomInfo(){
		sortOrder = 255555;
	}
	public RoomInfo(String roomName, int roomIndex) {

		// Masks to 0..255, so -1 becomes 255; the three-argument constructor stores the index
		// unmasked.
		this.roomIndex = roomIndex & 0xff;
		this.roomName = roomName;
		checked = false;
		sortOrder = 255555;
	}
	
	public RoomInfo(String roomName) {

		this.roomIndex = defaultRoomIndex;
		this.roomName = roomName;
	}

	public RoomInfo(String roomName, int roomIndex, int order) {

		this.roomIndex = roomIndex;
		this.roomName = roomName;
		this.sortOrder = order;
	}

	/**
	 * 比较房间排序
	 * 
	 * @param objBase
	 *            要比较的房间
	 * @return -1:this<objBase 0 :this==objBase 1:this>objBase
	 */
	public int compareSortOrder(RoomInfo objBase) {
		if (sortOrder - objBase.sortOrder > 0) {
			return 1;
		} else if (sortOrder - objBase.sortOrder < 0) {
			return -1;
		} else
			return 0;
	}

	/**
	 * 由字节数组解析房间信息
	 * 
	 * @param bRoomInfo
	 *            房间数据，不足36字节时不解析
	 */
	public RoomInfo(byte[] bRoomInfo) {

		// Bytes 34 and 35 are required by this check but never read; shorter input keeps index -1,
		// the default name and sortOrder 254.
		if (bRoomInfo.length < 36)
			return;
		byte[] arrayRoomName = new byte[32];
		System.arraycopy(bRoomInfo, 0, arrayRoomName, 0, 32);
		// The byte is masked to 0..255, so an index of 0x80 or above stays positive here, like
		// the masked constructor.
		roomIndex = bRoomInfo[32] & 0xff;

		// The byte is not masked, so 0xFF gives floor -1.
		floor = bRoomInfo[33];
		
		try {
			// Bytes 0 to 31 hold the name; if decoding throws, the default name stays.
			roomName = StringUtils.getStringFromByte(arrayRoomName);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(debug)
		LogHelper.d(getClass().getSimpleName(),"字节数组构造 房间信息: roomName："+roomName+"   roomIndex ="+roomIndex);
		LogHelper.i("kk","字节数组构造 房间信息: roomName："+roomName+"   roomIndex ="+roomIndex);
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomDevices(List<RoomDeviceInfo> roomDevices) {
		this.roomDevices = roomDevices;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
		this.deviceInfos = deviceInfos;
	}

	public String getRoomName() {
		return roomName;
	}

	public List<RoomDeviceInfo> getRoomDevices() {
		return roomDevices;
	}

	public List<DeviceInfo> getDeviceInfos() {
		return deviceInfos;
	}

	@Override
	public int compareTo(Object another) {
		int ret = compareSortOrder((RoomInfo) another);
		return ret;
	}

}
