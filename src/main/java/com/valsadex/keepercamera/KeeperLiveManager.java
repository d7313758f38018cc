/*
 * Singleton facade over the SDK's live-view services. Each method forwards the uid and its
 * arguments to LiveAboutManager to start or stop video, audio and talk, change clarity or steer
 * the camera. setCallback installs the receiver of live events on the LiveAboutImplement
 * singleton.
 */
package com.valsadex.keepercamera;

import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.callback.iface.LiveAboutInterface;
import com.dordenex.management.LiveAboutManager;

public class KeeperLiveManager {
	private static KeeperLiveManager manager;
	private KeeperLiveManager() {
	}
	/**
	 * The whole method is synchronized, so concurrent first calls create one instance; the inner
	 * block also takes the LiveAboutManager class lock.
	 */
	public synchronized static KeeperLiveManager getInstance(){
		if(manager==null){
			synchronized (LiveAboutManager.class) {
				manager  = new KeeperLiveManager();
			}
		}
		return manager;
	}
	
	
	/**
	 * 开始播放实况
	 * @param uid uid
	 * @param quality 画质
	 */
	public void playLive(String uid,int quality) {
		LiveAboutManager.getInstance().playLive(uid, quality);
	}

	/**
	 * 停止播放实况
	 */
	public void stopLive(String uid) {
		LiveAboutManager.getInstance().stopLive(uid);
	}

	/**
	 * 开启音频
	 */
	public void startAudio(String uid) {
		LiveAboutManager.getInstance().startAudio(uid);
	}

	/**
	 * 停止音频
	 */
	public void stopAudio(String uid) {
		LiveAboutManager.getInstance().stopAudio(uid);
	}

	/**
	 * 开始对讲
	 */
	public void startTalk(String uid) {
		LiveAboutManager.getInstance().startTalk(uid);
	}

	/**
	 * 结束对讲
	 */
	public void stopTalk(String uid) {
		LiveAboutManager.getInstance().stopTalk(uid);
	}

	/**
	 * 设置实况视频的清晰度
	 * @param uid uid
	 * @param quality 画质
	 */
	public void setClarity(String uid,int quality) {
		LiveAboutManager.getInstance().setClarity(uid, quality);
	}

	/**
	 * 控制摄像机的方向调整
	 * @param uid uid
	 * @param direction 方向
	 * 									共八个方向上下左右以及上下左右的中间方向
	 */
	public void steeringControl(String uid,int direction) {
		// direction is passed unchecked; the eight AVIOCTRL_PTZ_ codes in
		// KeeperCameraLiveConstants run from 0x01 to 0x08.
		LiveAboutManager.getInstance().steeringControl(uid, direction);
	}

	public void setCallback(LiveAboutInterface liveAboutInterface) {
		LiveAboutImplement.getInstance().setmCallback(liveAboutInterface);
	}
}
