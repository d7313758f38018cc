/*
 * Plays queued audio frames and captures microphone audio in one background loop, at 8 kHz mono
 * 16-bit PCM. getInstance returns one shared object: the first call builds the track and recorder,
 * and later calls rebind the queue, callback and context. startPlay launches AudioPlayThread,
 * which takes a frame from the CustomBuffer, writes it to the AudioTrack, reads 160 microphone
 * samples and passes them as bytes to the AudioEchoResult. stopPlay clears the shared audioPlaying
 * flag, waits for the thread, then releases the track and recorder; destroy also drops the shared
 * instance.
 */
package com.elneren.echo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioPlayerOrRecorder {
	/**
	 * Queue of frames to play; the play thread polls it once per loop pass.
	 */
	CustomBuffer buffer = null;
	/**
	 * Loop condition of the play thread; startPlay and stopPlay set it under the instance lock.
	 */
	boolean audioPlaying = false;
	private Thread playThread = null;
	AudioTrack audioTrack = null;
	private int minBufferSize = 0;
	AudioRecord audioRecord = null;
	short[] recordBuffer = null;
	AudioEchoResult echoResult;
	private AudioManager audioManager;
	private int maxVolume; // 媒体最大音量
	boolean debug;
	private static AudioPlayerOrRecorder instance = null;
	private int mode;

	/**
	 * Only the first call runs the constructor, with mode 0. Later calls keep the instance, mode
	 * and debug flag, and call reconfigure, so a track or recorder that is still initialised is
	 * reused.
	 */
	public static AudioPlayerOrRecorder getInstance(CustomBuffer buff,
			AudioEchoResult result, Context context) {
		if (instance == null) {
			instance = new AudioPlayerOrRecorder(buff, result, context, 0);
		} else {
			instance.reconfigure(buff, result, context);
		}
		return instance;
	}

	public AudioPlayerOrRecorder(CustomBuffer buffer, AudioEchoResult result,
			Context context, int mode) {
		this.mode = mode;
		this.buffer = buffer;
		this.echoResult = result;
		// 初始化音量，超过最大音量的 3/5 时降到 3/5
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (audioManager != null) {
			// Integer division sets the cap: a maximum of 15 gives 15 / 5 * 3 = 9, but a maximum
			// of 7 gives 7 / 5 * 3 = 3, not 4. The volume is only lowered here, never raised.
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > maxVolume / 5 * 3) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume / 5 * 3, 0);
			}
		}
		// 初始化播放，录音环境
		initAudioTrack();
		initAudioRecord();
		debug = false;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * stopPlay joins the thread before the track is released here, so the loop is not writing
	 * during the release. Clearing instance makes the next getInstance build a fresh object.
	 */
	public void destroy() {
		stopPlay();
		synchronized (this) {
			if (audioTrack != null) {
				audioTrack.release();
				audioTrack = null;
			}
			releaseRecord();
		}
		instance = null;
	}

	public void reconfigure(CustomBuffer buffer, AudioEchoResult result,
			Context context) {
		this.buffer = buffer;
		this.echoResult = result;

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (audioManager != null) {
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > maxVolume / 5 * 3) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume / 5 * 3, 0);
			}
		}
		initAudioTrack();
		initAudioRecord();
	}

	public boolean isAudioPlaying() {
		if (debug) {
			Log.d("tag", "isAudioPlaying:" + audioPlaying);
		}
		return audioPlaying;
	}

	public boolean startPlay() {
		if (debug) {
			Log.d("tag", "AudioPlayStart");
		}
		// The check and the flag set share one lock with stopPlay, so two concurrent calls cannot
		// start two threads.
		synchronized (this) {
			if (audioPlaying) {
				return true;
			}

			audioPlaying = true;
			playThread = new Thread(new AudioPlayThread(this));
			playThread.start();
			return true;
		}
	}

	private boolean initAudioTrack() {
		// 根据采样率，采样精度，单双声道来得到frame的大小。
		int mMinBufSize = AudioTrack.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		System.out.println("--audio, mMinBufSize=" + mMinBufSize);

		// 获取缓冲区大小失败
		if (mMinBufSize == AudioTrack.ERROR_BAD_VALUE
				|| mMinBufSize == AudioTrack.ERROR) {
			return false;
		}

		// An initialized track is kept and keeps playing.
		if (audioTrack != null) {
			if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
				return true;
			}
			audioTrack.release();
			audioTrack = null;
		}

		try {
			// The buffer is twice the reported minimum. The track starts playing at once, so it
			// sounds whatever the thread writes.
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, mMinBufSize * 2,
					AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		try {
			audioTrack.play();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private boolean initAudioRecord() {
		if (audioRecord != null) {
			// A recorder that exists and is not uninitialised is kept as is, together with its
			// recordBuffer; otherwise it is released and rebuilt.
			if (getRecordState() != AudioRecord.STATE_UNINITIALIZED) {
				return true;
			}
		}

		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		// 得到缓冲区字节大小
		minBufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// 实例化录音对象
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		// 若为空
		if (audioRecord == null) {
			return false;
		}
		// Recording starts here, before any play thread runs, so the loop can read on its first
		// pass.
		audioRecord.startRecording();
		// 320 / 2 gives 160 samples, which is 20 ms at 8000 samples per second; the loop reads
		// exactly this many per pass.
		recordBuffer = new short[(int) 320 / 2];
		return true;
	}

	public void stopPlay() {
		if (debug) {
			Log.d("tag", "AudioPlayStop");
		}
		synchronized (this) {
			// With no running thread the call returns at once, so calling it again after a stop
			// does nothing.
			if (!audioPlaying || playThread == null) {
				return;
			}
			audioPlaying = false;
			try {
				// Joining inside the lock works because the play thread never takes this lock.
				// After the join, the track and recorder can be released while the loop is no
				// longer using them.
				playThread.join();
			} catch (Exception e) {
			}
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
			playThread = null;
			// After this, both audioTrack and audioRecord are null until reconfigure or a new
			// instance initialises them again.
			releaseRecord();
		}
	}

	private void releaseRecord() {
		if (debug) {
			Log.d("tag", "releaseRecord");
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}

	/**
	 * Returns STATE_UNINITIALIZED when no recorder exists, so callers need no null check.
	 */
	public int getRecordState() {
		if (audioRecord != null) {
			return audioRecord.getState();
		}
		return AudioRecord.STATE_UNINITIALIZED;
	}

	/**
	 * Runs on the thread that startPlay starts; it reads the owner's fields directly and takes no
	 * lock.
	 */
	static class AudioPlayThread
	  implements Runnable
	{
	  final AudioPlayerOrRecorder recorder;

	  AudioPlayThread(AudioPlayerOrRecorder recorder)
	  {
	    this.recorder = recorder;
	  }

	  public void run()
	  {
		  while (recorder.audioPlaying)
	      {
	      int readsize = 0;
	      // poll returns null on an empty queue; playback is then skipped, but the microphone is
	      // still read.
	      CustomBufferData data = recorder.buffer.poll();
	      if (data != null)
	      {
	        recorder.audioTrack.write(data.bytes, 0, data.head.length);

	        if (recorder.echoResult != null)
	        {
	        	recorder.echoResult.PlayDataTime(data.head.time);
	        }
	      }
	      // State 1 is AudioRecord.STATE_INITIALIZED. With no usable recorder, readsize stays 0
	      // and the check below ends the thread.
	      if ((recorder.audioRecord != null) && (recorder.audioRecord.getState() == 1))
	      {
	        readsize = recorder.audioRecord.read(recorder.recordBuffer, 0, (int)640 / 2 / 2);
	      }
	      if (readsize == 0) {
	        return;
	      }
	      // Copies the 160 samples so the callback gets its own array rather than the shared
	      // recordBuffer.
	      final short[] out1 = new short[160];
	      System.arraycopy(recorder.recordBuffer, 0, out1, 0, 160);

	      if (recorder.debug){
	    	  Log.d("", "SHIXEcho.DataEcho ==== start ");
	      }
	      if (recorder.debug){
	    	  Log.d("", "SHIXEcho.DataEcho ==== end ");
	      }
	        if (recorder.debug) {
	        	Log.d("", ("AudioRecordData ==== out1.len: " + out1.length));
	        }
        
	        // When a frame was played, the callback gets the copy as bytes, so 160 samples become
	        // 320 bytes. Without a frame, it gets the shared buffer converted directly, with a
	        // fixed length of 640 / 2 = 320.
	        if (data != null)
	        {
	          if (recorder.echoResult != null){
	        	  recorder.echoResult.AudioEchoData(
	        			  BytesTransUtil.getInstance().shortsToBytes(out1), 
	        			  BytesTransUtil.getInstance().shortsToBytes(out1).length);
	          }
	        }
	        else if (recorder.echoResult != null)
	        {
	        	recorder.echoResult.AudioEchoData(BytesTransUtil.getInstance().shortsToBytes(recorder.recordBuffer), 640 / 2);
	        }
	    }
	    if (recorder.debug)
	    {
	      Log.d("tag", "stop/release Audio");
	    }
	  }
	}
}
