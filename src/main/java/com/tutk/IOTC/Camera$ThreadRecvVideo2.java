/*
 * Video receive loop for one AV channel. Each frame read from the P2P layer is copied to its own
 * array and appended to the channel's avFrameQueue for the decode thread. During a recording the
 * frame is also passed to a write thread. The loop keeps per-channel counters: bufferedFrames,
 * lostFrames and the frames-per-second figure written to both the channel and the camera.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;

/**
 * Receives video frames of the channel and queues them for Camera$ThreadDecodeVideo2. Every
 * second it stores the count of frames per second on the channel.
 */
class Camera$ThreadRecvVideo2 extends Thread {
   /**
    * The largest frame one read can hold; the buffer is allocated once per thread.
    */
   static final int MAX_BUF_SIZE = 3686400;
   final Camera camera;
   private final Camera$AVChannel channel;
   private volatile boolean running;

   public Camera$ThreadRecvVideo2(Camera camera, Camera$AVChannel channel) {
      this.camera = camera;
      this.channel = channel;
   }

   public void stopThread() {
      running = false;
   }

   @Override
   public void run() {
      running = true;
      byte[] buf = new byte[MAX_BUF_SIZE];
      byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];
      int[] frameNo = new int[1];
      // framesThisSecond counts good frames since secondStart; the two are reset together each
      // time a second has passed.
      int framesThisSecond = 0;
      long secondStart = System.currentTimeMillis();
      while (running && !Thread.interrupted()) {
         if (camera.mSID < 0 || channel.getAVIndex() < 0) {
            sleepQuietly(50L);
            continue;
         }
         int len = camera.ubia_UBICAVAPIs.avRecvFrameData(channel.getAVIndex(), buf, buf.length, frameInfo, frameInfo.length, frameNo);
         if (len > 0) {
            byte[] data = new byte[len];
            System.arraycopy(buf, 0, data, 0, len);
            AVFrame frame = new AVFrame(frameNo[0], (byte) 0, frameInfo, data, len);
            channel.avFrameQueue.addLast(frame);
            record(frameNo[0], frameInfo, data, len);
            // bufferedFrames mirrors the queue length right after this append.
            channel.bufferedFrames = channel.avFrameQueue.getCount();
            framesThisSecond++;
         } else if (len == -20014) {
            channel.lostFrames++;
         } else {
            sleepQuietly(10L);
         }
         long now = System.currentTimeMillis();
         // The check runs after every read, so a window can run past 1000 ms. For example, with 24
         // frames counted over 1030 ms, dispFrmPreSec becomes 24 and the next window starts at
         // that moment.
         if (now - secondStart >= 1000L) {
            channel.dispFrmPreSec = framesThisSecond;
            camera.nDispFrmPreSec = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
         }
      }
      LogHelper.i("IOTCamera", "===ThreadRecvVideo exit===");
   }

   /** While the camera records, a copy of the frame goes to the channel's file writer. */
   private void record(int no, byte[] frameInfo, byte[] data, int len) {
      com.mp4.RecordHelper helper = camera.recodeHelperIfSet();
      if (helper == null || !helper.isSavingVideo()) {
         return;
      }
      // The write thread is made on the first frame of a recording and then kept until stopChannel
      // stops it.
      if (channel.writeThread == null) {
         channel.writeThread = new Camera$ThreadWriteFile(camera);
         channel.writeThread.start();
      }
      // data.clone() gives the writer its own array, separate from the one already queued for
      // decoding.
      channel.writeThread.add(new AVFrame(no, (byte) 0, frameInfo, data.clone(), len));
   }

   private void sleepQuietly(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         running = false;
      }
   }
}
