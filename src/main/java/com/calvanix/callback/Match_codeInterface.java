package com.calvanix.callback;

import com.calvanix.bean.sSensorMatchCodeInfoType;

/**
 * Matching lifecycle: start, each matched sensor, then finished, and finally stop.
 */
public interface Match_codeInterface {
	/** 开始对码 */
	void onMatchStart();

	/** 停止对码 */
	void onMatchStop();

	/**
	 * 获取到对码信息
	 *
	 * @param code
	 */
	void onMatchSensor(sSensorMatchCodeInfoType code);

	/**
	 * 对码结束
	 *
	 * @param code
	 */
	void onMatchFinished(sSensorMatchCodeInfoType code);

}
