/*
 * Watches the health of the camera's session from a background thread. It first waits, one second
 * at a time on mWaitObjectForConnected, until camera.mSID becomes non-negative. It then checks the
 * session once per second with IOTC_Session_Check. A change of session mode is reported as state 1
 * to both listeners. Failed checks are counted, and each second failure is reported as state 0/7
 * to the listeners and both login-callback managers. cancel clears the running flag and wakes the
 * once-per-second wait.
 */
package com.tutk.IOTC;

import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.dordenex.utils.LogHelper;

class Camera$ThreadCheckDevStatus extends Thread {
   final Camera camera;
   /**
    * Set true by run and cleared by cancel; both loops test it on every pass.
    */
   private boolean running;
   private Object lock;

   private Camera$ThreadCheckDevStatus(Camera camera) {
      this.camera = camera;
      this.running = false;
      this.lock = new Object();
   }

   Camera$ThreadCheckDevStatus(Camera camera, Camera$ThreadCheckDevStatus status) {
      this(camera);
   }

   /**
    * The notify only ends the wait of the checking loop; the first loop waits on
    * mWaitObjectForConnected, so a cancel there takes effect after up to one second.
    */
   public void cancel() {
      this.running = false;
      synchronized(this.lock) {
         this.lock.notify();
      }
   }

   @Override
   public void run() {
      super.run();
      this.running = true;
      // One St_SInfo is reused; each IOTC_Session_Check call fills its Mode.
      com.sylato.IOTC.St_SInfo Sinfo = new com.sylato.IOTC.St_SInfo();

      // Wait until the connect thread has obtained a session.
      while(this.running && camera.mSID < 0 && !Thread.interrupted()) {
         try {
            synchronized(camera.mWaitObjectForConnected) {
               camera.mWaitObjectForConnected.wait(1000L);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // A successful check does not reset this counter, so any two failures trigger a report. For
      // example, fail, succeed, fail reports on the third check.
      int fault_count = 0;
      int ret1 = 0;

      while(this.running && !Thread.interrupted()) {
         if(camera.mSID >= 0) {
            ret1 = camera.ubia_UBICAPIs.IOTC_Session_Check(camera.mSID, Sinfo);
            if(ret1 >= 0) {
               // Only a change of mode is reported, so listeners hear state 1 once per change, not
               // every second.
               if(camera.mSessionMode != Sinfo.Mode) {
                  camera.mSessionMode = Sinfo.Mode;
                  if(camera.MainListeners != null) {
                     camera.MainListeners.onSessionState(camera.mDevUID, 1, camera.mSessionMode);
                  }

                  if(camera.mIOTCListeners != null) {
                     camera.mIOTCListeners.onSessionState(camera.mDevUID, 1, camera.mSessionMode);
                  }
               }
            } else {
               // Codes -23 and -13 only change the log text; both branches count and report in the
               // same way.
               if(ret1 == -23 || ret1 == -13) {
                  LogHelper.i("IOTCamera", "IOTC_Session_Check(" + camera.mSID + ") timeout");
                  ++fault_count;
                  // The second failure fires the report and the counter returns to 0, so a session
                  // that keeps failing is reported every other check.
                  if(fault_count > 1) {
                     if(camera.MainListeners != null) {
                        camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     if(camera.mIOTCListeners != null) {
                        camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                     LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                     fault_count = 0;
                  }
               } else {
                  LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "   " + "IOTC_Session_Check(" + camera.mSID + ") Failed return " + ret1);
                  ++fault_count;
                  if(fault_count > 1) {
                     if(camera.MainListeners != null) {
                        camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     if(camera.mIOTCListeners != null) {
                        camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                     LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                     fault_count = 0;
                  }
               }

               // Every failed check marks the camera as not showing, whatever the count.
               camera.setShowing(false);
            }
         }

         // Waiting on the private lock gives the one-second period and lets cancel wake the thread
         // early.
         synchronized(this.lock) {
            try {
               this.lock.wait(1000L);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      LogHelper.i("IOTCamera", "===ThreadCheckDevStatus exit===");
   }
}
