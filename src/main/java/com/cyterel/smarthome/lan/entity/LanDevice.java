/*
 * Holds one device's identity fields with two state strings and a waiting counter. changeIcon_sta
 * maps dev_type through DeviceTypeEnum and flips icon_sta in a type-specific format. For several
 * types, switching on copies the matching entry from the application-wide last-state list, matched
 * on MAC and port. sta is never touched by that toggle, and waitingCount changes only through
 * addWaitingCount and emptyWaitingCount.
 */
package com.cyterel.smarthome.lan.entity;

import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.device.entity.LastSta;
import com.cyterel.smarthome.device.utils.DeviceTypeEnum;

import java.util.List;

public class LanDevice {
	private String dev_id;
	private String dev_level;
	private String hw_code;
	private String dev_name;
	private String dev_type;
	private String dev_port;
	private String dev_mac;
	private String dev_pic;
	private String room_name;
	/**
	 * Both state strings start empty, and changeIcon_sta treats empty like null by seeding a
	 * per-type default before toggling.
	 */
	private String sta = "";
	private String icon_sta = "";
	private int waitingCount = 0;

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public String getDev_level() {
		return dev_level;
	}

	public void setDev_level(String dev_level) {
		this.dev_level = dev_level;
	}

	public String getHw_code() {
		return hw_code;
	}

	public void setHw_code(String hw_code) {
		this.hw_code = hw_code;
	}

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

	public String getDev_pic() {
		return dev_pic;
	}

