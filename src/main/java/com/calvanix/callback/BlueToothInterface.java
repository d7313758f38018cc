/*
 * Reports a Bluetooth state change as a single success flag.
 */
package com.calvanix.callback;

public interface BlueToothInterface {
	 void onBlueToothState(boolean success);
}
