/*
 * Holds one smart-home device record, built from positional arguments, from a map read by the
 * indexed keys in ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD, or from an id alone, and exposes
 * its fields through getters and setters. Two state strings are kept: sta comes from the source
 * data, and icon_sta is flipped by changeIcon_sta using rules chosen by the DeviceTypeEnum
 * resolved from type. For several types that toggle reads the application-wide LastSta list,
 * matching on both dev_mac and dev_port, to restore an earlier state when turning on. Devices sort
 * by pic, then dev_mc.
 */
package com.cyterel.smarthome.device.entity;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.utils.DeviceTypeEnum;

import java.util.List;
import java.util.Map;

public class Device implements Comparable<Device> {

	private String dev_mac;
	private String dev_id;
	private String yxbz;
	private String type;
	private String room_mc;
	private String hw_code;
	private String gw_tag;
	private String level;
	private String room_xh;
	private String dev_mc;
	private String dev_port;
	private String sta;
	private String icon_sta;
	private String pic;
	/**
	 * Counter raised by addWaittingCount and cleared by emptyWattingCount or setWaittingCount; the
	 * constructors that set it start it at 0.
	 */
	private int waittingCount;
	private String a1;
	private String a2;
	private String a3;
	private String a4;
	private String room_id;

	/**
	 * Starts at -1 in the positional and map constructors and changes only through setSignal.
	 */
	private int signal;

	/**
	 * Set to the string "0" by the second positional constructor and the map constructor; the
	 * first positional constructor leaves it null.
	 */
	private String alert_time;

	public Device() {

	}

	/**
	 * The reserved argument is accepted but not stored, and dev_id, a1 to a4, room_id and
	 * alert_time stay null.
	 */
	public Device(String dev_mac, String yxbz, String type, String room_mc,
			String hw_code, String gw_tag, String reserved, String level,
			String room_xh, String dev_mc, String dev_port, String sta,
			String pic) {
		super();
		this.dev_mac = dev_mac;
		this.yxbz = yxbz;
		this.type = type;
		this.room_mc = room_mc;
		this.hw_code = hw_code;
		this.gw_tag = gw_tag;
		this.level = level;
		this.room_xh = room_xh;
		this.dev_mc = dev_mc;
		this.dev_port = dev_port;
		this.sta = sta;
		this.waittingCount = 0;
		// icon_sta starts equal to sta, so the first changeIcon_sta call toggles from the reported
		// state.
		this.icon_sta = sta;
		this.pic = pic;
		this.signal = -1;
	}

	/**
	 * Starts sta and icon_sta empty, so a first changeIcon_sta call takes each type's empty-state
	 * branch; a KG device, for example, ends at "00". room_mc must be non-null because equals is
	 * called on it.
	 */
	public Device(String dev_id, String level, String hw_code, String dev_mc,
			String type, String dev_port, String pic, String room_mc,
			String dev_mac) {
		super();
		this.dev_id = dev_id;
		this.level = level;
		this.hw_code = hw_code;
		this.dev_mc = dev_mc;
		this.type = type;
		this.dev_port = dev_port;
		this.pic = pic;
		this.room_mc = room_mc;
		this.dev_mac = dev_mac;
		this.waittingCount = 0;
		this.signal = -1;
		this.alert_time = "0";
		this.sta = "";
		this.icon_sta = "";
		// The literal placeholder room name is replaced by the localized repeate_not_set string
		// from the application resources.
		if (room_mc.equals("未设置")) {
			this.room_mc = MyApplication.getInstance().getString(
					R.string.repeate_not_set);
		}
	}

