/*
 * Singleton relay for camera connection-state events: startClientCallback records the new state on
 * the matching camera from ChannelManagement and passes it to one registered listener. A state of
 * 10 is not forwarded; it triggers loginDevice for that uid instead. Events for unknown uids or
 * repeated states are dropped, and while no listener is set the camera's state is not updated at
 * all.
 */
package com.dordenex.callback;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.utils.LogHelper;

public class ConnectionImplement implements ConnectionInterface {
	private static ConnectionImplement manager;
	private ConnectionInterface mCallback = null;
	private int lastState = -1;
	
	public ConnectionInterface getCallback() {
		if(mCallback != null){
			return mCallback;
		}
		return null;
	}
	
	/**
	 * The null check and the creation both run under the class lock, so concurrent first calls
	 * share one instance.
	 */
	public static ConnectionImplement getInstance(){
		synchronized (ConnectionImplement.class) {
			if (manager == null) {
				manager = new ConnectionImplement();
			}
			return manager;
		}
	}
	private static  final String getLogInfo(String message) {
    	// Frame 0 is this method and frame 1 its caller, so index 2 names the caller's caller in
    	// the log line.
    	StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
        return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s", traceElement.getFileName(), traceElement.getMethodName(),
        		traceElement.getLineNumber(), Thread.currentThread().getId(), message);
    }
	/**
	 * 设置回调
	 * @param callback
	 */
	public void setmCallback(ConnectionInterface callback){
		mCallback = callback;
	}
	
	@Override
	public void startClientCallback(int connectState, String uid, boolean isCancelled, int result) {
		ConnectionInterface mCallback = getCallback();
		if(LogHelper.isLog){
			// Index 2 skips startClientCallback and its direct caller, so the logged file, method
			// and line are two frames further up.
			StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
	        String log = String.format("File:%s, Function:%s, Line:%d, ThreadId:%d ", 
	        		traceElement.getFileName(), traceElement.getMethodName(),
	        		traceElement.getLineNumber(), Thread.currentThread().getId());
	        LogHelper.d(log + "   startClientCallback   uid:" + uid + "    message:" + connectState + "   result:" + result);
		}
		if(null != mCallback){
			MyCamera camera = ChannelManagement.getInstance().getexistCamera(uid);
			if(camera !=  null){
				// Only a change of state is acted on, so a repeated report of the same state
				// reaches neither loginDevice nor the listener.
				if(camera.connectState!= connectState){
					// Stored before logging in or forwarding, so the same state reported again
					// during that work counts as a duplicate.
					camera.connectState= connectState;
					if(connectState == 10){
						ChannelManagement.getInstance().loginDevice(uid);
					} else {
						LogHelper.d("   startClientCallback   uid:" + uid + " >>>>>登录登陆"+ "   message:" + connectState + "   result:" + result);
						mCallback.startClientCallback(connectState, uid, isCancelled, result);
					}
				}
			}
		}
	}
}
