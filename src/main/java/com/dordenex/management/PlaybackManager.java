/*
 * Drives recorded-video playback for one camera uid through ChannelManagement and plays its audio
 * locally. playbackInit must run first, since it creates the shared CustomBuffer, the player
 * (built over that buffer with this object as its callback) and the encoder. SeekBitMapPlayBack
 * starts a seek, registers this object for buffer-count and clear-buffer callbacks, and installs
 * an audio callback that queues frames into the buffer. Echoed audio reaches the encoder through
 * AudioEchoData. playbackUninit releases these objects and unregisters the callbacks.
 */
package com.dordenex.management;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.calvanix.pushManager.ShouldClearBuffer;
import com.elneren.echo.AudioEchoResult;
import com.elneren.echo.AudioPlayerOrRecorder;
import com.elneren.echo.AudioRecordResult;
import com.elneren.echo.CustomBuffer;
import com.elneren.echo.CustomBufferData;
import com.elneren.echo.CustomBufferHead;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.getCountBack;
import com.sylato.calvanix.util.AudioEncoder;
import com.dordenex.callback.PlaybackImplement;
import com.dordenex.callback.iface.PlaybackInterface;
import com.dordenex.utils.LogHelper;

import java.util.Date;

public class PlaybackManager implements ShouldClearBuffer,AudioEchoResult, AudioRecordResult,getCountBack{
	private String uid;
	private static PlaybackManager manager = null; 
	private ChannelManagement mChannelManagement = ChannelManagement.getInstance();
	private static final int AUDIO_BUFFER_START_CODE     =        0x00FF00FF;
	AudioPlayerOrRecorder audioPlayer = null;
	static CustomBuffer AudioBuffer = null;
	private AudioEncoder audioEncoder = null;
	private boolean isPlayend;
	private PlaybackManager(){
		
	}
	/**
	 * Runs under the instance lock. Both null checks let it be called before playbackInit.
	 */
	private void StartEcho() {
		synchronized (this) {
			if (audioPlayer != null)
				audioPlayer.startPlay();
			if(AudioBuffer != null)
				AudioBuffer.clear();
		}
	}
	public synchronized static PlaybackManager getInstance(){
		
		if(manager==null){
			synchronized (PlaybackManager.class) {
				if(manager == null)
					manager = new PlaybackManager();
			}
		}
		return manager;
	}
	
	public void getTimelineBitmap(String uid,int time_start,int time_stop,byte recordType){
		
		ChannelManagement.getInstance().userIPCRecordBitmap(uid, time_start, time_stop, recordType);
	}
	public void getTimelineMonthBitmap(String uid,Date date){
		ChannelManagement.getInstance().getTimelineMonthBitmap(uid, date);
	}
	public void playbackInit( Context c){
		AudioBuffer = CustomBuffer.getInstance();
		audioPlayer = AudioPlayerOrRecorder.getInstance(AudioBuffer, this, c);
		audioEncoder = new AudioEncoder(this);
		StartEcho();
	}
	/**
	 * Empties the buffer before the player stops. It then unregisters all three callbacks so later
	 * device events no longer reach this object.
	 */
	public void playbackUninit(){
		if (AudioBuffer != null) {
			AudioBuffer.clear();
			AudioBuffer = null;
		}
		if(audioPlayer !=null){
			audioPlayer.stopPlay();
			audioPlayer = null;
		}
		if (audioEncoder != null) {
			audioEncoder.clearAllBuffer();
			audioEncoder.StopRecord();
			audioEncoder =null;
		}
		PlaybackImplement.getInstance().setmCallback(null);
		ChannelManagement.getInstance().setgetCountBack(null);
		ChannelManagement.getInstance().setShouldClearBufferBack(null);
	
	}
	
	/**
	 * Sends the stop-audio command, then waits 200 ms before it stops the audio thread. The lock
	 * keeps this from interleaving with the locked parts of startAudio and stopAudio.
	 */
	public void stopPlayback(String uid){
		mChannelManagement.StopAllPPPPLivestream(uid);
		synchronized (this) {
			mChannelManagement.PPPPStopAudio_CMD_Live(uid);
			SystemClock.sleep(200);
			mChannelManagement.PPPPStopAudioThread_Audio(uid);
		}
	}
	
