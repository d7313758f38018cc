/*
 * Holds one disk's status, capacity, free space and enabled flag; enabled can be set from a
 * boolean or from an integer code.
 */
package com.sylato.calvanix.bean;

public class NvrDiskInfo {
	int status;
	int capacity;
	int freeSpace;
	boolean enabled;
	/**
	 * Only the value 1 enables; 0, 2 or -1 all give false.
	 */
	public void setEnabled(int enabled){
		this.enabled = enabled == 1?true:false;
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	public boolean getEnabled(){
		return enabled;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCapacity() {
		return capacity;
	}
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	public int getFreeSpace() {
		return freeSpace;
	}
	public void setFreeSpace(int freeSpace) {
		this.freeSpace = freeSpace;
	}
	
	
}
