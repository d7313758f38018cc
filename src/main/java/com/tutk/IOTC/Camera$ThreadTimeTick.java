/*
 * Counts whole seconds into camera.TimeTick on a 100 ms poll while TimeTickinit holds, carrying
 * leftover milliseconds in rest and discarding them while Stop is set.
 */
package com.tutk.IOTC;

/**
 * Playback clock: while the decoder's tick is initialised, TimeTick advances by the elapsed
 * milliseconds divided by 1000 (seconds of the recording), starting from the value set on the camera.
 */
class Camera$ThreadTimeTick extends Thread {
   final Camera camera;

   public Camera$ThreadTimeTick(Camera camera) {
      this.camera = camera;
   }

   @Override
   public void run() {
      long last = System.currentTimeMillis();
      long rest = 0L;
      while (camera.TimeTickinit && !Thread.interrupted()) {
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            break;
         }
         long now = System.currentTimeMillis();
         rest += now - last;
         last = now;
         if (camera.Stop) {
            // While paused, elapsed time is dropped, so counting resumes from a fresh second.
            rest = 0L;
            continue;
         }
         // For example, when rest reaches 1030 one tick is added and 30 ms carries into the next
         // poll; a long stall adds several ticks at once.
         while (rest >= 1000L) {
            rest -= 1000L;
            camera.TimeTick++;
         }
      }
   }
}