	public void startAudio(final String uid){
		
		synchronized (this) {
			ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);
			
			// The start command is sent 300 ms after the audio thread starts. new Handler() needs
			// a Looper on the calling thread.
			new android.os.Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(uid);

				}
			}, 300);
			
		}
		
	}
	public void stopAudio(final String uid){
		
		synchronized (this) {
			ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(uid);
			// This is the reverse order of startAudio: the command stops first and the thread 300
			// ms later.
			new android.os.Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					ChannelManagement.getInstance().PPPPStopAudioThread_Audio(uid);
				}
			}, 300);
			
		}		
	}
	//暂停回放
	private void setPausePlay(){
		LogHelper.i("onTouch", "button_say.StartAudio setPausePlay");
		ChannelManagement.getInstance().PauseBitMapPlayPlayBack(uid, bPlayType);
	}
	//恢复回放
	private void setResumePlay(){
		LogHelper.i("onTouch", "button_say.StartAudio setResumePlay");
		ChannelManagement.getInstance().PauseBitMapResumePlayBack(uid, bPlayType);
	}
	int pauseCount = 0;
	int dirCount = 0;
	//根据缓冲计数暂停或恢复回放，连续超过10次才切换
	@Override
	public void countback(int pause_Count) {
		if(pause_Count > 300){
			if(pause_Count>pauseCount){
				dirCount++;
				if(dirCount>10){
					pauseCount = pause_Count;
					dirCount = 0;
					
					if(!isPlayend)
						setPausePlay();
				}
			}
		}else if(pause_Count < 150){
			if(pause_Count<pauseCount){
				dirCount++;
				if(dirCount>10){
					pauseCount = pause_Count;
					dirCount = 0;
					
					if(!isPlayend)
						setResumePlay();
				}
			}
		}
	}
	byte bPlayType;
	/**跳转到指定位置播放录像**/
	public void SeekBitMapPlayBack(final String uid,int startIndex,long stopIndex,int playRecordIndex,byte Playtype ){
		this.uid = uid;
		bPlayType = (byte)(Playtype&0xff);
		mChannelManagement.SeekBitMapPlayBack(uid, startIndex, stopIndex, (byte)(playRecordIndex&0xff),bPlayType);
		ChannelManagement.getInstance().setgetCountBack(this);
		ChannelManagement.getInstance().setShouldClearBufferBack(this);

		StartEcho();
		AudioBuffer.clear();
		audioPlayer.startPlay();
		ChannelManagement.getInstance().PPPPStartAudio_Thread(uid);

		PlaybackImplement.getInstance().setmCallback(new PlaybackInterface() {

			@Override
			public void callBackAudioData(byte[] data, int len,int codec_id,long timeTick) {

				// The player is read once, since playbackUninit may clear the field on another
				// thread.
				AudioPlayerOrRecorder player = audioPlayer;
				if (player == null || !player.isAudioPlaying() ) {
					return;
				}
				if (AudioBuffer == null || !player.isAudioPlaying())
					return;
				// Each frame is wrapped with its length, time tick and the start code before it is
				// queued.
				CustomBufferHead head = new CustomBufferHead();
				CustomBufferData bufferData = new CustomBufferData();
				head.length = len;
				head.time = timeTick;
				head.startCode = AUDIO_BUFFER_START_CODE;
				bufferData.head = head;
				bufferData.bytes = data;
				AudioBuffer.add(bufferData);
				
			}
		});
	}
	@Override
	public void AudioRecordData(byte[] data, int len) {
	}
	@Override
	public void AudioEchoData(byte[] data, int len) {
		if(audioEncoder==null){
			Log.v("main", "audioEncoder ==null");
			audioEncoder = new AudioEncoder(this);
			return ;
		}	
		audioEncoder.callBackAudioData(data, len);
	}
	@Override
	public void shouldClearBuffer() {
		LogHelper.i("AudioBuffer", "shouldClearBuffer.AudioBuffer.ClearAll");
		if(AudioBuffer !=null){
			AudioBuffer.clear();
		}
	}
	@Override
	public void PlayDataTime(long timeTick) {
		MyCamera tempCamera = ChannelManagement.getInstance().getexistCamera(uid);
		Log.v("main", "PlayDataTime  timetick =  " +timeTick);

		if(tempCamera!=null){
			tempCamera.setTimeTick(timeTick);
		}
		
	}
}
