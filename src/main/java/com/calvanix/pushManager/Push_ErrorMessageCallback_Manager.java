/*
 * Filters error codes and forwards only the negative ones to a single listener registered on the
 * shared object. When a listener is present and logging is on, every code is logged. Zero and
 * positive codes stop after that.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_ErrorMessageInterface;
import com.dordenex.utils.LogHelper;

public class Push_ErrorMessageCallback_Manager implements Push_ErrorMessageInterface {
	private static Push_ErrorMessageCallback_Manager instance = null;
	private Push_ErrorMessageInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_ErrorMessageCallback_Manager getInstance() {
		synchronized (Push_ErrorMessageCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_ErrorMessageCallback_Manager.class) {
					instance = new Push_ErrorMessageCallback_Manager();
				}
			}
			return instance;
		}
	}

	public Push_ErrorMessageInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_ErrorMessageInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorMessage(int errorCode) {
		// The listener is read once, so the check and the forwarding call refer to the same
		// object.
		Push_ErrorMessageInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_ErrorMessage "+
					"ErrorCode= "+errorCode );
			}
			// only negative codes are forwarded
			if(errorCode >= 0){
				// For example, -3 goes on to the listener, while 0 or 7 end here after the log
				// line has already run.
				return;
			}else{
				pushcallback.onErrorMessage(errorCode);
			}
			
		}
		
	}

}
