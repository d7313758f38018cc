/*
 * Serializable entry pairing a room device with a display order, enabled flag and name; entries
 * sort ascending by order.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class SceneMapString implements Serializable,Comparable{
	private static final long serialVersionUID = 1L;
	public RoomDeviceInfo roomDevice;
	public Integer order = 0;
	public boolean enabled = true;
	public String name= "";
	
	public int compareOrder(SceneMapString another) {
		// order must be non-null on both sides.
		int ret= order.compareTo(another.order);
		return ret;
	
	}

	@Override
	public int compareTo(Object another) {
		int ret= compareOrder((SceneMapString)another);
		return ret;
	}


	
}
