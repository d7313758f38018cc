/*
 * Describes one key of an infrared remote: its key string, its display name and whether it has
 * been learned. It also holds an ordering number xh derived from the key, so lists of keys can be
 * sorted by that number.
 */
package com.cyterel.smarthome.device.entity;

import android.util.Log;

public class HWKeyCode implements Comparable<HWKeyCode>{
	private String key;
	private String key_name;
	private boolean isLearn;
	private int xh;
	public HWKeyCode(String key, String key_name,boolean isLearn) {
		super();
		this.key = key;
		this.key_name = key_name;
		this.isLearn = isLearn;
		try {
			// xh is the third underscore-separated part of key plus one, so "a_b_4" gives 5. Fewer
			// than three parts, a non-number there, or a null key all end in the catch and give 0.
			String s = key.split("_")[2];
			xh =  Integer.valueOf(s).intValue()+1;
		} catch (Exception e) {
			xh = 0;
		}
		Log.i("XHTest", "xh == "+xh);
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getKey_name() {
		return key_name;
	}
	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}
	
	public boolean isLearn() {
		return isLearn;
	}
	public void setLearn(boolean isLearn) {
		this.isLearn = isLearn;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}

	@Override
	public int compareTo(HWKeyCode another) {
		// Orders keys by xh ascending, so keys whose number failed to parse (xh 0) sort first.
		if(this.xh < another.getXh()){
			return -1;
		}else if(this.xh>another.getXh()){
			return 1;
		}
		return 0;
	}
	
}
