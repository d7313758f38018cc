/*
 * Relays sensor match-code events to an optional listener and also reports each event to the
 * shared MatchCodeImplement object. The listener call comes first and is skipped when none is set.
 * The MatchCodeImplement call always runs, so that side receives every event whether or not a
 * listener is registered. For found or matched sensors, fields of the sSensorMatchCodeInfoType are
 * copied into a new MatchCodeDevice before it is handed on.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.sSensorMatchCodeInfoType;
import com.calvanix.callback.Match_codeInterface;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.callback.MatchCodeImplement;
import com.dordenex.utils.LogHelper;

public class PushMatchCode_Manager implements Match_codeInterface{
	private static PushMatchCode_Manager instance = null;
	private Match_codeInterface callback = null;
	public  static boolean logEnabled =  true;

	/**
	 * Private, so getInstance is the only way to obtain an object of this class from outside it.
	 */
	private PushMatchCode_Manager() {
	}

	public static PushMatchCode_Manager getInstance() {
		synchronized (PushMatchCode_Manager.class) {
			if (null == instance) {
				synchronized (PushMatchCode_Manager.class) {
					instance = new PushMatchCode_Manager();
				}
			}
			return instance;
		}
	}

	public Match_codeInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Match_codeInterface callback) {
		this.callback = callback;
	}
	@Override
	public void onMatchStart() {
		Match_codeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_MatchcodeSuccess");
			}
			pushcallback.onMatchStart();
			
		}
		// Runs whether or not a listener is registered, after any listener has been notified.
		MatchCodeImplement.getInstance().push_MatchcodeTimeout();
		
	}

	@Override
	public void onMatchStop() {
		Match_codeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_MatchcodeSuccess");
			}
			pushcallback.onMatchStop();
			
		}
		// Same order as onMatchStart: the listener first, then this call unconditionally.
		MatchCodeImplement.getInstance().push_MatchcodeInvalid();
		
	}

	

	@Override
	public void onMatchFinished(sSensorMatchCodeInfoType info) {
		Match_codeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_MatchcodeSuccess");
			}
			pushcallback.onMatchFinished(info);
			
		}
		// info must be non-null here even with no listener set, since its fields are read
		// unconditionally.
		MatchCodeDevice matchdevice = new MatchCodeDevice();
		matchdevice.setDeviceType(info.sensorType);
		matchdevice.setExistCount(info.flags);
		// signal needs at least two entries: index 1 feeds the receive strength and index 0 the
		// send strength.
		matchdevice.setRecvZibeeSignalStrength(info.signal[1]);
		matchdevice.setSendZibeeSignalStrength(info.signal[0]);
		// The name comes from converting the payload bytes with StringUtils.getStringFromByte.
		matchdevice.setAlreadyInSensorName(StringUtils.getStringFromByte(info.getPayload()));
		MatchCodeImplement.getInstance().push_MatchcodeExist(matchdevice);
		
	}

	@Override
	public void onMatchSensor(sSensorMatchCodeInfoType info) {
		Match_codeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_MatchcodeSuccess");
			}
			pushcallback.onMatchSensor(info);
			
		}
		MatchCodeDevice matchdevice = new MatchCodeDevice();
		matchdevice.setDeviceType(info.sensorType);
		matchdevice.setExistCount(info.flags);
		matchdevice.setRecvZibeeSignalStrength(info.signal[1]);
		matchdevice.setSendZibeeSignalStrength(info.signal[0]);
		matchdevice.setAlreadyInSensorName(StringUtils.getStringFromByte(info.getPayload()));
		// Unlike onMatchFinished, this method passes the same MatchCodeDevice object first to
		// push_MatchcodeExist and then to push_MatchcodeSuccess.
		MatchCodeImplement.getInstance().push_MatchcodeExist(matchdevice);
		MatchCodeImplement.getInstance().push_MatchcodeSuccess(matchdevice);
		
	}

}
