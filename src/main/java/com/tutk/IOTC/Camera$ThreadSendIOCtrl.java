/*
 * Outgoing IOCtrl loop for one AV channel. It drains the channel's ioCtrlQueue one command at a
 * time and sends each through send, which logs the call and its result with the payload in hex. It
 * waits while the session or AV client is not ready and polls every 20 ms when the queue is empty.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;

/**
 * Sends the channel's queued IOCtrl commands to the device once its AV client is started. It is
 * also the channel's direct sender ({@link #send}).
 */
class Camera$ThreadSendIOCtrl extends Thread {
   final Camera camera;
   private final Camera$AVChannel channel;
   private volatile boolean running;

   public Camera$ThreadSendIOCtrl(Camera camera, Camera$AVChannel channel) {
      this.camera = camera;
      this.channel = channel;
   }

   public void stopThread() {
      running = false;
   }

   /** Sends one command at once on the given AV index. */
   public int send(int avIndex, int type, byte[] data) {
      // A null payload is sent as an empty array, so the length passed is 0.
      byte[] buf = data != null ? data : new byte[0];
      int ret = camera.ubia_UBICAVAPIs.avSendIOCtrl(avIndex, type, buf, buf.length);
      LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "   avSendIOCtrl(" + avIndex + ", 0x" + Integer.toHexString(type) + ", "
            + Camera.getHex(buf, buf.length) + ") = " + ret);
      return ret;
   }

   @Override
   public void run() {
      running = true;
      while (running && !Thread.interrupted()) {
         if (camera.mSID < 0 || channel.getAVIndex() < 0) {
            sleepQuietly(50L);
            continue;
         }
         Camera$IOCtrlQueue$IOCtrlSet set = channel.ioCtrlQueue.dequeue();
         if (set == null) {
            sleepQuietly(20L);
            continue;
         }
         // The AV index is read from the channel for every command rather than kept in this
         // thread.
         int ret = send(channel.getAVIndex(), set.IOCtrlType, set.IOCtrlBuf);
         // Any negative result except -20021 puts the command back through enqueue and pauses 200
         // ms. Success and -20021 both drop the command.
         if (ret < 0 && ret != -20021) {
            // The command could not be delivered: keep it for the next round.
            channel.ioCtrlQueue.enqueue(set.IOCtrlType, set.IOCtrlBuf);
            sleepQuietly(200L);
         }
      }
      LogHelper.i("IOTCamera", "===ThreadSendIOCtrl exit===");
   }

   private void sleepQuietly(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         running = false;
      }
   }
}
