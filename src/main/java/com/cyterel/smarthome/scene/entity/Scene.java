/*
 * Holds one scene's descriptive fields as strings, with getters and setters. It is Serializable,
 * so Java serialization can write it whole, and its natural order sorts scenes by the text that
 * TextUtils.getAllFirstLetter derives from mc.
 */
package com.cyterel.smarthome.scene.entity;

import com.cyterel.smarthome.app.utils.TextUtils;

import java.io.Serializable;

public class Scene implements Comparable<Scene>, Serializable {
	public String getSce_id() {
		return sce_id;
	}

	public void setSce_id(String sce_id) {
		this.sce_id = sce_id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getTg_dev() {
		return tg_dev;
	}

	public void setTg_dev(String tg_dev) {
		this.tg_dev = tg_dev;
	}

	public String getGw_mac() {
		return gw_mac;
	}

	public void setGw_mac(String gw_mac) {
		this.gw_mac = gw_mac;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getYxbz() {
		return yxbz;
	}

	public void setYxbz(String yxbz) {
		this.yxbz = yxbz;
	}

	public String getSce_mc() {
		return sce_mc;
	}

	public void setSce_mc(String sce_mc) {
		this.sce_mc = sce_mc;
	}

	/**
	 * Every field is a String and starts as null; nothing here sets a default.
	 */
	private String sce_id;
	private String mc;
	private String tg_dev;
	private String gw_mac;
	private String xh;
	private String yxbz;
	private String sce_mc;
	private String is_push;
	private String keyword;
	
	
	public String getIs_push() {
		return is_push;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String toString() {
		return "Scene [sce_id=" + sce_id + ", mc=" + mc + ", tg_dev="
				+ tg_dev + ", gw_mac=" + gw_mac + ", xh=" + xh + ", yxbz="
				+ yxbz + ", sce_mc=" + "]";
	}

	/**
	 * Sorts in ascending order by the strings TextUtils.getAllFirstLetter returns for the two mc
	 * values, not by mc itself or by sce_id.
	 */
	@Override
	public int compareTo(Scene other) {
		return TextUtils.getAllFirstLetter(this.getMc()).compareTo(TextUtils.getAllFirstLetter(other.getMc()));
	}

}
