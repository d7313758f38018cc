/*
 * Plays queued sample frames and records the microphone in step. Each recorded block and the frame
 * just played go to SHIXEcho.DataEcho, and its 160-sample output goes to an AudioEchoShortResult.
 * The constructor opens and configures SHIXEcho and sets the music volume, while the track and
 * recorder are built inside the play thread. startPlay starts AudioPlayThread and sets playing to
 * true; stopPlay clears the flag, waits for the thread, and releaseRecord then frees the recorder
 * and calls SHIXEcho.Reset.
 */
package com.elneren.echo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioPlayerOrRecorderShort
{
  CustomBuffer buffer = null;
  boolean playing = false;
  private Thread playThread = null;
  AudioTrack audioTrack = null;
  private int minBufferSize = 0;
  AudioRecord audioRecord = null;
  short[] recordBuffer = null;
  AudioEchoShortResult echoResult;
  AudioManager audioManager;
  int maxVolume;
  boolean debug;

  public AudioPlayerOrRecorderShort(CustomBuffer buffer, AudioEchoShortResult result, Context context)
  {
    this.buffer = buffer;
    this.echoResult = result;
    SHIXEcho.open(0);
    SHIXEcho.openInit(160, 4000, 8000);
    this.audioManager = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
    this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Sets the music volume to 3/5 of the maximum whatever its current level, using integer
    // division: a maximum of 15 gives 9.
    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.maxVolume / 5 * 3, 0);
    this.debug = false;
  }

  public boolean isPlaying()
  {
    return this.playing;
  }

  public boolean startPlay()
  {
    synchronized (this)
    {
      if (this.playing)
      {
        return true;
      }

      this.playing = true;
      // A thread is created only when none exists. stopPlay nulls playThread after joining, so a
      // later startPlay builds a new one.
      if (this.playThread == null)
      {
        this.playThread = new Thread(new AudioPlayThread(this));
        this.playThread.start();
      }

      return true;
    }
  }

  public void stopPlay()
  {
    synchronized (this)
    {
      if ((!this.playing) || (this.playThread == null))
      {
        return;
      }

      this.playing = false;
      try
      {
        // The thread leaves its loop once it sees playing false, then stops and releases the track
        // itself, so stopPlay only has to release the recorder.
        this.playThread.join();
      }
      catch (Exception e)
      {
      }

      this.playThread = null;
      releaseRecord();
    }
  }

  public void releaseRecord()
  {
    if (this.debug)
    {
        Log.d("tag", "releaseRecord");
    }
    if (this.audioRecord != null)
    {
      this.audioRecord.release();
      this.audioRecord = null;
    }
    SHIXEcho.Reset();
  }

  public boolean initAudioTrack()
  {
    int mMinBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (this.debug)
    {
    	System.out.println("--audio, mMinBufSize=" + mMinBufSize);
    }

    // -2 and -1 are AudioTrack.ERROR_BAD_VALUE and AudioTrack.ERROR.
    if ((mMinBufSize == -2) || (mMinBufSize == -1))
    {
      return false;
    }
    try
    {
      // The buffer is twice the reported minimum, and play() starts the track at once.
      this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize * 2, AudioTrack.MODE_STREAM);
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      return false;
    }
    try
    {
      this.audioTrack.play();
    }
    catch (Exception e)
    {
      return false;
    }

    return true;
  }

  public boolean initAudioRecord()
  {
    this.minBufferSize = AudioRecord.getMinBufferSize(8000,
			AudioFormat.CHANNEL_CONFIGURATION_MONO,
			AudioFormat.ENCODING_PCM_16BIT);
	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
			AudioFormat.CHANNEL_CONFIGURATION_MONO,
			AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
    if (this.audioRecord == null)
    {
      return false;
    }

    // Recording does not start here; the play thread calls startRecording after both init calls
    // succeed.
    this.recordBuffer = new short[this.minBufferSize];
    return true;
  }

  /**
   * Receives the processed output array and the sample count, which is 160 in the loop.
   */
  public abstract interface AudioEchoShortResult
  {
    public abstract void onEchoData(short[] data, int length);
  }

  static class AudioPlayThread
    implements Runnable
  {
    final AudioPlayerOrRecorderShort player;

    AudioPlayThread(AudioPlayerOrRecorderShort player)
    {
      this.player = player;
    }

    public void run()
    {
      // Both devices are created on this thread, track first, and recording starts only after both
      // succeed.
      if (!this.player.initAudioTrack())
      {
        return;
      }

      if (!this.player.initAudioRecord())
      {
        return;
      }

      this.player.audioRecord.startRecording();
      while (this.player.playing)
      {
        // The volume is reapplied on every pass, so any change made elsewhere is reset to 3/5 of
        // the maximum while playing.
        if ((this.player.audioManager != null) && (this.player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != this.player.maxVolume / 5 * 3))
        {
          this.player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.player.maxVolume / 5 * 3, 0);
        }

        CustomBufferData data = this.player.buffer.poll();
        if (data != null)
        {
          // Each sample takes two bytes, so head.length samples are written as head.length * 2
          // bytes; for example, 160 samples become 320 bytes.
          this.player.audioTrack.write(BytesTransUtil.getInstance().shortsToBytes(data.shorts), 0, data.head.length * 2);
          // 640 / 2 / 2 requests 160 samples, the same 160 given to openInit and the length of
          // out1.
          int readsize = this.player.audioRecord.read(this.player.recordBuffer, 0, (int)640 / 2 / 2);
          if (readsize == 0)
          {
            return;
          }
          final short[] out1 = new short[160];
          if (this.player.debug){
          	Log.d("", "SHIXEcho.DataEcho ==== start ");
          }
          // The recorded samples go first, the played frame second, and out1 receives the result.
          // The microphone is read only after a frame was written, so each read pairs with one
          // played frame.
          SHIXEcho.DataEcho(this.player.recordBuffer, data.shorts, out1, 2);
          if (this.player.debug){
          	Log.d("", "SHIXEcho.DataEcho ==== end ");
          }
          if (this.player.debug){
          	Log.d("", ("AudioRecordData ==== out1.len: " + out1.length));
          }
        
          if (this.player.echoResult != null)
          {
          	this.player.echoResult.onEchoData(out1, 640 / 2 / 2);
          }
        }
        else
        {
          // With an empty queue the loop waits 10 ms instead of spinning; an interrupt stops the
          // track and ends the thread.
          try
          {
            Thread.sleep(10);
          }
          catch (Exception e)
          {
            this.player.audioTrack.stop();
            return;
          }
        }
      }

      if (this.player.debug)
      {
        Log.d("tag", "stop/release Audio");
      }
      // The recorder is only stopped here; releaseRecord in stopPlay frees it after the join.
      this.player.audioTrack.stop();
      this.player.audioTrack.release();
      this.player.audioTrack = null;
      this.player.audioRecord.stop();
    }
  }
}
