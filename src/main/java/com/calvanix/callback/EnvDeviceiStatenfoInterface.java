/*
 * Delivers environment readings as an Env_Info together with a success flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.Env_Info;

/**
 * 获取传感器的环境信息。
 */
public interface EnvDeviceiStatenfoInterface {

	void onEnvInfo(Env_Info devInfo, boolean success);

}
