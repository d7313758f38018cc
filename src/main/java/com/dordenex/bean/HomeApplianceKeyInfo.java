/*
 * Carries key-learning state for an appliance remote: two user-defined names and one learned flag
 * per key.
 */
package com.dordenex.bean;

public class HomeApplianceKeyInfo {
	private String customName1;				//用户自定义名称1
	/**
	 * The default array has 40 slots, all false; the constructor and setIsLearn replace it with
	 * the caller's array without checking its length, and getIsLearn returns this same array, so
	 * changes made through it show here.
	 */
	private boolean[] isLearn = new boolean[40];	//学习状态数组
	private String customName2;				//用户自定义名称2
	
	public HomeApplianceKeyInfo(){}
	
	public HomeApplianceKeyInfo(String customName1,boolean[] isLearn,String customName2){
		this.customName1 = customName1;
		this.isLearn = isLearn;
		this.customName2 = customName2;
	}

	public String getCustomName1() {
		return customName1;
	}
	public String getCustomName2() {
		return customName2;
	}
	public boolean[] getIsLearn() {
		return isLearn;
	}
	public void setCustomName1(String customName1) {
		this.customName1 = customName1;
	}
	public void setCustomName2(String customName2) {
		this.customName2 = customName2;
	}
	public void setIsLearn(boolean[] isLearn) {
		this.isLearn = isLearn;
	}
}
