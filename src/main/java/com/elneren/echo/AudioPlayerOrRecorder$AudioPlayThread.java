package com.elneren.echo;

import android.util.Log;

/**
 * Each pass plays at most one queued frame, then reads 160 microphone samples.
 */
class AudioPlayerOrRecorder$AudioPlayThread
  implements Runnable
{
  final AudioPlayerOrRecorder recorder;

  AudioPlayerOrRecorder$AudioPlayThread(AudioPlayerOrRecorder recorder)
  {
    this.recorder = recorder;
  }

  public void run()
  {
	  while (recorder.audioPlaying)
      {
      int readsize = 0;
      CustomBufferData data = recorder.buffer.poll();
      if (data != null)
      {
        recorder.audioTrack.write(data.bytes, 0, data.head.length);

        if (recorder.echoResult != null)
        {
        	recorder.echoResult.PlayDataTime(data.head.time);
        }
      }
      // State 1 is AudioRecord.STATE_INITIALIZED, and 640 / 2 / 2 = 160 samples.
      if ((recorder.audioRecord != null) && (recorder.audioRecord.getState() == 1))
      {
        readsize = recorder.audioRecord.read(recorder.recordBuffer, 0, (int)640 / 2 / 2);
      }
      // A zero read ends the thread, including when no record is initialized. audioPlaying stays
      // true until stopPlay.
      if (readsize == 0) {
        return;
      }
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
        
        // With a frame played, out1 is reported. Otherwise the raw microphone frame goes out with
        // length 640 / 2 = 320.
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
