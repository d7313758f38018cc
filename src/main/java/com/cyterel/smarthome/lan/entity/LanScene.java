/*
 * Holds one scene's id, name and sce_yxbz value, and orders scenes by name.
 */
package com.cyterel.smarthome.lan.entity;

public class LanScene implements Comparable<LanScene> {
	private String sce_id;
	private String sce_name;
	private String sce_yxbz;

	public String getSce_yxbz() {
		return sce_yxbz;
	}

	public void setSce_yxbz(String sce_yxbz) {
		this.sce_yxbz = sce_yxbz;
	}

	public String getSce_id() {
		return sce_id;
	}

	public void setSce_id(String sce_id) {
		this.sce_id = sce_id;
	}

	public String getSce_name() {
		return sce_name;
	}

	public void setSce_name(String sce_name) {
		this.sce_name = sce_name;
	}

	/**
	 * Uses String.compareTo, so ordering is case-sensitive, and a null name on either side throws.
	 */
	@Override
	public int compareTo(LanScene o) {
		return sce_name.compareTo(o.getSce_name());
	}
}
