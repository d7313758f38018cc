/*
 * Connects the camera to its device by UID and retries according to the error code. While running
 * and mSID is negative, it announces state 0/0, obtains a fresh session id, connects in parallel
 * mode passing a low-power flag, and stores the result in mSID. On success it notifies
 * mWaitObjectForConnected, which lets ThreadCheckDevStatus begin checking; the next loop test then
 * fails and the thread returns. Failure codes lead to one of three outcomes: a retry with growing
 * back-off, a one-second retry, or a terminal report with state 7 or 9 that ends the thread.
 * cancel stops a pending connect and wakes any wait.
 */
package com.tutk.IOTC;

import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.dordenex.utils.LogHelper;
import com.sylato.IOTC.St_SInfo;

class Camera$ThreadConnectDev extends Thread {
   final Camera camera;
   private int requestedSid;
   private boolean running;
   private Object lock;

   public Camera$ThreadConnectDev(Camera camera, int sid) {
      this.camera = camera;
      this.requestedSid = -1;
      this.running = false;
      this.lock = new Object();
      this.requestedSid = sid;
   }

   /**
    * A stop is issued only while nGet_SID holds an id that run has not yet handed to the connect
    * call, because run resets the field to -1 once the connect call returns.
    */
   public void cancel() {
      this.running = false;
      if(camera.nGet_SID >= 0) {
         camera.ubia_UBICAPIs.IOTC_Connect_Stop_BySID(camera.nGet_SID);
      }

      synchronized(this.lock) {
         this.lock.notify();
      }
   }

   @Override
   public void run() {
      this.running = true;
      int fault_count = 0;

      // The loop ends by return when the thread is not running, a session exists or the thread is
      // interrupted, and by break on the terminal error codes.
      while(true) {
         if(this.running && camera.mSID < 0 && !Thread.interrupted()) {
            if(camera.mIOTCListeners != null) {
               camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 0);
            }

            if(camera.MainListeners != null) {
               camera.MainListeners.onSessionState(camera.mDevUID, 0, 0);
            }

            camera.ubia_UBICAPIs.p4plibver = camera.ubia_UBICAPIs.p4plibver;
            // Copies the library version into the AV API object, so both API objects report the
            // same value.
            camera.ubia_UBICAVAPIs.p4plibver = camera.ubia_UBICAPIs.p4plibver;
            LogHelper.i("IOTCamera", "mDevUID  =" + camera.mDevUID + "   " + "######" + "p4plibver" + " [" + camera.ubia_UBICAPIs.p4plibver + "]" + "   time = " + System.currentTimeMillis() + "  isLowPowerDevice:" + camera.isLowPowerDevice);
            camera.nGet_SID = camera.ubia_UBICAPIs.IOTC_Get_SessionID();
            LogHelper.i("IOTCamera", "IOTC_Get_SessionID" + " SID = " + camera.nGet_SID + "   time = " + System.currentTimeMillis());
            if(camera.nGet_SID >= 0) {
               int i;
               // The flag passed to the connect call is 1 for low-power devices and 0 otherwise.
               if(camera.isLowPowerDevice) {
                  i = 1;
               } else {
                  i = 0;
               }

               int sid = camera.ubia_UBICAPIs.IOTC_Connect_ByUID_Parallel2(camera.mDevUID, camera.nGet_SID, i);
               camera.mSID = sid;
               camera.mSID = sid;
               LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "   " + "IOTC_Connect_ByUID_Parallel" + " mSID = " + camera.mSID + "   Threadname=" + this.getName() + "   time = " + System.currentTimeMillis() + "  isLowPowerDevice:" + camera.isLowPowerDevice);
               // Clearing the id keeps cancel from stopping a session id that the connect call has
               // already used.
               camera.nGet_SID = -1;
            }

            LogHelper.i("IOTCamera", "mDevUID =" + camera.mDevUID + "    " + "IOTC_Get_SessionID" + " SID = " + camera.nGet_SID + "   time = " + System.currentTimeMillis());
            // The notify wakes ThreadCheckDevStatus; continue re-tests the loop condition, which
            // now fails because mSID is non-negative, so the thread exits.
            if(camera.mSID >= 0) {
               new St_SInfo();
               synchronized(camera.mWaitObjectForConnected) {
                  camera.mWaitObjectForConnected.notify();
                  continue;
               }
            }

            // If IOTC_Get_SessionID failed, mSID was not rewritten, so the codes below are judged
            // on its previous value. Codes -20 and -14 skip to the one-second wait at the end,
            // report state 7 and retry.
            if(camera.mSID != -20 && camera.mSID != -14) {
               // Codes -15, -10, -19 and -13 are retried with back-off below; every other code
               // ends the thread.
               if(camera.mSID != -15 && camera.mSID != -10 && camera.mSID != -19 && camera.mSID != -13) {
                  // Codes -36 and -37 report state 7 through the else branch; any other remaining
                  // code reaches the -49 test.
                  if(camera.mSID != -36 && camera.mSID != -37) {
                     // Code -49 reports state 9 and ends the thread; remaining codes fall through,
                     // report state 7 and end at the break below.
                     if(camera.mSID == -49) {
                        if(camera.mIOTCListeners != null) {
                           camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 9);
                        }

                        if(camera.MainListeners != null) {
                           camera.MainListeners.onSessionState(camera.mDevUID, 0, 9);
                        }

                        LoginDeviceCallback_Manager.getInstance().onLoginResult(9, camera.mDevUID, false, -1);
                        LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(9, camera.mDevUID, false, -1);
                        break;
                     }

                     if(camera.mIOTCListeners != null) {
                        camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     if(camera.MainListeners != null) {
                        camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
                     }
                  } else {
                     if(camera.mIOTCListeners != null) {
                        camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
                     }

                     if(camera.MainListeners != null) {
                        camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
                     }
                  }

                  LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                  LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                  break;
               }

               // Code -13 retries without a report, while the other codes of this group report
               // state 7 on each attempt.
               if(camera.mSID != -13) {
                  if(camera.mIOTCListeners != null) {
                     camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
                  }

                  if(camera.MainListeners != null) {
                     camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
                  }

                  LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
                  LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
               }

               // Wait one second longer after each failed attempt, up to one minute.
               ++fault_count;
               long waitTime;
               // The counter is never reset within run, so the third failure waits 3000 ms and the
               // 61st and later failures wait 60000 ms.
               if(fault_count > 60) {
                  waitTime = 60000L;
               } else {
                  waitTime = (long)(fault_count * 1000);
               }

               try {
                  synchronized(this.lock) {
                     // A notify from cancel cuts this wait short; the loop then sees running false
                     // and returns.
                     this.lock.wait(waitTime);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               continue;
            }

            // Reached only for -20 and -14: wait one second, report state 7, then try again.
            try {
               synchronized(this.lock) {
                  this.lock.wait(1000L);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            if(camera.mIOTCListeners != null) {
               camera.mIOTCListeners.onSessionState(camera.mDevUID, 0, 7);
            }

            if(camera.MainListeners != null) {
               camera.MainListeners.onSessionState(camera.mDevUID, 0, 7);
            }

            LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
            LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
            continue;
         }

         LogHelper.i("IOTCamera", "===ThreadConnectDev exit===");
         return;
      }

      LogHelper.i("IOTCamera", "===ThreadConnectDev exit===");
   }
}