	public void setDev_pic(String dev_pic) {
		this.dev_pic = dev_pic;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getDev_mac() {
		return dev_mac;
	}

	public void setDev_mac(String dev_mac) {
		this.dev_mac = dev_mac;
	}

	// Toggles the icon state on/off; when switching on, the last known state
	// of this device port is restored if one is cached.
	public void changeIcon_sta() {
		// Fetched once from the application singleton; each restoring branch scans it in order and
		// takes the first entry whose MAC and port both equal this device's.
		List<LastSta> lastStaList = MyApplication.getInstance().getLastStaList();

		switch (DeviceTypeEnum.getDeviceTypeEnum(dev_type)) {
		// An unset state is seeded as "01" and then immediately flipped, so it ends as "00";
		// otherwise "00" becomes "01" and any other value becomes "00".
		case KG:
			if (icon_sta == null || icon_sta.equals("")) {
				icon_sta = "01";
			}
			if (icon_sta.equals("00")) {
				icon_sta = "01";
			} else {
				icon_sta = "00";
			}
			break;
		// These types, like the HW_ and ZT_ cases below, leave icon_sta unchanged.
		case LOCK:
		case LOCK_HOME:
		case LOCK_HOTEL:
			// 锁
			break;
		case HW_DSJ:
			break;
		case HW_KT:
			break;
		case HW_ZYKT:
			break;
		// Same as KG except the on value is "02".
		case CL:
			if (icon_sta == null || icon_sta.equals("")) {
				icon_sta = "02";
			}
			if (icon_sta.equals("00")) {
				icon_sta = "02";
			} else {
				icon_sta = "00";
			}
			break;

		// The first two characters are the flag and the last two are kept: "0037" becomes "6437"
		// unless a cached entry replaces it all, and "6437" becomes "0037". Values under four
		// characters throw at substring and stay unchanged.
		case BYCL:
			try {
				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "6400";
				}

				if (icon_sta.substring(0, 2).equals("00")) {
					icon_sta = "64" + icon_sta.substring(2, 4);
					for (int i = 0; i < lastStaList.size(); i++) {
						if (lastStaList.get(i).getDev_mac().equals(dev_mac)
								&& lastStaList.get(i).getDev_port().equals(dev_port)) {
							icon_sta = lastStaList.get(i).getLast_sta();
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
		// Two-character form: "00" restores the cached state, or "64" if none matches; anything
		// else, including the seeded "64", becomes "00". The return on a match only skips the
		// break.
		case KTCL:
			try {
				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "64";
				}

				if (icon_sta.equals("00")) {
					for (int i = 0; i < lastStaList.size(); i++) {
						if (lastStaList.get(i).getDev_mac().equals(dev_mac)
								&& lastStaList.get(i).getDev_port().equals(dev_port)) {
							icon_sta = lastStaList.get(i).getLast_sta();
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
		case ZT_RTGY:
		case ZT_MC:
			break;
		// Either "00" or "00000000" counts as off. A cached two-character value is widened, so
		// "3c" becomes "0000003c". Any other value goes to "00000000", and an unset state ends
		// there too.
		case KTG:
			try {
				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "000000ff";
				}
				if (icon_sta.equals("00000000") || icon_sta.equals("00")) {
					for (int i = 0; i < lastStaList.size(); i++) {
						if (lastStaList.get(i).getDev_mac().equals(dev_mac)
								&& lastStaList.get(i).getDev_port().equals(dev_port)) {
							icon_sta = lastStaList.get(i).getLast_sta();
							Log.i("KTGTest", "get icon_sta == " + icon_sta);
							if (icon_sta.length() == 2) {
								icon_sta = "000000" + icon_sta;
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
		case RGB:
			try {
				// Unlike the other types, an unset state is not toggled off: it restores the
				// cached state or becomes "000000ff".
				if (icon_sta == null || icon_sta.length() == 0 || icon_sta.equals("")) {
					for (int i = 0; i < lastStaList.size(); i++) {
						if (lastStaList.get(i).getDev_mac().equals(dev_mac)
								&& lastStaList.get(i).getDev_port().equals(dev_port)) {
							icon_sta = lastStaList.get(i).getLast_sta();
							return;
						}
					}
					icon_sta = "000000ff";
				} else {
					// A two-character state is toggled and widened to eight characters, so "01"
					// becomes "00000000".
					if (icon_sta.length() == 2) {

						if (icon_sta.equals("00")) {
							for (int i = 0; i < lastStaList.size(); i++) {
								if (lastStaList.get(i).getDev_mac().equals(dev_mac)
										&& lastStaList.get(i).getDev_port().equals(dev_port)) {
									icon_sta = lastStaList.get(i).getLast_sta();
									return;
								}
							}
							icon_sta = "ffffffff";
						} else {
							icon_sta = "00000000";
						}
						return;
					}
					// The last two of eight characters are the flag: "12345600" becomes the cached
					// state or "123456ff", and "123456ff" becomes "12345600". Other lengths under
					// eight throw here and stay unchanged.
					if (icon_sta.substring(6, 8).equals("00")) {
						for (int i = 0; i < lastStaList.size(); i++) {
							if (lastStaList.get(i).getDev_mac().equals(dev_mac)
									&& lastStaList.get(i).getDev_port().equals(dev_port)) {
								icon_sta = lastStaList.get(i).getLast_sta();
								return;
							}
						}
						icon_sta = icon_sta.substring(0, 6) + "ff";
					} else {
						icon_sta = icon_sta.substring(0, 6) + "00";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// A value shorter than four characters throws at substring and stays unchanged; for
		// example "1a00ff" becomes "1a01ff".
		case WKQ: {
			try {

				if (icon_sta == null || icon_sta.equals("")) {
					icon_sta = "0100";
				}
				// Characters 2–4 act as the on/off flag, and the rest of the string is kept. An
				// unset state is seeded as off, so the toggle turns it on.
				if (icon_sta.substring(2, 4).equals("00")) {
					icon_sta = icon_sta.substring(0, 2) + "01" + icon_sta.substring(4);
				} else {
					icon_sta = icon_sta.substring(0, 2) + "00" + icon_sta.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
			}
		// Types without a case use the KG toggle between "00" and "01".
		default:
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

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public int getWaitingCount() {
		return waitingCount;
	}

	public void addWaitingCount() {
		this.waitingCount++;
	}

	public void emptyWaitingCount() {
		this.waitingCount = 0;
	}

	public String getIcon_sta() {
		return icon_sta;
	}

	public void setIcon_sta(String icon_sta) {
		this.icon_sta = icon_sta;
	}
}
