/*
 * Audio receive loop for one AV channel. It polls the P2P layer for audio frames and copies each
 * one into a frame of its own length. Each frame goes to the two play listeners, to the playback
 * singleton and, while a recording is being saved, to the record helper. The loop runs only while
 * the camera's listening flag stays true, so stopListening can end it through stopThread or
 * through that flag.
 */
package com.tutk.IOTC;

import com.dordenex.callback.PlaybackImplement;
import com.dordenex.utils.LogHelper;

/**
 * Receives the device's audio frames while the camera is listening and hands them to the
 * listeners and the playback audio callback.
 */
class Camera$ThreadRecvAudio extends Thread {
   final Camera camera;
   private final Camera$AVChannel channel;
   private volatile boolean running;

   public Camera$ThreadRecvAudio(Camera camera, Camera$AVChannel channel) {
      this.camera = camera;
      this.channel = channel;
   }

   public void stopThread() {
      running = false;
   }

   @Override
   public void run() {
      running = true;
      byte[] buf = new byte[4096];
      byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];
      int[] frameNo = new int[1];
      // There are three ways out: stopThread, the camera's listening flag going false, or an
      // interrupt. sleepQuietly turns an interrupt during a pause into running = false.
      while (running && camera.listening && !Thread.interrupted()) {
         // Until the session and the channel's AV client exist there is nothing to read, so the
         // loop waits 50 ms and checks again.
         if (camera.mSID < 0 || channel.getAVIndex() < 0) {
            sleepQuietly(50L);
            continue;
         }
         int len = camera.ubia_UBICAVAPIs.avRecvAudioData(channel.getAVIndex(), buf, buf.length, frameInfo, frameInfo.length, frameNo);
         // Zero or a negative code means no frame this time, and the 10 ms pause keeps the loop
         // from spinning.
         if (len <= 0) {
            sleepQuietly(10L);
            continue;
         }
         // buf is reused on every call, so each frame needs its own copy of exactly len bytes
         // before it leaves this thread.
         byte[] data = new byte[len];
         System.arraycopy(buf, 0, data, 0, len);
         AVFrame frame = new AVFrame(frameNo[0], (byte) 0, frameInfo, data, len);
         if (camera.mIOTCListeners != null) {
            camera.mIOTCListeners.onAudioData(data, len, frame.getCodecId(), channel.getChannel());
         }
         if (camera.MainListeners != null) {
            camera.MainListeners.onAudioData(data, len, frame.getCodecId(), channel.getChannel());
         }
         PlaybackImplement.getInstance().callBackAudioData(data, len, frame.getCodecId(), frame.getTimeStamp());
         // recodeHelperIfSet never creates a helper, so audio is saved only if a helper was
         // already set or made through getRecodeHelper.
         com.mp4.RecordHelper helper = camera.recodeHelperIfSet();
         if (helper != null && helper.isSavingVideo()) {
            helper.saveAudioFrame(frame);
         }
      }
      LogHelper.i("IOTCamera", "===ThreadRecvAudio exit===");
   }

   private void sleepQuietly(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         running = false;
      }
   }
}
