/*
 * Starts and stops live video, audio and talk for a device through ChannelManagement, with an NVR
 * variant for video. Starting and stopping audio are each two-step sequences with a 300 ms pause
 * between the steps. Start runs the thread step and then the command; stop reverses this, running
 * the command and then the thread step.
 */
package com.dordenex.management;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;

public class LiveAboutManager {
	private ChannelManagement mChannelManagement;
	
	private static LiveAboutManager manager;
	
	private LiveAboutManager() {
		mChannelManagement = ChannelManagement.getInstance();
	}
	
	public static synchronized LiveAboutManager getInstance() {
		if(manager == null) {
			synchronized(LiveAboutManager.class) {
				manager = new LiveAboutManager();
			}
		}
		return manager;
	}
	
	/**
	 * This is the same call as playLive: the clarity value is passed to StartPPPPLivestream in the
	 * stream-number position.
	 */
	public void setClarity(String uid, int clarity) {
		ChannelManagement.getInstance().StartPPPPLivestream(uid, clarity);
	}
	
	public void setClarityPlus(String uid, int clarity, boolean isNVR) {
		if(isNVR) {
			ChannelManagement.getInstance().StartPPPPLivestreamFromNvr(uid, clarity);
		} else {
			ChannelManagement.getInstance().StartPPPPLivestream(uid, clarity);
		}
	}
	
	public void steeringControl(String uid, int direction) {
		ChannelManagement.getInstance().setPPPPPTZControl(uid, direction);
	}
	
	public void playLive(String uid, int streamNumber) {
		mChannelManagement.StartPPPPLivestream(uid, streamNumber);
	}
	
	/**
	 * Stops the single stream first, then all streams for the UID.
	 */
	public void stopLive(String uid) {
		mChannelManagement.StopPPPPLivestream(uid);
		
		mChannelManagement.StopAllPPPPLivestream(uid);
	}
	
	public void startAudio(String uid){
		// The instance lock keeps two startAudio calls from interleaving their thread and command
		// steps; stopAudio takes no lock.
		synchronized (this) {
			ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
			SystemClock.sleep(300);
			ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(uid);
		}
	}

	public void stopAudio(String uid){
		ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(uid);
		SystemClock.sleep(300);
		ChannelManagement.getInstance().PPPPStopAudioThread_Audio(uid);
	}
	
	public void playNVRLive(String uid, int streamNumber) {
		mChannelManagement.StartPPPPLivestreamFromNvr(uid, streamNumber);
	}
	
	public void startTalk(String mUID){
		ChannelManagement.getInstance().PPPPStartTalk(mUID);
	}
	
	public void stopTalk(String mUID){
		ChannelManagement.getInstance().PPPPStopTalk(mUID);
	}
}
