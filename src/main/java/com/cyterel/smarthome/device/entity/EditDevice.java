/*
 * Holds the editable description of one device as twelve strings and carries it between Android
 * components as a Parcelable. An instance is built in one of two ways: from a key-value map whose
 * keys come from ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD, or from seven chosen
 * values with fixed defaults for the rest. writeToParcel and the Parcel constructor move the same
 * twelve fields in the same order, and CREATOR calls that constructor when the system rebuilds an
 * instance.
 */
package com.cyterel.smarthome.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class EditDevice implements Parcelable {
	// 设备名称
	private String dev_name;
	// 设备类型
	private String dev_type;
	// 设备端口
	private String dev_port;
	// 设备MAC
	private String dev_mac;
	// 信号强度
	private String level;
	// 网关MAC
	private String gw_mac;
	// 房间图片
	private String pic;
	// 房间id
	private String room_id;
	// 设备ID
	private String dev_id;
	// 红外遥控器品牌
	private String hw_brand;
	// 红外遥控器类型
	private String hw_code;
	// 门铃编号
	private String bell_type;

	/**
	 * Reads entries 0 to 11 of EDIT_DEVICE_LIST_KEYWORD in field order. Each value is turned into
	 * a String with toString(), so every one of the twelve keys must be present with a non-null
	 * value or this throws NullPointerException.
	 */
	public EditDevice(Map<String, Object> deviceMap) {
		this.dev_name = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[0]).toString();
		this.dev_type = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[1]).toString();
		this.dev_port = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[2]).toString();
		this.dev_mac = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[3]).toString();
		this.level = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[4]).toString();
		this.gw_mac = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[5]).toString();
		this.pic = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[6]).toString();
		this.room_id = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[7]).toString();
		this.dev_id = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[8]).toString();
		this.hw_brand = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[9]).toString();
		this.hw_code = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[10]).toString();
		this.bell_type = deviceMap.get(ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD[11]).toString();
	
	}
	
	/**
	 * Builds a device from user-chosen values and fills the rest with fixed defaults: port "01",
	 * level "8", dev_id "0000" and bell_type "default". gw_mac is not set here and stays null.
	 */
	public EditDevice(String dev_name, String dev_type, String dev_mac, String pic, String room_id, String hw_brand, String hw_code) {
		super();
		this.dev_name = dev_name;
		this.dev_type = dev_type;
		this.dev_mac = dev_mac;
		this.pic = pic;
		this.room_id = room_id;
		this.hw_brand = hw_brand;
		this.hw_code = hw_code;
		this.dev_port = "01";
		this.level = "8";
		this.dev_id = "0000";
		this.bell_type = "default";
	}

	// get set
	public String getDev_name() {
		return dev_name;
	}

	public void setDev_name(String dev_name) {
		this.dev_name = dev_name;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}

	public String getDev_port() {
		return dev_port;
	}

	public void setDev_port(String dev_port) {
		this.dev_port = dev_port;
	}

	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGw_mac() {
		return gw_mac;
	}

	public void setGw_mac(String gw_mac) {
		this.gw_mac = gw_mac;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public String getHw_brand() {
		return hw_brand;
	}

	public void setHw_brand(String hw_brand) {
		this.hw_brand = hw_brand;
	}

	public String getHw_code() {
		return hw_code;
	}

	public void setHw_code(String hw_code) {
		this.hw_code = hw_code;
	}
	
	

	public String getBell_type() {
		return bell_type;
	}

	public void setBell_type(String bell_type) {
		this.bell_type = bell_type;
	}

	/**
	 * 继承Parcelable必须用这个来创建一个实例变量CREATOR
	 */
	public static final Parcelable.Creator<EditDevice> CREATOR = new Parcelable.Creator<EditDevice>() {

		// Rebuilds an instance through the protected Parcel constructor, which reads the fields in
		// the order writeToParcel wrote them.
		@Override
		public EditDevice createFromParcel(Parcel source) {
			return new EditDevice(source);
		}

		@Override
		public EditDevice[] newArray(int size) {
			// Creates an array of the requested size with every slot null, as the Parcelable
			// contract asks.
			return new EditDevice[size];
		}
	};

	@Override
	public String toString() {
		// Only the first eight fields appear in this text; dev_id, hw_brand, hw_code and bell_type
		// are not printed.
		return "EditDevice [dev_name=" + dev_name + ", dev_type=" + dev_type +
				", dev_port=" + dev_port + ", dev_mac=" + dev_mac + ", level=" + level +
				", gw_mac=" + gw_mac + ", pic=" + pic + ", room_id=" + room_id + "]";
	}

	/**
	 * Must read the twelve strings in exactly the order writeToParcel writes them. Parcel data
	 * carries no field names, so swapping or dropping a line shifts every later value into the
	 * wrong field.
	 */
	protected EditDevice(Parcel in) {
		super();
		this.dev_name = in.readString();
		this.dev_type = in.readString();
		this.dev_port = in.readString();
		this.dev_mac = in.readString();
		this.level = in.readString();
		this.gw_mac = in.readString();
		this.pic = in.readString();
		this.room_id = in.readString();
		this.dev_id = in.readString();
		this.hw_brand = in.readString();
		this.hw_code = in.readString();
		this.bell_type = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors, which fits since only strings are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is the layout the Parcel constructor reads back, so a new field
		// must be added at the same position in both places. writeString accepts null, so a null
		// gw_mac from the seven-argument constructor comes back as null.
		dest.writeString(dev_name);
		dest.writeString(dev_type);
		dest.writeString(dev_port);
		dest.writeString(dev_mac);
		dest.writeString(level);
		dest.writeString(gw_mac);
		dest.writeString(pic);
		dest.writeString(room_id);
		dest.writeString(dev_id);
		dest.writeString(hw_brand);
		dest.writeString(hw_code);
		dest.writeString(bell_type);
	}

}