	/**
	 * Each DEV_LIST_KEYWORD entry from index 0 to 17 must map to a non-null value, because
	 * toString is called on every lookup and a missing key throws NullPointerException.
	 */
	public Device(Map<String, Object> map) {
		this.dev_mac = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[0]).toString();
		this.yxbz = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[1]).toString();
		this.type = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[2]).toString();
		this.room_mc = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[3]).toString();
		this.hw_code = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[4]).toString();
		this.gw_tag = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[5]).toString();
		this.level = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[6]).toString();
		this.room_xh = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[7]).toString();
		this.dev_mc = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[8]).toString();
		this.dev_port = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[9]).toString();
		this.sta = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[10]).toString();
		// sta and icon_sta both read index 10, so the icon state starts as the reported state.
		this.icon_sta = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[10]).toString();
		this.pic = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[11]).toString();
		this.a1 = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[12]).toString();
		this.a2 = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[13]).toString();
		this.a3 = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[14]).toString();
		this.a4 = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[15]).toString();

		this.dev_id = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[16]).toString();
		this.room_id = map.get(ConstantUtils.ENTITY_KEYWORD.DEV_LIST_KEYWORD[17]).toString();
		this.waittingCount = 0;
		this.signal = -1;
		this.alert_time = "0";
		// This constructor has no room_mc parameter, so both the test and the assignment act on
		// the field set above.
		if (room_mc.equals("未设置")) {
			room_mc = MyApplication.getInstance().getString(
					R.string.repeate_not_set);
		}
	}

	/**
	 * Only dev_id is set; every other String field is null, and waittingCount and signal stay 0
	 * rather than -1.
	 */
	public Device(String dev_id) {
		super();
		this.dev_id = dev_id;
	}

	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	public String getYxbz() {
		return yxbz;
	}

	public void setYxbz(String yxbz) {
		this.yxbz = yxbz;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoom_mc() {
		return room_mc;
	}

	public void setRoom_mc(String room_mc) {
		this.room_mc = room_mc;
	}

	public String getHw_code() {
		return hw_code;
	}

	public void setHw_code(String hw_code) {
		this.hw_code = hw_code;
	}

	public String getGw_tag() {
		return gw_tag;
	}

	public void setGw_tag(String gw_tag) {
		this.gw_tag = gw_tag;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoom_xh() {
		return room_xh;
	}

	public void setRoom_xh(String room_xh) {
		this.room_xh = room_xh;
	}

	public String getDev_mc() {
		return dev_mc;
	}

	public void setDev_mc(String dev_mc) {
		this.dev_mc = dev_mc;
	}
	
	public String getDev_port() {
		return dev_port;
	}

	public void setDev_port(String dev_port) {
		this.dev_port = dev_port;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public int getWaittingCount() {
		return waittingCount;
	}

	public void addWaittingCount() {
		this.waittingCount++;
	}

	public void emptyWattingCount() {
		this.waittingCount = 0;
	}

	public String getIcon_sta() {
		return icon_sta;
	}

	public void setIcon_sta(String icon_sta) {
		this.icon_sta = icon_sta;
	}
	
	

	public String getA1() {
		return a1;
	}

	public void setA1(String a1) {
		this.a1 = a1;
	}

	public String getA2() {
		return a2;
	}

	public void setA2(String a2) {
		this.a2 = a2;
	}

	public String getA3() {
		return a3;
	}

	public void setA3(String a3) {
		this.a3 = a3;
	}

	public String getA4() {
		return a4;
	}

	public void setA4(String a4) {
		this.a4 = a4;
	}
	
	public void setAlert_time(String alert_time) {
		this.alert_time = alert_time;
	}

	/**
	 * Toggles icon_sta according to the device type, restoring the last
	 * known state from the application's LastSta list where one exists.
	 */
	public void changeIcon_sta() {
		
		// Fetched before the switch for every type, even those that never consult it; each lookup
		// below takes the first entry whose dev_mac and dev_port both equal this device's.
		List<LastSta> last_stas = MyApplication.getInstance().getLastStaList();

		DeviceTypeEnum temp = DeviceTypeEnum.getDeviceTypeEnum(this.type);
		switch (temp) {
		case HW_KT:
		case HW_ZYKT:
			try {
				// Built from sta, not icon_sta. Characters 8 and 9 are flipped: a pair that parses
				// to 0 becomes "01", and any other number becomes "00". For example, sta
				// "12345678001234" gives "12345678011234", and repeated calls give the same result
				// until sta changes.
				if (sta != null && sta.length() == 14) {
					int a = Integer.valueOf(sta.substring(8, 10));
					if (a == 0) {
						icon_sta = sta.substring(0, 8) + "01"
								+ sta.substring(10, 14);
					} else {
						icon_sta = sta.substring(0, 8) + "00"
								+ sta.substring(10, 14);
					}
				} else {
					// A sta that is null or not 14 characters long yields this fixed default.
					icon_sta = "1a010201010101";
				}
			} catch (Exception e) {
				// A non-numeric pair at characters 8 and 9 throws NumberFormatException, which is
				// caught here, leaving icon_sta unchanged.
				e.printStackTrace();
			}
			break;
		case CL:

			// An empty state is seeded as "02" and then toggled, so it ends at "00"; otherwise
			// "00" flips to "02" and anything else flips to "00".
			if (icon_sta == null || icon_sta.equals("")) {
				icon_sta = "02";
			}

			if (icon_sta.equals("00")) {
				icon_sta = "02";
			} else {
				icon_sta = "00";
			}
			break;
		case KG:
			// An empty state is seeded as "01" and then toggled, so it ends at "00".
			if (icon_sta == null || icon_sta.equals("")) {
				icon_sta = "01";
			}

			if (icon_sta.equals("00")) {
				icon_sta = "01";
			} else {
				icon_sta = "00";
			}
			break;
		case BYCL:
			try {
				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "6400";

				}

				// Only the first two characters decide the branch. "00" turns on as "64" plus
				// characters 2 and 3, unless a LastSta entry matches, which replaces the whole
				// value, with "0000" mapped to "6464". Any other prefix turns off, so "3210"
				// becomes "0010". A value shorter than four characters throws, is caught, and
				// stays unchanged.
				if (icon_sta.substring(0, 2).equals("00")) {
					icon_sta = "64" + icon_sta.substring(2, 4);
					for (int i = 0; i < last_stas.size(); i++) {
						if (last_stas.get(i).getDev_mac().equals(dev_mac)
								&& last_stas.get(i).getDev_port()
										.equals(dev_port)) {

							icon_sta = last_stas.get(i).getLast_sta();
							if (icon_sta.equals("0000")) {
								icon_sta = "6464";
							}
							break;
						}
					}
				} else {
					icon_sta = "00" + icon_sta.substring(2, 4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case KTCL:

			try {
				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "64";

				}

				// Only "00" counts as off. It becomes the stored last state, and a stored "00" or
				// no match gives "64"; the return ends the method early.
				if (icon_sta.equals("00")) {
					for (int i = 0; i < last_stas.size(); i++) {
						if (last_stas.get(i).getDev_mac().equals(dev_mac)
								&& last_stas.get(i).getDev_port()
										.equals(dev_port)) {

							icon_sta = last_stas.get(i).getLast_sta();
							if (icon_sta.equals("00")) {
								icon_sta = "64";
							}
							return;
						}
					}
					icon_sta = "64";
				} else {
					icon_sta = "00";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case FAU:
		case RFH:
			try {
				// There is no empty check here, so a null or short icon_sta throws inside the try
				// and stays unchanged. Characters 2 and 3 flip, and the first two are forced to
				// "01"; for example, "0200ab" becomes "0101ab".
				if (icon_sta.substring(2, 4).equals("00")) {
					icon_sta = "0101" + icon_sta.substring(4);
				} else {
					icon_sta = "0100" + icon_sta.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case WKQ:
			try {
				if (icon_sta == null || icon_sta.equals("")) {
					// An empty thermostat state is seeded as off, so the toggle below turns it on.
					icon_sta = "0100";
				}
				// Unlike FAU and RFH, this keeps the first two characters; only characters 2 and 3
				// flip between "00" and "01", so "0301" becomes "0300".
				if (icon_sta.substring(2, 4).equals("00")) {
					icon_sta = icon_sta.substring(0, 2) + "01"
							+ icon_sta.substring(4);
				} else {
					icon_sta = icon_sta.substring(0, 2) + "00"
							+ icon_sta.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case RGB:
			try {
				// An empty state takes the stored last state, and "00000000" or no match gives
				// "000000ff".
				if(icon_sta==null||icon_sta.length() == 0||icon_sta.equals("")){
					for(int i=0;i<last_stas.size();i++){
						if(last_stas.get(i).getDev_mac().equals(dev_mac)&&
								last_stas.get(i).getDev_port().equals(dev_port)){
							icon_sta = last_stas.get(i).getLast_sta();
							if(icon_sta.equals("00000000")){
								icon_sta = "000000ff";
							}
							return;
						}
					}
					icon_sta = "000000ff";
					return;
				}

				// A two-character state is widened to eight characters and toggled here, and
				// the check below is skipped. For example, "01" becomes "00000000".
				if (icon_sta.length() == 2) {
					if (icon_sta.equals("00")) {
						for (int i = 0; i < last_stas.size(); i++) {
							if (last_stas.get(i).getDev_mac().equals(dev_mac)
									&& last_stas.get(i).getDev_port()
											.equals(dev_port)) {
								icon_sta = last_stas.get(i).getLast_sta();
								if (icon_sta.equals("00000000")) {
									icon_sta = "000000ff";
								}
								return;

							}
						}
						icon_sta = "ffffffff";
					} else {
						icon_sta = "00000000";
					}
					return;
				}

				// In the eight-character form, characters 6 and 7 decide the branch. "00" restores
				// the stored last state, or else keeps the first six characters and appends "ff".
				// Any other value keeps the first six and ends in "00", so "12ab34ff" becomes
				// "12ab3400". Other lengths throw and are caught.
				if (icon_sta.substring(6, 8).equals("00")) {
					for (int i = 0; i < last_stas.size(); i++) {
						if (last_stas.get(i).getDev_mac().equals(dev_mac)
								&& last_stas.get(i).getDev_port()
										.equals(dev_port)) {
							icon_sta = last_stas.get(i).getLast_sta();
							if (icon_sta.equals("00000000")) {
								icon_sta = "000000ff";
							}
							return;

						}
					}
					icon_sta = icon_sta.substring(0, 6) + "ff";
				} else {
					icon_sta = icon_sta.substring(0, 6) + "00";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// These types leave icon_sta unchanged.
		case HW_DSJ:
		case LOCK:
		case LOCK_HOME:
		case LOCK_HOTEL:
		case ZT_MC:
		case ZT_RTGY:
			break;
		case KTG:
		
			try {
				// An empty state is seeded as "000000ff" and so falls to the else branch, ending
				// at "00000000".
				if (icon_sta == null||icon_sta.equals("")) {
					icon_sta = "000000ff";
				}

				// Both the eight-character and the two-character off forms are accepted. A stored
				// two-character last state is padded with "000000" in front, so "ab" becomes
				// "000000ab", and a stored "00000000" becomes "000000ff".
				if (icon_sta.equals("00000000") || icon_sta.equals("00")) {
					for (int i = 0; i < last_stas.size(); i++) {
						if (last_stas.get(i).getDev_mac().equals(dev_mac)
								&& last_stas.get(i).getDev_port()
										.equals(dev_port)) {
							icon_sta = last_stas.get(i).getLast_sta();
							Log.i("KTGTest", "get icon_sta == " + icon_sta);
							if (icon_sta.length() == 2) {
								icon_sta = "000000" + icon_sta;
							}
							if (icon_sta.equals("00000000")) {
								icon_sta = "000000ff";
							}

							Log.i("KTGTest", "last icon_sta == " + icon_sta);
							return;

						}
					}
					icon_sta = "000000ff";
				} else {
					icon_sta = "00000000";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("KTGTest", "final icon_sta == " + icon_sta);
			break;

		default:

			// Types not listed above use the pair "00" and "01"; an empty state is seeded as "01"
			// and so ends at "00".
			if (icon_sta == null || icon_sta.equals("")) {
				icon_sta = "01";
			}

			if (icon_sta.equals("00")) {
				icon_sta = "01";
			} else {
				icon_sta = "00";
			}
			break;
		}
	}

	@Override
	public String toString() {
		// Leaves out dev_id, room_id, a1 to a4, signal and alert_time.
		return "Device [dev_mac=" + dev_mac + ", type=" + type + ", room_mc="
				+ room_mc + ", dec_mc=" + dev_mc + ", dev_port=" + dev_port
				+ ", sta=" + sta + "," + "icon_sta="
				+ icon_sta + ", pic=" + pic + ", level="
				+ level + ", waittingcount= " + waittingCount + "]";
	}

	@Override
	public int compareTo(Device another) {
		try {
			// Orders by pic, and by dev_mc when the pics are equal. A null pic or dev_mc on either
			// side throws inside the try, and the result is then -1.
			if (this.pic.compareTo(another.getPic()) == 0) {
				return this.dev_mc.compareTo(another.getDev_mc());
			} else {
				return this.pic.compareTo(another.getPic());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public int getSignal() {
		return signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getAlert_time() {
		return alert_time;
	}

	/**
	 * Returns the toggled value without changing a1: "00" gives "01", and anything else gives
	 * "00". a1 must be non-null, and only the map constructor or setA1 sets it.
	 */
	public String getChangeA1() {
		if (a1.equals("00"))
			return "01";
		else {
			return "00";
		}
	}

	/**
	 * Same toggle as getChangeA1, applied to a2, which must be non-null.
	 */
	public String getChangeA2() {
		if (a2.equals("00"))
			return "01";
		else {
			return "00";
		}
	}

	/**
	 * Same toggle as getChangeA1, applied to a3, which must be non-null.
	 */
	public String getChangeA3() {
		if (a3.equals("00"))
			return "01";
		else {
			return "00";
		}
	}

	/**
	 * Same toggle as getChangeA1, applied to a4, which must be non-null.
	 */
	public String getChangeA4() {
		if (a4.equals("00"))
			return "01";
		else {
			return "00";
		}
	}

	public void setWaittingCount(int waittingcount) {
		this.waittingCount = waittingcount;
	}
}
