/*
 * Holds one scene step (pid, xh, cmd, condition, sleep) plus an operation code. It can be built
 * from a map keyed by STEP_LIST_KEYWORD or from direct values. Steps sort numerically by xh, and
 * equality compares the five string fields but not the operation.
 */
package com.cyterel.smarthome.scene.entity;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.io.Serializable;
import java.util.Map;

public class Step implements Comparable<Step>, Serializable{
	/**
	 * The four codes 1 to 4 are the values given to operation; a step built from a map gets 0,
	 * which none of them use.
	 */
	public static int del = 1;
	public static int upd = 2;
	public static int add = 3;
	public static int ins = 4;
	
	
	/**
	 * Keys 0 to 4 fill pid, xh, cmd, condition and sleep; a missing key or null value throws
	 * NullPointerException.
	 */
	public Step(Map<String, Object> map) {
		this.pid = map.get(ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD[0]).toString();
		this.xh = map.get(ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD[1]).toString();
		this.cmd = map.get(ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD[2]).toString();
		this.condition = map.get(ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD[3]).toString();
		this.sleep = map.get(ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD[4]).toString();
		this.operation = 0;
	}
	
	public Step(String pid, String xh, String cmd, String condition,
			String sleep, int operation) {
		super();
		this.pid = pid;
		this.xh = xh;
		this.cmd = cmd;
		this.condition = condition;
		this.sleep = sleep;
		this.operation = operation;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getSleep() {
		return sleep;
	}
	public void setSleep(String sleep) {
		this.sleep = sleep;
	}
	public int getOperation() {
		return operation;
	}
	public void setOperation(int operation) {
		this.operation = operation;
	}
	private String pid;
	private String xh;
	private String cmd;
	private String condition;
	private String sleep;
	/**
	 * Set from the map constructor as 0 or from the explicit constructor and setter; equals
	 * ignores it.
	 */
	private int operation;

	@Override
	public String toString() {
		return "Step [pid=" + pid + ", xh=" + xh + ", cmd=" + cmd
				+ ", condition=" + condition + ", sleep=" + sleep + "]";
	}

	/**
	 * xh is parsed as an integer, so "10" sorts after "9" rather than before it as text would. A
	 * non-numeric xh throws NumberFormatException.
	 */
	@Override
	public int compareTo(Step other) {
		return Integer.valueOf(this.xh).compareTo(Integer.valueOf(other.xh));
	}
	
	@Override
	public boolean equals(Object o) {
		// The argument is cast straight to Step, so passing another type throws
		// ClassCastException.
		Step step = (Step)o;
		// Two steps that differ only in operation are equal here; each of the five compared fields
		// must be non-null on this step.
		return xh.equals(step.getXh()) &&
			pid.equals(step.getPid()) && cmd.equals(step.getCmd()) &&
			condition.equals(step.getCondition()) && sleep.equals(step.getSleep());
	}
}
