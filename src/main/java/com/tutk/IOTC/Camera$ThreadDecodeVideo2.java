/*
 * Takes frames from a channel's AVFrameQueue, filters and paces them, and hands each one to the
 * camera's listeners and to the LiveAboutImplement callback. On its first run it starts a
 * ThreadTimeTick, which it shares through camera.TimeTickinit and TimeTick, and frames outside
 * live mode are paced against that tick. Frames are dropped by head type depending on
 * camera.isStartLiveStream, and non-key frames are dropped when they do not directly follow the
 * previous frame. On exit it resets the live flag and tick state, empties the queue and marks the
 * camera as not showing. cancel only clears running, so the loop stops at its next check.
 */
package com.tutk.IOTC;

import android.os.SystemClock;
import android.util.Log;

import com.dordenex.callback.LiveAboutImplement;
import com.dordenex.utils.LogHelper;

class Camera$ThreadDecodeVideo2 extends Thread {
   static final int MAX_FRAME_BYTES = 3686400;
   final Camera camera;
   private boolean running;
   private Camera$AVChannel channel;
   /**
    * Cam_index of the last frame delivered; starting at 0 means a first non-key frame with a
    * non-zero index is dropped.
    */
   private int lastFrameNo = 0;

   public Camera$ThreadDecodeVideo2(Camera camera, Camera$AVChannel channel) {
      this.camera = camera;

      // Resetting the shared tick state here makes run start a fresh ThreadTimeTick.
      camera.TimeTickinit = false;
      camera.TimeTick = 0;
      this.running = false;
      this.channel = channel;
      this.lastFrameNo = 0;
   }

   public void cancel() {
      this.running = false;
   }

