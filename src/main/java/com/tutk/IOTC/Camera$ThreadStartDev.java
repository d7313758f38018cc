/*
 * Connects one AV channel once the session exists. It waits on the camera's
 * mWaitObjectForConnected until mSID is set, then calls avClientStart with the channel's account
 * and password, retrying once a second. On success it stores the AV index, wakes every waiter on
 * that object and reports state 10 to the play listeners and both login callback managers. A
 * -20009 result reports state 8 instead, and either outcome ends the thread.
 */
package com.tutk.IOTC;

import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.dordenex.utils.LogHelper;

/**
 * Waits for the session, then starts the AV client of the channel with its account and password.
 * On success it reports state 10 (session on line), which makes the app log in to the device.
 */
class Camera$ThreadStartDev extends Thread {
   final Camera camera;
   private final Camera$AVChannel channel;
   private volatile boolean running;
   /**
    * lock is used only for the retry pause, so stopThread can cut the one-second wait short.
    */
   private final Object lock = new Object();

   public Camera$ThreadStartDev(Camera camera, Camera$AVChannel channel) {
      this.camera = camera;
      this.channel = channel;
   }

   public void stopThread() {
      running = false;
      // running is cleared before the notify so the woken loop sees it and exits; notify must hold
      // lock.
      synchronized (lock) {
         lock.notify();
      }
   }

   @Override
   public void run() {
      running = true;
      while (running && !Thread.interrupted()) {
         if (camera.mSID < 0) {
            try {
               synchronized (camera.mWaitObjectForConnected) {
                  // The timed wait rechecks the session every second even if no notifyAll arrives.
                  camera.mWaitObjectForConnected.wait(1000L);
               }
            } catch (InterruptedException e) {
               break;
            }
            continue;
         }
         int[] servType = new int[1];
         int avIndex = camera.ubia_UBICAVAPIs.avClientStart(camera.mSID, channel.getAccount(), channel.getPassword(),
               30, servType, channel.getChannel());
         LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "   avClientStart(" + channel.getChannel() + ") = " + avIndex);
         if (avIndex >= 0) {
            // avIndex is written before the notifyAll, so threads woken below and the channel
            // threads polling getAVIndex find the client ready.
            channel.avIndex = avIndex;
            channel.setStatus(0);
            synchronized (camera.mWaitObjectForConnected) {
               camera.mWaitObjectForConnected.notifyAll();
            }
            if (camera.mIOTCListeners != null) {
               camera.mIOTCListeners.onSessionState(camera.mDevUID, channel.getChannel(), 10);
            }
            if (camera.MainListeners != null) {
               camera.MainListeners.onSessionState(camera.mDevUID, channel.getChannel(), 10);
            }
            LoginDeviceCallback_Manager.getInstance().onLoginResult(10, camera.mDevUID, false, avIndex);
            LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(10, camera.mDevUID, false, avIndex);
            // The thread ends after one successful start.
            break;
         }
         // -20009 is a wrong account or password: report state 8 and stop.
         if (avIndex == -20009) {
            LoginDeviceCallback_Manager.getInstance().onLoginResult(8, camera.mDevUID, false, -1);
            LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(8, camera.mDevUID, false, -1);
            break;
         }
         // Any other failure waits up to 1 s on lock, which stopThread cuts short, and then
         // retries.
         synchronized (lock) {
            try {
               lock.wait(1000L);
            } catch (InterruptedException e) {
               break;
            }
         }
      }
      LogHelper.i("IOTCamera", "===ThreadStartDev exit===");
   }
}
