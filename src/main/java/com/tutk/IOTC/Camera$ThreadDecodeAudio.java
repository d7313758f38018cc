/*
 * Holds only a camera reference; without its own run method, starting it returns immediately.
 */
package com.tutk.IOTC;

class Camera$ThreadDecodeAudio extends Thread {
   final Camera camera;

   private Camera$ThreadDecodeAudio(Camera camera) {
      this.camera = camera;
   }
}
