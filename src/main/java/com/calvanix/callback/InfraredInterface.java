/*
 * Single callback that carries an int infrared code, with its meaning left to the implementer.
 */
package com.calvanix.callback;

public interface InfraredInterface {

	/**
	* 主机传递的红外遥控的命令，
	*/
	void onInfraredCode(int value);

}
