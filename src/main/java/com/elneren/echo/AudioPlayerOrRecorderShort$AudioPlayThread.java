package com.elneren.echo;

import android.media.AudioManager;
import android.util.Log;

class AudioPlayerOrRecorderShort$AudioPlayThread
  implements Runnable
{
  final AudioPlayerOrRecorderShort player;

  AudioPlayerOrRecorderShort$AudioPlayThread(AudioPlayerOrRecorderShort player)
  {
    this.player = player;
  }

  public void run()
  {
    // The track and record are built here. On failure the thread ends and playing stays true.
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
      if ((this.player.audioManager != null) && (this.player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != this.player.maxVolume / 5 * 3))
      {
        this.player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.player.maxVolume / 5 * 3, 0);
      }

      CustomBufferData data = this.player.buffer.poll();
      if (data != null)
      {
        // head.length counts shorts, so twice that many bytes are written: 160 shorts write 320
        // bytes.
        this.player.audioTrack.write(BytesTransUtil.getInstance().shortsToBytes(data.shorts), 0, data.head.length * 2);
        // Read only after a frame is played, so each microphone frame is paired with its speaker
        // frame for DataEcho.
        int readsize = this.player.audioRecord.read(this.player.recordBuffer, 0, (int)640 / 2 / 2);
        if (readsize == 0)
        {
          return;
        }
        final short[] out1 = new short[160];
        if (this.player.debug){
        	Log.d("", "SHIXEcho.DataEcho ==== start ");
        }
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
        try
        {
          // On an empty queue, wait 10 ms. An interrupt stops the track and ends the thread.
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
    this.player.audioTrack.stop();
    this.player.audioTrack.release();
    this.player.audioTrack = null;
    // The record is only stopped here. stopPlay releases it after joining.
    this.player.audioRecord.stop();
  }
}
