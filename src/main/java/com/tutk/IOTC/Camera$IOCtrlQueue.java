/*
 * First-in, first-out queue of IOCtrlSet entries backed by a LinkedList. Every method locks the
 * queue object, so one thread can enqueue while another dequeues.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

class Camera$IOCtrlQueue {
   final Camera camera;
   LinkedList queue;

   private Camera$IOCtrlQueue(Camera camera) {
      this.camera = camera;
      this.queue = new LinkedList();
   }

   /**
    * The second argument is ignored; the call only delegates to the private constructor.
    */
   Camera$IOCtrlQueue(Camera camera, Camera$IOCtrlQueue queue) {
      this(camera);
   }

   public synchronized void enqueue(int channel, int ioCtrlType, byte[] ioCtrlBuf) {
      this.queue.addLast(new Camera$IOCtrlQueue$IOCtrlSet(this, channel, ioCtrlType, ioCtrlBuf));
   }

   public synchronized void enqueue(int ioCtrlType, byte[] ioCtrlBuf) {
      this.queue.addLast(new Camera$IOCtrlQueue$IOCtrlSet(this, ioCtrlType, ioCtrlBuf));
   }

   public synchronized boolean isEmpty() {
      return this.queue.isEmpty();
   }

   public synchronized Camera$IOCtrlQueue$IOCtrlSet dequeue() {
      // Checks for emptiness first, so an empty queue yields null instead of the exception
      // removeFirst would throw.
      return this.queue.isEmpty()?null:(Camera$IOCtrlQueue$IOCtrlSet)this.queue.removeFirst();
   }

   public synchronized void clear() {
      if(!this.queue.isEmpty()) {
         this.queue.clear();
      }

   }
}
