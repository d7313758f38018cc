/*
 * Recording writer thread. Producers hand frames in through add, and the loop takes them off the
 * head of its own AVFrameQueue. Each frame is saved through the camera's record helper while that
 * helper is saving. An empty queue means a 10 ms pause, and on exit any frames still queued are
 * discarded.
 */
package com.tutk.IOTC;

/**
 * Writes the frames handed to it into the camera's recording while a recording is open.
 */
class Camera$ThreadWriteFile extends Thread {
   final Camera camera;
   private final AVFrameQueue frames = new AVFrameQueue();
   private volatile boolean running;

   public Camera$ThreadWriteFile(Camera camera) {
      this.camera = camera;
   }

   public void stopThread() {
      running = false;
   }

   public void add(AVFrame frame) {
      frames.addLast(frame);
   }

   @Override
   public void run() {
      running = true;
      while (running && !Thread.interrupted()) {
         AVFrame frame = frames.removeHead();
         if (frame == null) {
            try {
               Thread.sleep(10L);
            } catch (InterruptedException e) {
               break;
            }
            continue;
         }
         // getRecodeHelper creates a helper if none is set, so helper is not null here; frames
         // arriving after saving stops are dropped.
         com.mp4.RecordHelper helper = camera.getRecodeHelper();
         if (helper.isSavingVideo()) {
            helper.saveAvFrame(frame);
         }
      }
      frames.removeAll();
   }
}
