/*
 * Serializable holder for a preset's index, name, channel, position and enabled flag, with enabled
 * false until set.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class PresetInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int index ;
	private String name ;
	private int channel ;
	private int position ;
	private boolean enabled =  false;
	public String getName() {
		// Returns the name without leading or trailing whitespace; setName must run first, since
		// the field starts null and trim is called on it.
		return name.trim();
	}
	public void setIndex(int index ){
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getIndex() {
		return index;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public int getChannel() {
		return channel;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getPosition() {
		return position;
	}
	public boolean getEnabled() {
		return enabled;
	}
	
	
}
