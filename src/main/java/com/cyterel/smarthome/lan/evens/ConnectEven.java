/*
 * Holds one boolean connect flag, set in the constructor and changeable through setConnect.
 */
package com.cyterel.smarthome.lan.evens;


public class ConnectEven {

	private boolean connect;

	public ConnectEven(boolean connect) {
		this.connect = connect;
	}

	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

}
