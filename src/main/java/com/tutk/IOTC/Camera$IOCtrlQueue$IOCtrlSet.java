/*
 * Carries one queued IOCtrl message, its type and payload bytes, together with the queue it
 * belongs to.
 */
package com.tutk.IOTC;

public class Camera$IOCtrlQueue$IOCtrlSet {
   final Camera$IOCtrlQueue queue;
   public int IOCtrlType;
   public byte[] IOCtrlBuf;

   /**
    * The channel argument is not stored, so both constructors produce the same state.
    */
   public Camera$IOCtrlQueue$IOCtrlSet(Camera$IOCtrlQueue queue, int channel, int ioCtrlType, byte[] ioCtrlBuf) {
      this.queue = queue;
      this.IOCtrlType = ioCtrlType;
      this.IOCtrlBuf = ioCtrlBuf;
   }

   public Camera$IOCtrlQueue$IOCtrlSet(Camera$IOCtrlQueue queue, int ioCtrlType, byte[] ioCtrlBuf) {
      this.queue = queue;
      this.IOCtrlType = ioCtrlType;
      this.IOCtrlBuf = ioCtrlBuf;
   }
}
