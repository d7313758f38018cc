/*
 * Holds the state of one AV channel of a Camera: its channel number, login account and password,
 * status, timestamp and codec type, frame counters, last snapshot, the worker threads that serve
 * it, and three queues for IOCtrl commands, command buffers and AV frames. The constructor pushes
 * the credentials to the camera and creates empty queues. Status, timestamp and codec type are
 * read and written under the object's monitor. setTimeStamp also derives codecType, so whichever
 * of setTimeStamp and setCodecType runs last decides the codec type.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

class Camera$AVChannel {
   /**
    * Stays 0 until setTimeStamp or setCodecType first writes it.
    */
   private int codecType;
   final Camera camera;
   public Camera$ThreadWriteFile writeThread;
   volatile int channelNo;
   private volatile int status;
   private long timeStamp;
   public Camera$ThreadStartDev startDevThread;
   public Camera$ThreadIOCtrlDeal ioCtrlDealThread;
   public Camera$ThreadRecvIOCtrlQueue recvIOCtrlThread;
   public Camera$ThreadSendIOCtrl sendIOCtrlThread;
   public Camera$ThreadRecvVideo2 recvVideoThread;
   public Camera$ThreadRecvAudio recvAudioThread;
   public Camera$ThreadDecodeVideo2 decodeVideoThread;
   String account;
   String password;
   public int bufferedFrames;
   public int lostFrames;
   public int decodedFrames;
   public int dispFrmPreSec;
   public Bitmap snapshot;
   public Camera$IOCtrlQueue ioCtrlQueue;
   public CmdBufferQueue cmdBufferQueue;
   public AVFrameQueue avFrameQueue;
   /** Index of the AV client on the session; negative until ThreadStartDev has started it. */
   volatile int avIndex = -1;
   /** Channel number that replies are sent on. */
   public int sendChannel;
   /** Flow figure the device last reported for this channel (IOCtrl 912). */
   public int flowInfo;
   /** Sends an IOCtrl straight to the device on a given AV index. */
   public Camera$ThreadSendIOCtrl ioCtrlSender;

   public Camera$AVChannel(Camera camera, int channelNo, String account, String password) {
      this.camera = camera;
      this.writeThread = null;
      this.channelNo = -1;
      this.status = -1;
      this.timeStamp = -1L;
      this.startDevThread = null;
      this.ioCtrlDealThread = null;
      this.recvIOCtrlThread = null;
      this.sendIOCtrlThread = null;
      this.recvVideoThread = null;
      this.recvAudioThread = null;
      this.decodeVideoThread = null;
      this.channelNo = channelNo;
      this.sendChannel = channelNo;
      this.account = account;
      this.password = password;
      // Every channel built overwrites the camera's view account and password, so the credentials
      // of the most recently constructed channel are the ones the camera holds.
      camera.setmViewAcc(account);
      camera.setmViewPwd(password);
      this.timeStamp = -1L;
      this.bufferedFrames = 0;
      this.lostFrames = 0;
      this.decodedFrames = 0;
      this.dispFrmPreSec = 0;
      this.snapshot = null;
      // The null second argument only selects the constructor visible from here; that constructor
      // ignores it.
      this.ioCtrlQueue = new Camera$IOCtrlQueue(camera, (Camera$IOCtrlQueue)null);
      this.cmdBufferQueue = new CmdBufferQueue();
      this.avFrameQueue = new AVFrameQueue();
   }

   public int getAVIndex() {
      return this.avIndex;
   }

   /**
    * Returns the same field as getChannelNo.
    */
   public int getChannel() {
      return this.channelNo;
   }

   public int getChannelNo() {
      return this.channelNo;
   }

   public synchronized void setStatus(int status) {
      this.status = status;
   }

   public synchronized void setTimeStamp(long timeStamp) {
      this.timeStamp = timeStamp;
      // Bit 4096 of the timestamp picks the codec: 4096 or 8191 give 139, while 0 or 4095 give
      // 141.
      this.codecType = (timeStamp & 4096L) != 0L ? 139 : 141;
   }

   public synchronized int getStatus() {
      return this.status;
   }

   public synchronized void setCodecType(int codecType) {
      this.codecType = codecType;
   }

   public synchronized long getTimeStamp() {
      return this.timeStamp;
   }

   public synchronized int getCodecType() {
      return this.codecType;
   }

   public String getAccount() {
      return this.account;
   }

   public String getPassword() {
      return this.password;
   }
}
