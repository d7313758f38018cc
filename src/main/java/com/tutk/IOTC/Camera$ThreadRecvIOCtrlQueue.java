/*
 * IOCtrl receive loop for one AV channel. Each call waits up to 100 ms for a reply, then copies
 * the reply with its type into an IotcCmdBuffer. That buffer is enqueued on the channel's
 * cmdBufferQueue for the deal thread. The loop idles while the session or AV client is missing and
 * ends on stopThread or an interrupt.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;

/**
 * Receives the device's IOCtrl replies and pushes them onto the channel's command buffer queue,
 * which Camera$ThreadIOCtrlDeal works through.
 */
class Camera$ThreadRecvIOCtrlQueue extends Thread {
   /**
    * 16 KiB, the largest reply one call can take; buf.length is passed as the limit.
    */
   static final int MAX_BUF_SIZE = 1024 * 16;
   final Camera camera;
   private final Camera$AVChannel channel;
   private volatile boolean running;

   public Camera$ThreadRecvIOCtrlQueue(Camera camera, Camera$AVChannel channel) {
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
      int[] type = new int[1];
      while (running && !Thread.interrupted()) {
         if (camera.mSID < 0 || channel.getAVIndex() < 0) {
            try {
               Thread.sleep(50L);
            } catch (InterruptedException e) {
               break;
            }
            continue;
         }
         int len = camera.ubia_UBICAVAPIs.avRecvIOCtrl(channel.getAVIndex(), type, buf, buf.length, 100);
         // A reply of length 0 is still queued, with an empty data array.
         if (len >= 0) {
            // buf is reused for every call, so each queued reply gets a copy trimmed to len.
            byte[] data = new byte[len];
            System.arraycopy(buf, 0, data, 0, len);
            channel.cmdBufferQueue.enqueue(new IotcCmdBuffer(type[0], data));
         } else if (len != -20011 && len != -20012) {
            // Anything but "timeout" or "no data yet" means the AV client is gone.
            LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "   avRecvIOCtrl = " + len);
            // After any other error the loop waits 200 ms before trying again, rather than
            // spinning on a closed client.
            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
               break;
            }
         }
      }
      LogHelper.i("IOTCamera", "===ThreadRecvIOCtrl exit===");
   }
}
