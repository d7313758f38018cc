/*
 * Asks the implementer to refresh, either plainly or with an int code.
 */
package com.calvanix.callback;

public interface ChangeUiCallBack{
	 void onRefresh();

	//设备掉线状态veriKeyCode
	 void onRefreshWithCode(int veriKeyCode);



}