   @Override
   public void run() {
      System.gc();
      camera.nDispFrmPreSec = 0;
      this.channel.dispFrmPreSec = 0;
      this.running = true;
            long totalDecodedFrames=0;
      int sleeptime = 1;
      System.gc();
      // The tick thread is started only when no decoder has already marked TimeTickinit.
      if(!camera.TimeTickinit) {
         Camera$ThreadTimeTick tick = new Camera$ThreadTimeTick(camera);
         camera.TimeTickinit = true;
         camera.TimeTick = 0L;
         LogHelper.d("test", new StringBuilder("Call VideoDatmAVChannel.VideoFrameQu lost ")
                 .append("ThreadTimeTick tick = new ThreadTimeTick();")
                 .append(" frameno= ").append(this.lastFrameNo).toString());
         tick.start();
      }

      while(this.running && !Thread.interrupted()) {
         // While camera.Stop is set, decoding pauses, polling every 100 ms and leaving queued
         // frames in place.
         if(camera.Stop) {
            try {
               sleep(100L);
            } catch (Exception e) {
               e.printStackTrace();
            }
            continue;
         }

         if(this.channel != null && this.channel.avFrameQueue != null && this.channel.avFrameQueue.getCount() >= 0) {
            AVFrame img = this.channel.avFrameQueue.removeHead();
            int length = 0;
            // An empty queue returns null and the loop tries again at once.
            if(img == null) {
               continue;
            }

            length = img.getFrmSize();
            if(camera.isStartLiveStream){
               img.getChannel();
            }
            int frameTime;
            // Head types 130 and 12 have their timestamp divided by 1000, so 5000000 becomes 5000;
            // types 132, 10, 128, 16 and 14 use it unchanged; any other type gets 0.
            if(img.getbHeadType() == 130 || img.getbHeadType() == 12) {
               long e = (long)img.getTimeStamp();
               frameTime = (int)(e / 1000L);
            } else if(img.getbHeadType() == 132 || img.getbHeadType() == 10 || img.getbHeadType() == 128 || img.getbHeadType() == 16 || img.getbHeadType() == 14) {
               frameTime = (int)img.getTimeStamp();
            } else {
               frameTime = 0;
            }

            if(camera.isStartLiveStream) {
               // In live mode, frames of these head types are discarded before any pacing.
               if(img.getbHeadType() == 130 || img.getbHeadType() == 132 || img.getbHeadType() == 12 || img.getbHeadType() == 14 || img.getbHeadType() == 16) {

                  Log.e("test", new StringBuilder(String.valueOf(img.getbHeadType())).append("   "+"清除数据 "+ "收到直播数据流").append("Call VideoDatmAVChannel.VideoFrameQu lost ")
                          .append("frameno= ").append(this.lastFrameNo)
                          .append("   avFrame.avFrame.getbOptionIdex() =").append(img.getbOptionIdex())
                          .append("   avFrame.isIFrame()=").append(img.isIFrame())
                          .append("   avFrame.getbHeadType()=").append(img.getbHeadType()).toString());


                  continue;
              }
            }else {
                // Outside live mode, frames with head type 10 or 128 are discarded.
                if(img.getbHeadType() == 10 || img.getbHeadType() == 10 || img.getbHeadType() == 128) {
                    LogHelper.e("test", new StringBuilder(String.valueOf(img.getbHeadType())).append("   "+"清除数据 "+ "收到直播数据流").append("Call VideoDatmAVChannel.VideoFrameQu lost ")
                            .append("frameno= ").append(this.lastFrameNo)
                            .append("   avFrame.avFrame.getbOptionIdex() =").append(img.getbOptionIdex())
                            .append("   avFrame.isIFrame()=").append(img.isIFrame())
                            .append("   avFrame.getbHeadType()=").append(img.getbHeadType()).toString());
                    continue;
                }
            }

            // Drop non-key frames that do not directly follow the previous frame.
            if(!img.isIFrame()) {
               // With lastFrameNo 41, a non-key frame with index 42 passes and one with 44 is
               // dropped after a 10 ms sleep. lastFrameNo is not updated on a drop, so later
               // non-key frames keep being dropped until a key frame, index 0, or index 42
               // arrives.
               if(img.getCam_index() != 0 && img.getCam_index() - this.lastFrameNo != 1) {
                  try {
                      SystemClock.sleep(10L);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  Log.e("test", new StringBuilder("解码丢弃 "+ "收到直播数据流")
                          .append("Call VideoDatmAVChannel.VideoFrameQu lost ")
                          .append("frameno= ").append(this.lastFrameNo)
                          .append("   avFrame.getCam_index()=").append(img.getCam_index())
                          .append("   avFrame.isIFrame()=").append(img.isIFrame())
                          .append("   avFrame.getbHeadType()=").append(img.getbHeadType()).toString());
                  continue;
               }
            }

            this.lastFrameNo = img.getCam_index();
            // The frame-rate field sets the pause after delivery, which is sleeptime times 5 ms.
            // For example, 15 gives 4 (20 ms), 30 gives 2 (10 ms), above 60 gives 0, and 0 falls
            // back to 4.
            if(img.getbFramesradio() != 0) {
               sleeptime = 60 / img.getbFramesradio();
            } else {
               sleeptime = 4;
            }

            int remaincount = 0;
            // Outside live mode, a frame behind the tick gets a 5 ms pause, while a frame ahead of
            // it waits in 10 ms steps, at most 5 of them, for TimeTick to catch up.
            if(!camera.isStartLiveStream) {
               if(frameTime < camera.TimeTick) {
                  sleeptime = 1;
               }else {
                  if(frameTime > camera.TimeTick) {
                     while(frameTime > camera.TimeTick && remaincount < 5) {
                        try {
                            SystemClock.sleep(10L);
                            ++remaincount;
                        } catch (Exception e) {
                        }
                     }
                  }
               }
            }

            img.isIFrame();
            img.isIFrame();
            // Zero-length frames are skipped after pacing and are not counted.
            if(length <= 0) {
               continue;
            }

            camera.setShowing(true);

            // Counts frames delivered since run started and stamps the count on the frame.
            ++ totalDecodedFrames ;
            img.playoutBufferFramesCount=totalDecodedFrames;
            if(camera.mIOTCListeners != null) {
               // The same frame goes to the IOTC listeners, the main listeners and
               // LiveAboutImplement, in that order.
               camera.mIOTCListeners.onVideoData(camera.mDevUID, img.frmData, img.isIFrame()?1:0, length, img.getOnlineNum(),
                       frameTime, img);
            }

            if(camera.MainListeners != null) {
               camera.MainListeners.onVideoData(camera.mDevUID, img.frmData, img.isIFrame()?1:0, length, img.getOnlineNum(),
                       frameTime, img);
            }
            LiveAboutImplement.getInstance().getVideoDataCallback(camera.mDevUID, img.frmData, img.isIFrame()?1:0, length, img.getOnlineNum(),
                    frameTime, img);
            if(camera.mgetCountBack != null){
                // Reports the remaining queue backlog after each delivered frame.
                camera.mgetCountBack.countback(channel.avFrameQueue.getCount());
            }

            if(img != null) {
               // Once every receiver has returned, the frame's data reference is cleared, so a
               // receiver that keeps img later sees frmData as null.
               img.frmData = null;
            }

            try {
                SystemClock.sleep(sleeptime * 5L);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            try {
               // This branch sleeps 30 ms before the queue is checked again.
               Thread.sleep(30L);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      // Cleanup after the loop: the next decoder starts outside live mode with fresh tick state.
      camera.isStartLiveStream = false;
      camera.TimeTickinit = false;
      camera.TimeTick = 0;
      this.lastFrameNo = 0;
      // Frames still queued when the thread stops are discarded.
      this.channel.avFrameQueue.removeAll();
      camera.setShowing(false);
      System.gc();
      LogHelper.i("IOTCamera", "===ThreadDecodeVideo exit===");
   }
}
