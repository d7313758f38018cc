/*
 * Process-wide relay that implements UserInfoInterface by forwarding each event to one listener
 * set through setCallback. While no listener is set, events are dropped, and only
 * onSmartUserInfoStatus logs the drop. A new listener replaces the previous one, and the static
 * logEnabled flag gates most of the debug output.
 */
package com.calvanix.bean;

import com.calvanix.callback.UserInfoInterface;
import com.dordenex.utils.LogHelper;

public class UserInfoCallbackManager implements UserInfoInterface {

	private static UserInfoCallbackManager instance;
	
	public static boolean logEnabled = true;
	
	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized UserInfoCallbackManager getInstance() {
		if (instance == null) {
			synchronized (UserInfoCallbackManager.class) {
				if (instance == null) {
					instance = new UserInfoCallbackManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Stays null until setCallback runs; it is the only listener and is held until it is replaced.
	 */
	private UserInfoInterface callback = null;

	/**
	 * Returns the field as it is, null included.
	 */
	public UserInfoInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	@Override
	public void onUserSynced(boolean code) {
		UserInfoInterface c = getCallback();
		// Each handler reads the listener once into c, so a concurrent setCallback cannot swap it
		// between the null check and the call.
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(),
						"回调 qrCodeTimeOut = " + code);
			}
			// This handler logs before forwarding, so the line appears even if the listener
			// throws.
			c.onUserSynced(code);
		}
	}

	@Override
	public void onSmartUserInfo(SmartHomeUserInfo smartHomeUserInfo) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 applyforLoginbackSHUI");
			}
			c.onSmartUserInfo(smartHomeUserInfo);

		}
	}



	@Override
	public void onUserNameSet(String code) {

		UserInfoInterface c = getCallback();
		if (c != null) {
			// This method and onTempUserRemoved forward first and log afterwards, so a listener
			// that throws skips their log line.
			c.onUserNameSet(code);
			if (logEnabled) {
				LogHelper.tipOutPut(getClass().getSimpleName(),
						"临时Code = " + code);
			}

		}
	}

	@Override
	public void onUserStatus(boolean code) {

		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 delUserback");
			}
			c.onUserStatus(code);
		}
	}

	@Override
	public void onTempUserRemoved(tempUser code1) {

		UserInfoInterface c = getCallback();
		if (c != null) {
			// With logging on, code1 must be non-null, because its user name is read for the log
			// after forwarding.
			c.onTempUserRemoved(code1);
			if (logEnabled) {
				LogHelper.tipOutPut(getClass().getSimpleName(),
						"临时登录帐号 = " + code1.getUserName());
			}
		}
	}

	@Override
	public void onTempUser(tempUser code) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 createTempUserback");
			}
			c.onTempUser(code);

		}
	}

	@Override
	public void onUserEnabled(boolean code) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 createUserback");
			}
			c.onUserEnabled(code);
		}
	}

	@Override
	public void onUserLoggedIn() {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 newUserLoginSuccess");
			}
			c.onUserLoggedIn();
		}
	}

	@Override
	public void onUserFlag(boolean code) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 editUserback");
			}
			c.onUserFlag(code);

		}
	}

	@Override
	public void onUserLoggedOut() {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 applicationCovered");
			}
			c.onUserLoggedOut();
		}
	}

	@Override
	public void onUserDisabled(boolean code) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 applyforLoginback");
			}
			c.onUserDisabled(code);
		}
	}

	@Override
	public void onUserReset(boolean code) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 exitUser = " + code);
			}
			c.onUserReset(code);
		}
	}

	/**
	 * Passing null detaches the listener, after which every event is dropped.
	 */
	public void setCallback(UserInfoInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onSmartUserInfoStatus(SmartHomeUserInfo smartHomeUserInfo,
			boolean flag) {
		UserInfoInterface c = getCallback();
		if (c != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getUserListback");
			}
			c.onSmartUserInfoStatus(smartHomeUserInfo, flag);
		} else {
			
			// This log runs even when logEnabled is false.
			LogHelper.d(getClass().getSimpleName(), "回调 getUserListback is null");
		}

	}

	
}
