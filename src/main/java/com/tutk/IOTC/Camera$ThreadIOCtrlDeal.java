/*
 * Runs as a background thread that drains one AV channel's queue of IO-control replies and pushes
 * from a device, and turns each one into listener calls and callback-manager calls. run first
 * waits on camera.mWaitObjectForConnected until camera.mSID and the channel's AV index are both
 * non-negative. It then loops, taking IotcCmdBuffer entries off avChannel.cmdBufferQueue, copying
 * the payload and dispatching on the command number. Payloads are read as little-endian fields;
 * many list replies start with a 32-byte head (edit command at 4, current index at 12, count at
 * 16, end flag at 24, result at 28) followed by fixed-size records, and an end flag of 1 closes
 * the list with a null item. stopThread clears the flag that both loops test, so the thread ends
 * once the command in hand is finished.
 */
package com.tutk.IOTC;

import android.os.SystemClock;
import android.util.Log;

import com.bravinix.DataCenterManager;
import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.bean.AlarmMessage;
import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.bean.CameraInRoom;
import com.calvanix.bean.DeviceLogInfo;
import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.bean.DeviceWithState;
import com.calvanix.bean.Env_Info;
import com.calvanix.bean.LinkSceneData;
import com.calvanix.bean.RemoteControlerKeyInfo;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SceneTargetData;
import com.calvanix.bean.Scene_Chain_Time;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.bean.UserInfoCallbackManager;
import com.calvanix.bean.sIrkeyTabInfoType;
import com.calvanix.bean.sSensorMatchCodeInfoType;
import com.calvanix.bean.tempUser;
import com.calvanix.callback.BlueToothCallback;
import com.calvanix.callback.PowerPlugForAllOnOffCallBack;
import com.calvanix.callback.SDCardInfoCallBck_Manager;
import com.calvanix.pushManager.AddRoomCtlCallback_Manager;
import com.calvanix.pushManager.AlarmLogInfoCallback_Manager;
import com.calvanix.pushManager.AlarmSensorStateCallback_Manager;
import com.calvanix.pushManager.CameraInRoomInfoCallback_Manager;
import com.calvanix.pushManager.ControlSwitchAndColorCallback_manager;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.DelallDataCallback_Manager;
import com.calvanix.pushManager.DevIpAddressCallback_Manager;
import com.calvanix.pushManager.DeviceCallback_Manager;
import com.calvanix.pushManager.EnvDeviceStateCallback_Manager;
import com.calvanix.pushManager.GetDeviceStateCallback_Manager;
import com.calvanix.pushManager.GetProtectStateCallback_Manager;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.calvanix.pushManager.LoginDeviceForSettingInfoCallback_Manager;
import com.calvanix.pushManager.PushCallback_Manager;
import com.calvanix.pushManager.PushMatchCode_Manager;
import com.calvanix.pushManager.PushWifiStateCallback_Manager;
import com.calvanix.pushManager.Push_AlarmInfoCallback_Manager;
import com.calvanix.pushManager.Push_DeviceStateChange_Manager;
import com.calvanix.pushManager.Push_EnvDeviceStateCallback_Manager;
import com.calvanix.pushManager.Push_ErrorMessageCallback_Manager;
import com.calvanix.pushManager.Push_LearnIRKeyPushCallback_Manager;
import com.calvanix.pushManager.Push_LogOutCallback_Manager;
import com.calvanix.pushManager.Push_SDFormatInfoCallback_Manager;
import com.calvanix.pushManager.Push_UserInfoChangeCallback_Manager;
import com.calvanix.pushManager.RemoteControlerInfoCallback_Manager;
import com.calvanix.pushManager.RoomCtlCallback_Manager;
import com.calvanix.pushManager.SceneTableCallback_Manager;
import com.calvanix.pushManager.SceneTableItemInterface_Manager;
import com.calvanix.pushManager.SensorChangeDataCallback_Manager;
import com.calvanix.pushManager.SensorCtlCallback_Manager;
import com.calvanix.pushManager.SetSecurityPushCallback_Manager;
import com.calvanix.pushManager.SystemParmCallback_Manager;
import com.calvanix.pushManager.TaskSceneItemCallback_Manager;
import com.calvanix.pushManager.TaskSceneSourceCallback_Manager;
import com.calvanix.pushManager.WifiApCallbackManager;
import com.calvanix.pushManager.setDeviceStatueCallback_Manager;
import com.timeline.listenview.GetTimelineBitMapCallback_Manager;
import com.sylato.calvanix.bean.BitMapTimeData;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.bean.SceneOrDevDistinguish;
import com.sylato.calvanix.bean.SensorChangeData;
import com.sylato.calvanix.bean.UpdateType;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.DeviceLogInfoImplement;
import com.dordenex.callback.LowPowerInfoImplement;
import com.dordenex.callback.PushInfoImplement;
import com.dordenex.callback.UpdateFileInfoImplement;
import com.dordenex.utils.LogHelper;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Camera and one of its AV channels. Replies are read from that channel's queue, but
 * decoded results are reported through the Camera's listeners and through process-wide managers,
 * so one instance serves one channel.
 */
class Camera$ThreadIOCtrlDeal extends Thread {
	private final Camera camera;
	private final int slot;
	/**
	 * Loop flag. run sets it true and stopThread sets it false; both the connection wait and the
	 * dispatch loop test it on every pass, and so does the inner wait of the 8961 scene branch.
	 */
	private boolean running;
	/**
	 * Source of the command queue, the AV index that must be non-negative before dispatch, the
	 * send channel for the 913 reply and the ioCtrlSender used by push type 0 of 8194.
	 */
	private Camera$AVChannel avChannel;

	/**
	 * Only stores the references; nothing runs and running stays false until start() invokes run.
	 */
	public Camera$ThreadIOCtrlDeal(Camera camera, Camera$AVChannel channel) {
		this.camera = camera;
		slot = 0;
		running = false;
		avChannel = channel;
	}

	/**
	 * Only clears the flag and does not interrupt the thread. A thread blocked in the one-second
	 * connection wait or a 100 ms poll sleep sees the change when that wait ends, and a command
	 * being handled runs to its break first.
	 */
	public void stopThread() {
		running = false;
	}

	@Override
	public void run() {
		// Because the flag is set here, a stopThread call made before run begins is overwritten;
		// stop the thread only after it has started.
		running = true;

		// Phase one: wait for the session and channel to be ready. Both the session id and the AV
		// index use negative values for not-connected, so the loop keeps going while either is
		// below zero.
		while (running && (camera.mSID < 0 || avChannel.getAVIndex() < 0)) {
			try {
				// wait must hold the monitor of the object it is called on, or it throws
				// IllegalMonitorStateException. The 1000 ms timeout makes the condition get
				// rechecked even if no other thread calls notify.
				synchronized (camera.mWaitObjectForConnected) {
					camera.mWaitObjectForConnected.wait(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Phase two: dispatch. Thread.interrupted also clears the interrupt status. An interrupt
		// that arrives during one of the sleeps below is caught as an exception and printed, which
		// clears the status too, so that interrupt does not end the loop.
		while (running && !Thread.interrupted()) {
			// Commands are taken from the queue only while the session and channel are still
			// valid; otherwise the loop goes round again without dequeuing.
			if ((camera.mSID >= 0) && (avChannel.getAVIndex() >= 0)) {
				// One-element array that carries the current command number; the 8961 branch
				// overwrites it when it pulls a follow-up packet from the queue.
				int[] pIOType = new int[1];
				// A null result means the queue is empty. The thread then sleeps 100 ms and polls
				// again, so a new reply waits at most about that long before it is handled.
				IotcCmdBuffer buf = avChannel.cmdBufferQueue.dequeue();
				if (buf == null) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}

				byte[] ioCtrlBuf = buf.data;
				pIOType[0] = buf.cmd;

				// An entry with no payload is dropped in the same way as an empty queue, after the
				// same 100 ms pause.
				if (ioCtrlBuf == null) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}

				int tmpLen = ioCtrlBuf.length;

				// Builds the hex dump only when logging is switched on, because Camera.getHex
				// walks the whole payload.
				if (LogHelper.isLog) {
					LogHelper.i("IOTCamera", "\u53d6\u51fa\u6570\u636e\u961f\u5217   ioCtrlBuf.length = " + tmpLen + "   "
							+ "UId = " + camera.mDevUID + "   avRecvIOCtrl(" + avChannel.getAVIndex() + ", 0x"
							+ Integer.toHexString(pIOType[0]) + ", "
							+ Camera.getHex(ioCtrlBuf, tmpLen) + ")");
				}

				// The handlers below read from this private copy, so later changes to the queued
				// buffer's array cannot affect the decoding in progress.
				byte[] tmpData = new byte[tmpLen];
				System.arraycopy(ioCtrlBuf, 0, tmpData, 0, tmpLen);

				// Channel status update, handled before the switch, which has no case for it. It
				// holds two ints: a channel number at 0 and a status at 4. The first channel in
				// camera.mAVChannels with that number gets the status. Example: bytes 02 00 00 00
				// 07 00 00 00 set status 7 on channel 2.
				if (pIOType[0] == 811) {
					int nType = Packet.byteArrayToInt_Little(tmpData, 0);
					int nResult = Packet.byteArrayToInt_Little(tmpData, 4);

					for (Camera$AVChannel ch : camera.mAVChannels) {
						if (ch.getChannel() == nType) {
							ch.setStatus(nResult);
							break;
						}
					}
				}

				// Also handled before the switch. It finds the channel given by the int at 0,
				// stores the int at 4 as its flowInfo, and answers at once with command 913 on
				// this thread's send channel, echoing the channel and value back through
				// SMsgAvIoctrlGetFlowInfoResp.
				if (pIOType[0] == 912) {
					int nType = Packet.byteArrayToInt_Little(tmpData, 0);
					int nResult = Packet.byteArrayToInt_Little(tmpData, 4);

					for (Camera$AVChannel ch : camera.mAVChannels) {
						if (ch.getChannel() == nType) {
							ch.flowInfo = nResult;
							camera.sendIOCtrl(avChannel.sendChannel, 913,
									AVIOCTRLDEFs.SMsgAVIoctrlGetFlowInfoResp.parseContent(nType, ch.flowInfo));
							break;
						}
					}
				}

				// Dispatch on the command number. Numbers without a case, including 811 and 912
				// handled above, fall to default and are dropped.
				switch (pIOType[0]) {
				// Passes the int result at offset 0 to the IOTC listener only; nothing happens
				// when no listener is attached.
				case 514: {
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onCmd514Result(Packet.byteArrayToInt_Little(tmpData, 0));
					}
					break;
				}
				// Passes two ints, at offsets 0 and 4, together with the device UID.
				case 797: {
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onCmd797Result(camera.mDevUID,
								Packet.byteArrayToInt_Little(tmpData, 0),
								Packet.byteArrayToInt_Little(tmpData, 4));
					}
					break;
				}
				// A common pattern: the int at 0 is a result code, and zero counts as success. The
				// GS listener gets the raw code and the command number, and
				// DeviceAdvancedInfoImplement gets a boolean under operation code 65540. Example:
				// a result of -1 reports false.
				case 805: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd805Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 805);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65540,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// The int at 0 is a result code; zero reports success to the system-parameter
				// manager.
				case 819: {
					SystemParmCallback_Manager.getInstance().onSystemParamSet(camera.mDevUID,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Forwards the raw payload and its length to both listeners without decoding it.
				case 833: {
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onIOCtrlData(camera.mDevUID, tmpData, tmpLen);
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onIOCtrlData(camera.mDevUID, tmpData, tmpLen);
					}
					break;
				}
				// Same result pattern as 805, reported under operation code 65544.
				case 835: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd835Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 835);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65544,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Same result pattern, reported under operation code 65550.
				case 865: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd865Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 865);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65550,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Same result pattern, reported under operation code 65542.
				case 881: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd881Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 881);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65542,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Unlike its neighbours, the result here is the single byte at offset 4, not an
				// int at 0; zero reports success under operation code 65538.
				case 897: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd897Result(camera.mDevUID, tmpData[4], 897);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65538, tmpData[4] == 0);
					break;
				}
				// Same int-at-0 result pattern, reported under operation code 65543.
				case 903: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd903Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 903);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65543,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Same int-at-0 result pattern, reported under operation code 65539.
				case 907: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd907Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 907);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65539,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// The result int sits at offset 4 rather than 0 and is reported under operation
				// code 65547.
				case 949: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd949Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 4), 949);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65547,
							Packet.byteArrayToInt_Little(tmpData, 4) == 0);
					break;
				}
				// Device-info reply decoded by fixed offsets: two 16-byte strings at 0 and 16,
				// ints at 32, 40 and 44, single bytes 48 to 59 and 70 to 72, and bit 7 of byte
				// 105, so the payload must be at least 106 bytes. new String uses the platform
				// default charset and keeps any trailing zero bytes as characters.
				case 961: {
					byte[] firstText = new byte[16];
					System.arraycopy(tmpData, 0, firstText, 0, 16);
					byte[] secondText = new byte[16];
					System.arraycopy(tmpData, 16, secondText, 0, 16);
					if (camera.mIOTCListeners != null) {
						// In the last argument, shift binds tighter than &, so the expression is
						// (byte >> 7) & 1. The byte is sign-extended first, but masking with 1
						// still isolates bit 7. Example: 0x80 becomes -128, shifting gives -1, and
						// & 1 gives 1.
						camera.mIOTCListeners.onDeviceInfo(camera.mDevUID, new String(firstText),
								new String(secondText),
								Packet.byteArrayToInt_Little(tmpData, 32), 0,
								Packet.byteArrayToInt_Little(tmpData, 40),
								Packet.byteArrayToInt_Little(tmpData, 44),
								tmpData[48], tmpData[49], tmpData[50], tmpData[51], tmpData[52],
								tmpData[53], tmpData[54], tmpData[55], tmpData[56], tmpData[57],
								tmpData[58], tmpData[59], 0, 0, 0, 0, 0, tmpData[72],
								tmpData[70], tmpData[71], tmpData[72], 0, tmpData, "", "",
								"", "", "", tmpData[105] >> 7 & 1);
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onDeviceInfo(camera.mDevUID, new String(firstText),
								new String(secondText),
								Packet.byteArrayToInt_Little(tmpData, 32), 0,
								Packet.byteArrayToInt_Little(tmpData, 40),
								Packet.byteArrayToInt_Little(tmpData, 44),
								tmpData[48], tmpData[49], tmpData[50], tmpData[51], tmpData[52],
								tmpData[53], tmpData[54], tmpData[55], tmpData[56], tmpData[57],
								tmpData[58], tmpData[59], 0, 0, 0, 0, 0, tmpData[72],
								tmpData[70], tmpData[71], tmpData[72], 0, tmpData, "", "",
								"", "", "", tmpData[105] >> 7 & 1);
					}
					break;
				}
				// Reports the int at 0 to the GS listener only; no manager call is made for this
				// command.
				case 1031: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd1031Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 1031);
					}
					break;
				}
				// Same result pattern, but routed to LowPowerInfoImplement under operation code
				// 65552.
				case 4674: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd4674Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 4674);
					}
					LowPowerInfoImplement.getInstance().operatingResult(camera.mDevUID, 65552,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Same result pattern, reported to DeviceAdvancedInfoImplement under operation
				// code 65548.
				case 4690: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd4690Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 4690);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65548,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Alarm push. Byte 12 is the event code and byte 16 is passed on unchanged; each
				// attached listener gets the raw payload. The timestamp is a little-endian long of
				// seconds at offset 0, multiplied by 1000 because getLocalTime takes milliseconds.
				case 8192: {
					if (camera.MainListeners != null) {
						camera.MainListeners.onAlarmPush(camera.mDevUID, tmpData, 8192, tmpData[12], 0, tmpData[16], 1, tmpLen, 0);
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onAlarmPush(camera.mDevUID, tmpData, 8192, tmpData[12], 0, tmpData[16], 1, tmpLen, 0);
					}
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onAlarmPush(camera.mDevUID, tmpData, 8192, tmpData[12], 0, tmpData[16], 1, tmpLen, 0);
					}
					String localTime = AVIOCTRLDEFs.STimeDay.getLocalTime(Packet.byteArrayToLong_Little(tmpData, 0) * 1000L);
					// Event codes 36 and 35 are sent to the SD-format manager with fixed types 244
					// and 243. Any other code goes to the alarm manager with the event byte itself
					// as the type.
					if (tmpData[12] == 36) {
						AlarmMessage message = new AlarmMessage(camera.mDevUID, localTime, tmpData[16], "", "", 244, 0);
						Push_SDFormatInfoCallback_Manager.getInstance().onSensorAlarm(message);
					} else if (tmpData[12] == 35) {
						AlarmMessage message = new AlarmMessage(camera.mDevUID, localTime, tmpData[16], "", "", 243, 0);
						Push_SDFormatInfoCallback_Manager.getInstance().onSensorAlarm(message);
					} else {
						AlarmMessage message = new AlarmMessage(camera.mDevUID, localTime, tmpData[16], "", "", tmpData[12], 0);
						Push_AlarmInfoCallback_Manager.getInstance().onSensorAlarm(message);
					}
					break;
				}
				// Sensor push. The 92-byte minimum covers the highest field read, byte 88, along
				// with the two 32-byte text blocks at 24 to 55 and 56 to 87.
				case 8193: {
					if (tmpLen < 92) {
						break;
					}
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onSensorPush(camera.mDevUID, tmpData, 8193, tmpData[12],
								(int) Packet.byteArrayToLong_Little(tmpData, 0), 1, tmpLen, 1);
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onSensorPush(camera.mDevUID, tmpData, 8193, tmpData[12],
								(int) Packet.byteArrayToLong_Little(tmpData, 0), 1, tmpLen, 1);
					}
					// Both listeners hear every sensor push of valid length, but only event codes
					// 3 and 7 go on to build an AlarmMessage; other codes stop here.
					byte sensorEvent = tmpData[12];
					LogHelper.tipOutPut(getClass().getSimpleName(),
							" sensorEvent out = " + sensorEvent + " , sensorEventType in = " + tmpData[18]);
					if (sensorEvent != 3 && sensorEvent != 7) {
						break;
					}
					// Exceptions from string decoding or message building are caught here, so a
					// malformed push is printed and skipped instead of ending the thread.
					try {
						byte[] userData = new byte[32];
						System.arraycopy(tmpData, 24, userData, 0, 32);
						byte[] imageFile = new byte[32];
						System.arraycopy(tmpData, 56, imageFile, 0, 32);
						String localTime = AVIOCTRLDEFs.STimeDay.getLocalTime(Packet.byteArrayToLong_Little(tmpData, 0) * 1000L);
						// Byte 88, the two text blocks, byte 18 and byte 17 fill the message;
						// getStringFromByte turns each fixed 32-byte block into a string.
						AlarmMessage message = new AlarmMessage(camera.mDevUID, localTime, tmpData[88],
								StringUtils.getStringFromByte(imageFile),
								StringUtils.getStringFromByte(userData),
								tmpData[18], tmpData[17]);
						Push_AlarmInfoCallback_Manager.getInstance().onSensorAlarm(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				// User push. The int at offset 8 chooses the sub-type; values other than 0 to 4 do
				// nothing.
				case 8194: {
					int pushType = Packet.byteArrayToInt_Little(tmpData, 8);
					if (pushType == 0) {
						LogHelper.d(getClass().getSimpleName(),
								"   \u5c40\u57df\u7f51\u5185\u7528\u6237\u7533\u8bf7\u63a8\u9001\u5230\u7ba1\u7406\u5458 ");
						// The name is copied from bytes 12 to 43 into a 44-byte buffer, so its
						// last 12 bytes stay zero. The 44-byte minimum is exactly the end of that
						// range, 12 + 32.
						byte[] nameBytes = new byte[44];
						if (tmpLen < 44) {
							break;
						}
						System.arraycopy(tmpData, 12, nameBytes, 0, 32);
						PushCallback_Manager.getInstance().onUserName(StringUtils.getStringFromByte(nameBytes));
						// The new user's six-digit key is random, not a fixed one.
						SmartHomeUserInfo info = new SmartHomeUserInfo(
								Long.toString(System.currentTimeMillis() / 1000L - 144239L),
								String.valueOf(100000 + new SecureRandom().nextInt(900000)));
						// Replies with command 8506 carrying the generated user. The name is the
						// current epoch seconds minus 144239, in decimal: for example 200000
						// seconds gives "55761". The key is 100000 plus nextInt(900000), which
						// ranges over 100000 to 999999.
						avChannel.ioCtrlSender.send(avChannel.getAVIndex(), 8506,
								AVIOCTRLDEFs.SMsguserInfo.getData(info.getUserName(), info.getUserKey(),
										(byte) 0, (byte) 1, (byte) 0, (byte) info.getManager()));
					} else if (pushType == 1) {
						LogHelper.d(getClass().getSimpleName(),
								"   \u5c40\u57df\u7f51\u5185\u7528\u6237\u7533\u8bf7\u63a8\u9001\u5230\u7528\u6237 ");
					} else if (pushType == 2) {
						LogHelper.tipOutPut(getClass().getSimpleName(), " qrCode timeOut ~~~");
						UserInfoCallbackManager.getInstance().onUserFlag(true);
					} else if (pushType == 3) {
						LogHelper.tipOutPut(getClass().getSimpleName(), " newUser login success ~~~");
						UserInfoCallbackManager.getInstance().onUserLoggedIn();
					} else if (pushType == 4) {
						LogHelper.tipOutPut(getClass().getSimpleName(), " applicationCovered ~~~");
						UserInfoCallbackManager.getInstance().onUserLoggedOut();
					}
					break;
				}
				// Device state change. The payload must be exactly 24 bytes; bytes 12, 13, 14, 16
				// and 17 are passed on, and byte 15 is skipped.
				case 8195: {
					if (tmpLen != 24) {
						break;
					}
					Push_DeviceStateChange_Manager.getInstance().onDeviceStateChanged(tmpData[12], tmpData[13],
							tmpData[14], tmpData[16], tmpData[17]);
					break;
				}
				// IR-learning push. The int at 4 is 0 for start and 1 for stop; any other value is
				// ignored.
				case 8196: {
					int learnState = Packet.byteArrayToInt_Little(tmpData, 4);
					if (learnState == 0) {
						Push_LearnIRKeyPushCallback_Manager.getInstance().onLearnStart();
					} else if (learnState == 1) {
						Push_LearnIRKeyPushCallback_Manager.getInstance().onLearnStop();
					}
					break;
				}
				case 8197: {
					Push_LogOutCallback_Manager.getInstance().onUserLogOut();
					break;
				}
				// The 8-byte minimum makes sure the int at offset 4 can be read in full.
				case 8198: {
					if (tmpLen >= 8) {
						Push_UserInfoChangeCallback_Manager.getInstance().onUserInfoChanged(
								Packet.byteArrayToInt_Little(tmpData, 4));
					}
					break;
				}
				// Reports the int at offset 4 as the Wi-Fi state for this device UID.
				case 8199: {
					PushWifiStateCallback_Manager.getInstance().onWifiState(camera.mDevUID,
							Packet.byteArrayToInt_Little(tmpData, 4));
					break;
				}
				// Device-list reply built on the 32-byte head. The 32-byte minimum lets every head
				// field be read; the head object is still parsed because later cases check its
				// DataSize.
				case 8451: {
					if (tmpLen < 32) {
						break;
					}
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					Packet.byteArrayToInt_Little(tmpData, 0);
					int editCmd = Packet.byteArrayToInt_Little(tmpData, 4);
					Packet.byteArrayToInt_Little(tmpData, 8);
					int curIndex = Packet.byteArrayToInt_Little(tmpData, 12);
					int allCounts = Packet.byteArrayToInt_Little(tmpData, 16);
					Packet.byteArrayToInt_Little(tmpData, 20);
					int endFlag = Packet.byteArrayToInt_Little(tmpData, 24);
					int result = Packet.byteArrayToInt_Little(tmpData, 28);
					LogHelper.d(getClass().getSimpleName(),
							"     AllCounts=" + allCounts
							+ "     EndFlag=" + endFlag
							+ "     EditCmd=" + editCmd
							+ "     CurIndex=" + curIndex
							+ "     result=" + result);
					// Every reply of this command sends its result code to the error manager
					// before any edit-command handling, whether or not it counts as a failure.
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(result);
					// Sub-dispatch on the edit command. For single-result commands, success means
					// result differs from -1 and is reported only on the closing packet (end flag
					// 1).
					switch (editCmd) {
					case 0:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceStatus(result != -1);
						}
						break;
					// Same as case 0, except the manager method called is onDeviceReady.
					case 1:
						if (endFlag == 1) {
							Packet.byteArrayToInt_Little(tmpData, 28);
							DeviceCallback_Manager.getInstance().onDeviceReady(result != -1);
						}
						break;
					// Passes the head's current index along with the success flag.
					case 2:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceStatusCode(result != -1, curIndex);
						}
						break;
					// Sensor list. The closing packet sends null with true to both the device and
					// save managers. Records are 40 bytes starting at 32, and the first record of
					// a packet whose end flag is 2 is tagged with backid 1. Example: record 2 sits
					// at 112 to 151, so the payload needs 152 bytes.
					case 3:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onSensorInfo((AVIOCTRLDEFs.sSensorInfoType) null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onSensorSaved(
									(AVIOCTRLDEFs.sSensorInfoType) null, true);
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							byte[] sensorBytes = new byte[40];
							int offset = i * 40 + 32;
							if (offset + 40 > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, offset, sensorBytes, 0, 40);
							AVIOCTRLDEFs.sSensorInfoType type = new AVIOCTRLDEFs.sSensorInfoType(sensorBytes);
							if (endFlag == 2 && i == 0) {
								type.backid = 1;
							}
							DeviceCallback_Manager.getInstance().onSensorInfo(type, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onSensorSaved(type, false);
						}
						break;
					// One DeviceWithState record read from offset 32; it is skipped if the payload
					// cannot hold it.
					case 5: {
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceWithState((DeviceWithState) null, true);
							break;
						}
						if (32 + DeviceWithState.SIZE > tmpLen) {
							break;
						}
						byte[] stateBytes = new byte[DeviceWithState.SIZE];
						System.arraycopy(tmpData, 32, stateBytes, 0, DeviceWithState.SIZE);
						DeviceWithState state = new DeviceWithState(stateBytes);
						DeviceCallback_Manager.getInstance().onDeviceWithState(state, false);
						break;
					}
					// Like case 5 but with allCounts records laid back to back from 32; the loop
					// stops at the first record that would run past the payload.
					case 6:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceWithState((DeviceWithState) null, true);
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (DeviceWithState.SIZE * i + 32 + DeviceWithState.SIZE > tmpLen) {
								break;
							}
							byte[] stateBytes = new byte[DeviceWithState.SIZE];
							System.arraycopy(tmpData, DeviceWithState.SIZE * i + 32, stateBytes, 0, DeviceWithState.SIZE);
							DeviceWithState state = new DeviceWithState(stateBytes);
							DeviceCallback_Manager.getInstance().onDeviceWithState(state, false);
						}
						break;
					// Camera-in-room records of 132 bytes. Each is parsed as a CameraInRoom and
					// turned into a DeviceInfo built from its room index, UID, name, user name,
					// password and channel, then sent to the camera and save managers.
					case 7:
						if (endFlag == 1) {
							CameraInRoomInfoCallback_Manager.getInstance().onCameraDeviceChanged(null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onDeviceSaved((DeviceInfo) null, true);
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 132 + 32 + 132 > tmpLen) {
								break;
							}
							byte[] roomBytes = new byte[132];
							System.arraycopy(tmpData, i * 132 + 32, roomBytes, 0, 132);
							CameraInRoom room = new CameraInRoom(roomBytes);
							DeviceInfo info = new DeviceInfo(room.getRoomIndex(), room.getUid(), room.getName(), room.getUserName(),
									room.getPassword(), room.getChannel());
							if (endFlag == 2 && i == 0) {
								info.backid = 1;
							}
							CameraInRoomInfoCallback_Manager.getInstance().onCameraDeviceChanged(info, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onDeviceSaved(info, false);
						}
						break;
					// Reads the result at 28 from the closing packet and reports it together with
					// the current index.
					case 9:
						if (endFlag == 1) {
							int deleteResult = Packet.byteArrayToInt_Little(tmpData, 28);
							if (endFlag == 1) {
								DeviceCallback_Manager.getInstance().onDeviceStatusCode(deleteResult != -1, curIndex);
							}
						}
						break;
					case 10:
						if (endFlag == 1) {
							int editResult = Packet.byteArrayToInt_Little(tmpData, 28);
							CameraInRoomInfoCallback_Manager.getInstance().onCameraStatus(editResult != -1);
						}
						break;
					// Sensor-removed records of 40 bytes from offset 32; the closing packet sends
					// null with true.
					case 11:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onSensorRemoved(null, true);
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 40 + 32 + 40 > tmpLen) {
								break;
							}
							byte[] sensorBytes = new byte[40];
							System.arraycopy(tmpData, i * 40 + 32, sensorBytes, 0, 40);
							AVIOCTRLDEFs.sSensorInfoType type = new AVIOCTRLDEFs.sSensorInfoType(sensorBytes);
							DeviceCallback_Manager.getInstance().onSensorRemoved(type, false);
						}
						break;
					// Defence-state records. The head's data size must be an exact multiple of the
					// record size, or the packet is dropped. Each record's index is its position
					// within this packet only, so numbering starts at 0 again in every packet.
					case 12:
						if (endFlag == 1) {
							AlarmSensorStateCallback_Manager.getInstance().onAlarmSensorDefenceState(null, true);
							break;
						}
						if (head.DataSize % AlarmSensorDefenceState.SIZE != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (AlarmSensorDefenceState.SIZE * i + 32 + AlarmSensorDefenceState.SIZE > tmpLen) {
								break;
							}
							byte[] stateBytes = new byte[AlarmSensorDefenceState.SIZE];
							System.arraycopy(tmpData, AlarmSensorDefenceState.SIZE * i + 32, stateBytes, 0,
									AlarmSensorDefenceState.SIZE);
							AlarmSensorDefenceState state = new AlarmSensorDefenceState(stateBytes);
							state.index = i;
							AlarmSensorStateCallback_Manager.getInstance().onAlarmSensorDefenceState(state, false);
						}
						break;
					case 13:
						if (endFlag == 1) {
							DelallDataCallback_Manager.getInstance().onDeleteAllData(result != -1);
						}
						break;
					case 14:
						if (endFlag == 1) {
							AlarmSensorStateCallback_Manager.getInstance().onProtectionStatusChanged(result != -1);
						}
						break;
					// Device states as 8-byte records; as in case 12, a data size that is not a
					// multiple of 8 drops the packet.
					case 15:
						if (endFlag == 1) {
							GetDeviceStateCallback_Manager.getInstance().onDeviceStateByIndex(null, true);
							break;
						}
						if (head.DataSize % 8 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 8 + 32 + 8 > tmpLen) {
								break;
							}
							byte[] stateBytes = new byte[8];
							System.arraycopy(tmpData, i * 8 + 32, stateBytes, 0, 8);
							DeviceStateByIndex index = new DeviceStateByIndex(stateBytes);
							GetDeviceStateCallback_Manager.getInstance().onDeviceStateByIndex(index, false);
						}
						break;
					// Same 8-byte records as case 15, but each one is stamped with the head's
					// current index before it is delivered.
					case 16:
						if (endFlag == 1) {
							GetDeviceStateCallback_Manager.getInstance().onDeviceStateByIndex(null, true);
							break;
						}
						if (head.DataSize % 8 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 8 + 32 + 8 > tmpLen) {
								break;
							}
							byte[] stateBytes = new byte[8];
							System.arraycopy(tmpData, i * 8 + 32, stateBytes, 0, 8);
							DeviceStateByIndex index = new DeviceStateByIndex(stateBytes);
							index.curIndex = curIndex;
							LogHelper.d(getClass().getSimpleName(),
									"\u8fd4\u56de\u8bbe\u5907\u72b6\u6001\u4fe1\u606f CurIndex:" + curIndex);
							GetDeviceStateCallback_Manager.getInstance().onDeviceStateByIndex(index, false);
						}
						break;
					// Single-result command: the closing packet reports whether result differs
					// from -1.
					case 17:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceStatus(result != -1);
						}
						break;
					// Multi-channel sensor records whose size depends on the channel count they
					// carry; the closing packet sends null with true to both managers.
					case 19: {
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onSensorUpdated(null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onSensorDeleted(
									(AVIOCTRLDEFs.sSensorInfoType) null, true);
							break;
						}
						// sensor records have a variable size: 4 bytes plus 32 bytes per channel name
						int i = 0;
						int lastData = 0;
						int lastSize = 0;
						// lastData is the offset of the current record relative to 32, built up
						// from the previous record sizes. Example: a first record with 2 channels
						// is 2*32+4 = 68 bytes at 32 to 99, so the next one starts at 100, and its
						// count short is read at 102.
						while (i < allCounts) {
							lastData += lastSize;
							// The count short sits at record offset 2, which is absolute offset
							// lastData + 34, so at least lastData + 36 bytes must exist before it
							// can be read.
							if (lastData + 36 > tmpLen) {
								break;
							}
							short num = Packet.byteArrayToShort_Little(tmpData, lastData + 34);
							int myData = num * 32 + 4;
							// A count below 1 ends the walk, since a record size could not be
							// derived from it; the myData check catches a negative size.
							if (myData < 0 || num < 1) {
								LogHelper.d(getClass().getSimpleName(),
										"\u83b7\u53d6\u591a\u901a\u9053  \u901a\u9053\u540d\u79f0   eP2P_MISC_SENSOR_LIST_EDIT_CMD_GET_ALL_SENSOR_MULTI_CHANNEL_NAME");
								break;
							}
							LogHelper.d(getClass().getSimpleName(),
									"     lastData=" + lastData + "     num=" + num
									+ "     EditCmd=" + editCmd
									+ "     AllCounts=" + allCounts
									+ "     myData=" + myData + "    i \uff1d " + i);
							byte[] sensorBytes = new byte[myData];
							int start = lastData + 32;
							// The whole record must fit inside the payload before it is copied, or
							// the walk stops here.
							if (start + myData > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, start, sensorBytes, 0, myData);
							AVIOCTRLDEFs.sSensorInfoType type = new AVIOCTRLDEFs.sSensorInfoType(sensorBytes, num);
							if (endFlag == 2 && i == 0) {
								type.backid = 1;
							}
							DeviceCallback_Manager.getInstance().onSensorUpdated(type, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onSensorDeleted(type, false);
							i++;
							lastSize = myData;
						}
						break;
					}
					default:
						break;
					}
					break;
				}
				// System-parameter replies share one handler. The data size at 8 must lie between
				// 0 and the bytes left after the 32-byte head. A size of 0 is allowed and delivers
				// an empty array, which goes to the GS listener only.
				case 8455:
				case 8460: {
					if (tmpLen < 32) {
						break;
					}
					int paramType = Packet.byteArrayToInt_Little(tmpData, 0);
					int editCmd = Packet.byteArrayToInt_Little(tmpData, 4);
					int dataSize = Packet.byteArrayToInt_Little(tmpData, 8);
					Packet.byteArrayToInt_Little(tmpData, 12);
					int allCounts = Packet.byteArrayToInt_Little(tmpData, 16);
					int saveIndex = Packet.byteArrayToInt_Little(tmpData, 20);
					int endFlag = Packet.byteArrayToInt_Little(tmpData, 24);
					int iRet = Packet.byteArrayToInt_Little(tmpData, 28);
					if (dataSize < 0 || dataSize > tmpLen - 32) {
						break;
					}
					byte[] paramData = new byte[dataSize];
					System.arraycopy(tmpData, 32, paramData, 0, dataSize);
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onSystemParamData(camera.mDevUID, paramData, paramType, editCmd,
								allCounts, saveIndex, endFlag, dataSize, iRet);
					}
					break;
				}
				// Fields come from the parsed head instead of manual reads. Data is delivered only
				// for packets that are not closing (end flag other than 1) and whose data size is
				// positive and fits after the head. Such packets reach both listeners and also
				// send iRet to the error manager.
				case 8459: {
					if (tmpLen < 32) {
						break;
					}
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int paramType = Packet.byteArrayToInt_Little(tmpData, 0);
					int editCmd = head.EditCmd;
					int dataSize = head.DataSize;
					int curIndex = head.CurIndex;
					int allCounts = head.AllCounts;
					int saveIndex = head.SaveIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					if (endFlag != 1 && dataSize > 0 && dataSize <= tmpLen - 32) {
						byte[] paramData = new byte[dataSize];
						System.arraycopy(tmpData, 32, paramData, 0, dataSize);
						if (camera.mGSListeners != null) {
							camera.mGSListeners.onSystemParamData(camera.mDevUID, paramData, paramType, editCmd,
									allCounts, saveIndex, endFlag, dataSize, iRet);
						}
						if (camera.MainListeners != null) {
							camera.MainListeners.onSystemParamData(camera.mDevUID, paramData, paramType, editCmd,
									allCounts, saveIndex, endFlag, dataSize, iRet);
						}
						Packet.byteArrayToInt_Little(paramData, 0);
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					}
					break;
				}
				// Event list. The flag and count are single unsigned bytes at 9 and 10. Record i
				// starts at i times SAvEvent's total size; in it, time and duration are ints at
				// +12 and +16, the event byte is at +20 and an int at +24 ends at +28, which the
				// bounds check covers.
				case 8481: {
					int flag = tmpData[9] & 0xff;
					int count = tmpData[10] & 0xff;
					if (count > 0) {
						int totalSize = AVIOCTRLDEFs.SAvEvent.getTotalSize();
						for (int i = 0; i < count; i++) {
							byte[] timeBytes = new byte[8];
							int offset = i * totalSize;
							if (offset + 28 > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, offset + 12, timeBytes, 0, 8);
							int time = Packet.byteArrayToInt_Little(timeBytes, 0);
							int duration = Packet.byteArrayToInt_Little(timeBytes, 4);
							byte event = tmpData[offset + 20];
							byte status = tmpData[offset + 21];
							byte[] extraBytes = new byte[4];
							System.arraycopy(tmpData, offset + 24, extraBytes, 0, 4);
							if (camera.mIOTCListeners != null) {
								camera.mIOTCListeners.onEventItem(camera.mDevUID, tmpData, count, time, event,
										duration, Packet.byteArrayToInt_Little(extraBytes, 0), flag);
							}
						}
					}
					// After the items, a closing call with time 0, event 0, duration 0 and last
					// two arguments 1 is made whenever the IOTC listener is attached, including
					// when the count is zero.
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onEventItem(camera.mDevUID, tmpData, count, 0L, 0, 0, 1, 1);
					}
					break;
				}
				// Same result pattern as 805, reported under operation code 65546.
				case 8485: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd8485Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 8485);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65546,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Same result pattern, reported under operation code 65545.
				case 8487: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd8487Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 8487);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65545,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// The record-time payload is passed on undecoded to the GS listener and to
				// DeviceAdvancedInfoImplement.
				case 8489: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onRecordTimeData(camera.mDevUID, tmpData, tmpLen);
					}
					DeviceAdvancedInfoImplement.getInstance().getRecordTime(camera.mDevUID, tmpData, tmpLen);
					break;
				}
				// Same result pattern, reported under operation code 65549.
				case 8491: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd8491Result(camera.mDevUID, Packet.byteArrayToInt_Little(tmpData, 0), 8491);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65549,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Full device-info reply. It holds two 32-byte strings at 108 and 140, a version
				// byte at 79, a capability word at 100, setting bytes from 48 up, and optional
				// version words from 240. The decoded values go to DeviceAdvancedInfoImplement,
				// LowPowerInfoImplement, the matching cached camera entry and both listeners.
				case 8495: {
					byte[] firstInfo = new byte[32];
					System.arraycopy(tmpData, 108, firstInfo, 0, 32);
					byte[] secondInfo = new byte[32];
					System.arraycopy(tmpData, 140, secondInfo, 0, 32);
					byte[] versionByte = new byte[1];
					System.arraycopy(tmpData, 79, versionByte, 0, 1);
					camera.versionData = Packet.byteArrayToInt_Little(versionByte);
					Log.i("versionData", camera.versionData + "=====versionData uid:" + camera.mDevUID);
					String version240;
					String version244;
					String version248;
					String version252;
					String version256;
					// The five version words are read only when the payload is longer than 240
					// bytes; otherwise each version is an empty string, so shorter replies still
					// decode.
					if (tmpLen > 240) {
						version240 = camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 240));
						version244 = camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 244));
						version248 = camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 248));
						version252 = camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 252));
						version256 = camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 256));
					} else {
						version240 = "";
						version244 = "";
						version248 = "";
						version252 = "";
						version256 = "";
					}
					int capability = Packet.byteArrayToInt_Little(tmpData, 100);
					// getDeviceFirmwareInfo receives the string from offset 140 before the one
					// from 108, and the versions read from 240, 248, 252 and 256.
					DeviceAdvancedInfoImplement.getInstance().getDeviceFirmwareInfo(camera.mDevUID,
							new String(secondInfo), new String(firstInfo),
							version240, version248, version252, version256);
					// Motion detection uses bit 0 of byte 105 as the enable flag, with bytes 71
					// and 52 read unsigned through & 0xff.
					DeviceAdvancedInfoImplement.getInstance().getMotionDetecting(camera.mDevUID,
							(tmpData[105] & 1) == 1, tmpData[71] & 0xff, tmpData[52] & 0xff);
					DeviceAdvancedInfoImplement.getInstance().getRecordModel(camera.mDevUID, tmpData[54] & 0xff);
					DeviceAdvancedInfoImplement.getInstance().getVideoFlipModel(camera.mDevUID, tmpData[50] & 0xff);
					LowPowerInfoImplement.getInstance().getPirEnable(camera.mDevUID, tmpData[56] & 0xff);
					DeviceAdvancedInfoImplement.getInstance().getAudioInfo(camera.mDevUID,
							tmpData[58] & 0xff, tmpData[59] & 0xff);
					DeviceAdvancedInfoImplement.getInstance().getSDCardSizeInfo(camera.mDevUID,
							Packet.byteArrayToInt_Little(tmpData, 44),
							Packet.byteArrayToInt_Little(tmpData, 40));
					DeviceAdvancedInfoImplement.getInstance().getTimeZone(camera.mDevUID, tmpData[72] & 0xff);
					// Updates the cached DeviceInfo whose uid matches this camera; only the first
					// match is changed. A null list is skipped.
					List<DeviceInfo> list = DataCenterManager.getInstance().getCameraList();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							DeviceInfo info = list.get(i);
							if (info.uid.equals(camera.mDevUID)) {
								info.setDevice420Info(camera.mDevUID, new String(firstInfo),
										new String(secondInfo),
										Packet.byteArrayToInt_Little(tmpData, 32), 0,
										Packet.byteArrayToInt_Little(tmpData, 40),
										Packet.byteArrayToInt_Little(tmpData, 44),
										tmpData[48], tmpData[49] & 0xff, tmpData[50] & 0xff,
										tmpData[51] & 0xff, tmpData[52] & 0xff,
										tmpData[53] & 0xff, tmpData[54] & 0xff,
										tmpData[55] & 0xff, tmpData[56] & 0xff,
										tmpData[57] & 0xff, tmpData[58] & 0xff,
										tmpData[59] & 0xff, 0, 0, 0, 0, 0,
										tmpData[72] & 0xff, tmpData[70] & 0xff,
										tmpData[71] & 0xff, tmpData[74] & 0xff, 0, tmpData, version240,
										version244, version248, version252, version256);
								break;
							}
						}
					}
					if (camera.mIOTCListeners != null) {
						camera.mIOTCListeners.onDeviceInfo(camera.mDevUID, new String(firstInfo),
								new String(secondInfo),
								Packet.byteArrayToInt_Little(tmpData, 32), 0,
								Packet.byteArrayToInt_Little(tmpData, 40),
								Packet.byteArrayToInt_Little(tmpData, 44),
								tmpData[48], tmpData[49] & 0xff, tmpData[50] & 0xff,
								tmpData[51] & 0xff, tmpData[52] & 0xff,
								tmpData[53] & 0xff, tmpData[54] & 0xff,
								tmpData[55] & 0xff, tmpData[56] & 0xff,
								tmpData[57] & 0xff, tmpData[58] & 0xff,
								tmpData[59] & 0xff, 0, 0, 0, 0, 0,
								tmpData[72] & 0xff, tmpData[70] & 0xff,
								tmpData[71] & 0xff, tmpData[74] & 0xff, capability, tmpData,
								version240, version244, version248, version252, version256, tmpData[105] >> 7 & 1);
						// Splits the capability word into flags. Bits 0 to 11 and 16 to 28 are
						// read one bit each, and bits 18 and 19 are read together as a two-bit
						// value, with bit 29 last. Example: 0x000C0001 gives 1 for bit 0 and 3 for
						// the two-bit field.
						camera.mIOTCListeners.onCapability(camera.mDevUID, "", "", capability & 1, capability >> 1 & 1,
								capability >> 2 & 1, capability >> 3 & 1, capability >> 4 & 1,
								capability >> 5 & 1, capability >> 6 & 1, capability >> 7 & 1,
								capability >> 8 & 1, capability >> 9 & 1, capability >> 10 & 1,
								capability >> 11 & 1, capability >> 16 & 1,
								capability >> 17 & 1, capability >> 18 & 3,
								capability >> 20 & 1, capability >> 21 & 1,
								capability >> 22 & 1, capability >> 23 & 1,
								capability >> 24 & 1, capability >> 25 & 1,
								capability >> 26 & 1, capability >> 27 & 1,
								capability >> 28 & 1, tmpData[105], tmpData[105],
								capability >> 29 & 1);
						LogHelper.v("IOTCamera", "IOTCamera capability  = " + capability);
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onDeviceInfo(camera.mDevUID, new String(firstInfo),
								new String(secondInfo),
								Packet.byteArrayToInt_Little(tmpData, 32), 0,
								Packet.byteArrayToInt_Little(tmpData, 40),
								Packet.byteArrayToInt_Little(tmpData, 44),
								tmpData[48], tmpData[49] & 0xff, tmpData[50] & 0xff,
								tmpData[51] & 0xff, tmpData[52] & 0xff,
								tmpData[53] & 0xff, tmpData[54] & 0xff,
								tmpData[55] & 0xff, tmpData[56] & 0xff,
								tmpData[57] & 0xff, tmpData[58] & 0xff,
								tmpData[59] & 0xff, 0, 0, 0, 0, 0,
								tmpData[72] & 0xff, tmpData[70] & 0xff,
								tmpData[71] & 0xff, tmpData[74] & 0xff, capability, tmpData,
								version240, version244, version248, version252, version256, tmpData[105] >> 7 & 1);
						// The GS listener gets the same flags except bit 29, and receives byte 105
						// only once.
						camera.mGSListeners.onCapability(camera.mDevUID, "", "", capability & 1,
								capability >> 1 & 1, capability >> 2 & 1, capability >> 3 & 1,
								capability >> 4 & 1, capability >> 5 & 1, capability >> 6 & 1,
								capability >> 7 & 1, capability >> 8 & 1, capability >> 9 & 1,
								capability >> 10 & 1, capability >> 11 & 1,
								capability >> 16 & 1, capability >> 17 & 1,
								capability >> 18 & 3, capability >> 20 & 1,
								capability >> 21 & 1, capability >> 22 & 1,
								capability >> 23 & 1, capability >> 24 & 1,
								capability >> 25 & 1, capability >> 26 & 1,
								capability >> 27 & 1, capability >> 28 & 1, tmpData[105]);
						LogHelper.v("IOTCamera", "IOTCamera capability  = " + capability);
					}
					break;
				}
				// Preset replies decoded through the parsed head; iRet is sent to the error
				// manager first. Edit command 0 reports whether the int at 28 differs from -1.
				case 8497: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					if (editCmd == 0) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						if (camera.mIOTCListeners != null) {
							camera.mIOTCListeners.onAddResult(result != -1);
						}
					} else if (editCmd == 2) {
						if (camera.mIOTCListeners != null) {
							if (endFlag != 1) {
								// Preset records repeat every 40 bytes: a 32-byte name at
								// offset+32 and an index int at offset+68, so a record needs
								// offset+72 bytes. Example: record 1 has its name at 72 to 103 and
								// its index at 108, and needs 112 bytes.
								for (int i = 0; i < allCounts; i++) {
									byte[] nameBytes = new byte[32];
									int offset = i * 40;
									if (offset + 72 > tmpLen) {
										break;
									}
									System.arraycopy(tmpData, offset + 32, nameBytes, 0, 32);
									int presetIndex = Packet.byteArrayToInt_Little(tmpData, offset + 68);
									if (camera.mIOTCListeners != null) {
										camera.mIOTCListeners.onPresetItem(new String(nameBytes), presetIndex, false);
									}
								}
							} else {
								camera.mIOTCListeners.onPresetItem("", 0, true);
							}
						}
						// After the listener, the same records are saved as RoomDeviceInfo. The
						// closing packet sends null with true to the sensor and save managers and
						// leaves the case.
						if (endFlag == 1) {
							SensorCtlCallback_Manager.getInstance().onSensorRoomDevice((RoomDeviceInfo) null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomDeviceDeleted((RoomDeviceInfo) null, true);
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							byte[] nameBytes = new byte[32];
							int offset = i * 40;
							if (offset + 72 > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, offset + 32, nameBytes, 0, 32);
							int presetIndex = Packet.byteArrayToInt_Little(tmpData, offset + 68);
							RoomDeviceInfo info = new RoomDeviceInfo();
							info.name = StringUtils.getStringFromByte(nameBytes) + "-" + "Preset";
							info.typeName = "Preset";
							info.deviceType = 254;
							info.isPreset = true;
							info.index = 0;
							info.index = presetIndex;
							// The i == 0 test alone meets this condition, so the first preset of
							// every packet gets backid 1, whatever the end flag.
							if (endFlag == 2 && i == 0 || i == 0) {
								LogHelper.d("\u9884\u7f6e\u4f4d\u83b7\u53d6\u8fd4\u56de\u8868\u793a\u5f00\u59cb");
								info.backid = 1;
							}
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomDeviceDeleted(info, false);
							SensorCtlCallback_Manager.getInstance().onSensorRoomDevice(info, false);
						}
					} else {
						switch (editCmd) {
						case 5:
						case 9: {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							// Edit commands 5 and 9 report a result only when the reply is no
							// longer than its 32-byte head.
							if (camera.mIOTCListeners != null && tmpLen <= 32) {
								camera.mIOTCListeners.onOperateResult(result != -1);
							}
							break;
						}
						case 6:
						case 8: {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							if (camera.mIOTCListeners != null) {
								camera.mIOTCListeners.onEditResult(result != -1);
							}
							break;
						}
						case 7: {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							if (camera.mIOTCListeners != null) {
								camera.mIOTCListeners.onOperateResult(result != -1);
							}
							break;
						}
						// Guard info needs 68 bytes: index byte at 32, switch byte at 33, delay
						// short at 34, and a 32-byte name at 36 to 67.
						case 10:
							if (endFlag != 1 && tmpLen >= 68) {
								byte bIndex = tmpData[32];
								byte fgSwitch = tmpData[33];
								short wDelaySec = Packet.byteArrayToShort_Little(tmpData, 34);
								byte[] nameBytes = new byte[32];
								System.arraycopy(tmpData, 36, nameBytes, 0, 32);
								if (camera.mIOTCListeners != null) {
									camera.mIOTCListeners.onPresetGuardInfo(camera.mDevUID,
											StringUtils.getStringFromByte(nameBytes), bIndex, fgSwitch, wDelaySec);
								}
								LogHelper.tipOutPut(getClass().getSimpleName(),
										"getPresetGuradsInfo bIndex = " + bIndex
										+ ", fgSwitch = " + fgSwitch
										+ ", wDelaySec = " + wDelaySec
										+ ", nameByte = " + StringUtils.getStringFromByte(nameBytes));
							}
							break;
						default:
							break;
						}
					}
					break;
				}
				// Sensor-control replies. The edit command is read straight from offset 4, and the
				// head's iRet goes to the error manager first.
				case 8499: {
					int editCmd = Packet.byteArrayToInt_Little(tmpData, 4);
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int endFlag = head.EndFlag;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(head.iRet);
					if (editCmd == 0) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						if (camera.mGSListeners != null) {
							camera.mGSListeners.onSensorAddResult(result != -1);
						}
						SensorCtlCallback_Manager.getInstance().onSensorStatus(result != -1);
					} else if (editCmd == 2) {
						if (endFlag == 1) {
							LogHelper.tipOutPut(getClass().getSimpleName(), "getSensorInPreser --- > isEnd");
							SensorCtlCallback_Manager.getInstance().onSensorCtl((AVIOCTRLDEFs.sSensorInfoType) null, true);
							break;
						}
						// Edit command 2 passes the whole payload, head included, to the
						// sSensorInfoType constructor with false as its second argument.
						AVIOCTRLDEFs.sSensorInfoType type = new AVIOCTRLDEFs.sSensorInfoType(tmpData, false);
						SensorCtlCallback_Manager.getInstance().onSensorCtl(type, false);
					} else if (editCmd == 6) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						if (camera.mGSListeners != null) {
							camera.mGSListeners.onSensorRemoveResult(result != -1);
						}
						SensorCtlCallback_Manager.getInstance().onSensorEnabled(result != -1);
					}
					break;
				}
				// Update check. The version word at 8 is formatted by camera.getVersion, and the
				// int at 4 is passed to checkUpdate together with the flags and path parsed by
				// UpdateType.
				case 8501: {
					UpdateType type = new UpdateType(tmpData,
							camera.getVersion(Packet.byteArrayToInt_Little(tmpData, 8)));
					type.setUid(camera.mDevUID);
					UpdateFileInfoImplement.getInstance().checkUpdate(camera.mDevUID, type.hasFlags(),
							Packet.byteArrayToInt_Little(tmpData, 4), type.getPath());
					break;
				}
				// The int at 0 is forwarded as the update result code without being turned into a
				// boolean.
				case 8503: {
					UpdateFileInfoImplement.getInstance().checkUpdateResult(camera.mDevUID,
							Packet.byteArrayToInt_Little(tmpData, 0));
					break;
				}
				// User-management replies built on the head; iRet goes to the error manager first.
				// Edit commands 1, 2, 5, 6 and 7 report whether the result at 28 differs from -1.
				case 8505: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					if (editCmd == 1) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						UserInfoCallbackManager.getInstance().onUserEnabled(result != -1);
					} else if (editCmd == 2) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						UserInfoCallbackManager.getInstance().onUserDisabled(result != -1);
					} else if (editCmd == 4) {
						if (endFlag != 1) {
							// The shared static list Camera.SmartHomeUserInfoList is cleared at
							// the start of every non-closing packet and refilled with that
							// packet's 68-byte records, so it holds only the most recent packet's
							// users.
							Camera.SmartHomeUserInfoList.clear();
							for (int i = 0; i < allCounts; i++) {
								if (i * 68 + 32 + 68 > tmpLen) {
									break;
								}
								byte[] userBytes = new byte[68];
								System.arraycopy(tmpData, i * 68 + 32, userBytes, 0, 68);
								SmartHomeUserInfo info = new SmartHomeUserInfo(userBytes);
								UserInfoCallbackManager.getInstance().onSmartUserInfoStatus(info, false);
								Camera.SmartHomeUserInfoList.add(info);
							}
							break;
						}
						UserInfoCallbackManager.getInstance().onSmartUserInfoStatus(null, true);
					} else if (editCmd == 5) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						UserInfoCallbackManager.getInstance().onUserStatus(result != -1);
					} else if (editCmd == 6) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						if (camera.mIOTCListeners != null) {
							camera.mIOTCListeners.onEditResult(result != -1);
						}
						UserInfoCallbackManager.getInstance().onSmartUserInfoStatus(null, true);
					} else if (editCmd == 7) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						if (camera.mIOTCListeners != null) {
							camera.mIOTCListeners.onOperateResult(result != -1);
						}
					}
					break;
				}
				// An int of 0 at offset 8 means the temporary user was created. Its name is then
				// the first 8 bytes as UTF-8; since UTF-8 is a charset every Java platform must
				// support, the catch here should not be reached.
				case 8507: {
					if (Packet.byteArrayToInt_Little(tmpData, 8) == 0) {
						LogHelper.d(getClass().getSimpleName(),
								"   \u521b\u5efa\u4e34\u65f6\u7528\u6237\u6210\u529f \u4e8c\u7ef4\u7801\u626b\u63cf\u767b\u9646 ");
						byte[] userBytes = new byte[8];
						System.arraycopy(tmpData, 0, userBytes, 0, 8);
						String userName;
						try {
							userName = new String(userBytes, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							userName = "";
						}
						UserInfoCallbackManager.getInstance().onUserNameSet(userName);
						break;
					}
					LogHelper.d(getClass().getSimpleName(), "   \u521b\u5efa\u4e34\u65f6\u7528\u6237\u5931\u8d25 ");
					break;
				}
				// Login reply. A result at 0 that is zero or more reports state 2 together with
				// byte 70 == 1 and the result itself. A result of -5 reports 12, and any other
				// negative value reports 7. Example: -3 reports 7 with false and -1.
				case 8509: {
					LogHelper.i("IOTYPE_USER_IPCAM_CMD_LOGIN_DEVICE_RESP", "IOTYPE_USER_IPCAM_CMD_LOGIN_DEVICE_RESP");
					int loginResult = Packet.byteArrayToInt_Little(tmpData, 0);
					if (Packet.byteArrayToInt_Little(tmpData, 0) >= 0) {
						LoginDeviceCallback_Manager.getInstance().onLoginResult(2, camera.mDevUID, tmpData[70] == 1, loginResult);
						LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(2, camera.mDevUID,
								tmpData[70] == 1, loginResult);
						if (camera.MainListeners != null) {
							camera.MainListeners.onLoginState(camera.mDevUID, 0, 2);
						}
						if (camera.mIOTCListeners != null) {
							camera.mIOTCListeners.onLoginState(camera.mDevUID, 0, 2);
						}
						break;
					}
					if (Packet.byteArrayToInt_Little(tmpData, 0) == -5) {
						LoginDeviceCallback_Manager.getInstance().onLoginResult(12, camera.mDevUID, tmpData[70] == 1, -1);
						LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(12, camera.mDevUID,
								tmpData[70] == 1, -1);
						break;
					}
					LoginDeviceCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
					LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginResult(7, camera.mDevUID, false, -1);
					break;
				}
				// The status int at offset 64 lies inside the 68-byte user block; zero means
				// success. A failure still delivers an empty tempUser, with status -1.
				case 8511: {
					if (Packet.byteArrayToInt_Little(tmpData, 64) == 0) {
						LogHelper.d(getClass().getSimpleName(),
								"   \u5c40\u57df\u7f51\u4e34\u65f6\u7528\u6237\u7533\u8bf7\u767b\u9646\u6210\u529f ");
						byte[] userBytes = new byte[68];
						System.arraycopy(tmpData, 0, userBytes, 0, 68);
						tempUser user = new tempUser(userBytes);
						user.setStatus((byte) 0);
						UserInfoCallbackManager.getInstance().onTempUser(user);
						break;
					}
					tempUser user = new tempUser();
					user.setStatus((byte) -1);
					UserInfoCallbackManager.getInstance().onTempUser(user);
					LogHelper.d(getClass().getSimpleName(),
							"   \u5c40\u57df\u7f51\u4e34\u65f6\u7528\u6237\u7533\u8bf7\u767b\u9646\u5931\u8d25 ");
					break;
				}
				// A status of 0 at offset 0 is followed by a 68-byte user record at 4 to 71;
				// otherwise null is delivered.
				case 8513: {
					if (Packet.byteArrayToInt_Little(tmpData, 0) == 0) {
						byte[] userBytes = new byte[68];
						System.arraycopy(tmpData, 4, userBytes, 0, 68);
						SmartHomeUserInfo info = new SmartHomeUserInfo(userBytes);
						UserInfoCallbackManager.getInstance().onSmartUserInfo(info);
						LogHelper.d(getClass().getSimpleName(),
								"    \u4e34\u65f6\u7528\u6237\u767b\u9646\u6210\u529f Name:" + info.getUserName());
						break;
					}
					UserInfoCallbackManager.getInstance().onSmartUserInfo((SmartHomeUserInfo) null);
					LogHelper.d(getClass().getSimpleName(), "   \u4e34\u65f6\u7528\u6237\u767b\u9646\u5931\u8d25 ");
					break;
				}
				// Byte 0 is a result code; zero reports success.
				case 8519: {
					setDeviceStatueCallback_Manager.getInstance().onSetResult(tmpData[0] == 0);
					break;
				}
				// Scene-table replies built on the head; iRet goes to the error manager first.
				// Most edit commands report iRet == 0 as success together with the current index.
				case 8521: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					switch (editCmd) {
					case 0:
						SceneTableCallback_Manager.getInstance().onSceneTableCode(iRet == 0, curIndex);
						break;
					case 1:
						SceneTableCallback_Manager.getInstance().onSceneTableRemoved(iRet == 0, curIndex);
						break;
					case 2:
						SceneTableCallback_Manager.getInstance().onSceneTableStatus(iRet == 0);
						break;
					// Item detail. The closing packet reports -1 if iRet is nonzero, otherwise the
					// current index. A data packet with iRet 0 and data passes bytes 32 and 33,
					// and an iRet of -1 reports -1 three times.
					case 8:
						if (endFlag == 1) {
							if (head.iRet != 0) {
								SceneTableItemInterface_Manager.getInstance().onSceneItemDetail(true, -1, 0, 0);
								break;
							}
							SceneTableItemInterface_Manager.getInstance().onSceneItemDetail(true, curIndex, 0, 0);
							break;
						}
						if (iRet == 0 && head.DataSize > 0) {
							SceneTableItemInterface_Manager.getInstance().onSceneItemDetail(false, curIndex, tmpData[32], tmpData[33]);
						}
						if (iRet == -1) {
							SceneTableItemInterface_Manager.getInstance().onSceneItemDetail(false, -1, -1, -1);
						}
						break;
					case 9:
						SceneTableItemInterface_Manager.getInstance().onSceneItemCode(iRet == 0, curIndex);
						break;
					case 11:
						SceneTableCallback_Manager.getInstance().onSceneTableCount(curIndex, iRet == 0);
						break;
					case 12:
						SceneTableItemInterface_Manager.getInstance().onSceneItemRemoved(iRet == 0, curIndex);
						break;
					// Edit commands 13 and 16 report a fixed 254 in place of the current index,
					// and commands 14 and 17 below report 253.
					case 13:
					case 16:
						SceneTableCallback_Manager.getInstance().onSceneTableCount(254, iRet == 0);
						break;
					case 14:
					case 17:
						SceneTableCallback_Manager.getInstance().onSceneTableCount(253, iRet == 0);
						break;
					// Link info. The closing packet reports whether head.iRet is 0. A data packet
					// is parsed by LinkSceneData from the head's data, and an iRet of -1 reports
					// failure with -1 values.
					case 18:
						if (endFlag == 1) {
							TaskSceneItemCallback_Manager.getInstance().onLinkInfo(head.iRet == 0, true, curIndex, -1, -1, -1);
						} else if (iRet == 0 && head.DataSize > 0) {
							LinkSceneData linkData = new LinkSceneData(head.data);
							TaskSceneItemCallback_Manager.getInstance().onLinkInfo(true, true, curIndex,
									linkData.sceneIndex, linkData.actionType, linkData.stateValue);
						} else if (iRet == -1) {
							TaskSceneItemCallback_Manager.getInstance().onLinkInfo(false, false, curIndex, -1, -1, -1);
						}
						break;
					case 19:
						TaskSceneItemCallback_Manager.getInstance().onLinkAddResult(iRet == 0, curIndex);
						break;
					case 20:
						TaskSceneItemCallback_Manager.getInstance().onLinkDeleteResult(iRet == 0);
						break;
					// Chain times. Only packets with end flag 0 carry records; any other end flag
					// makes the closing call with -1 values. The records are copied into an 8-byte
					// buffer, so Scene_Chain_Time.SIZE must be at most 8.
					case 21:
						if (endFlag == 0) {
							for (int i = 0; i < allCounts; i++) {
								if (Scene_Chain_Time.SIZE * i + 32 + Scene_Chain_Time.SIZE > tmpLen) {
									break;
								}
								byte[] timeBytes = new byte[8];
								System.arraycopy(tmpData, Scene_Chain_Time.SIZE * i + 32, timeBytes, 0, Scene_Chain_Time.SIZE);
								Scene_Chain_Time time = new Scene_Chain_Time(timeBytes);
								TaskSceneItemCallback_Manager.getInstance().onChainTime(curIndex, time.getSceneIndex(),
										false, time.getSceneType());
							}
							break;
						}
						TaskSceneItemCallback_Manager.getInstance().onChainTime(-1, -1, true, -1);
						break;
					default:
						break;
					}
					break;
				}
				// Room replies built on the head; iRet goes to the error manager first.
				case 8529: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					switch (editCmd) {
					// Add-room outcome. A closing packet with iRet other than -1 does nothing. A
					// data packet with iRet other than -1 parses a 36-byte room at 32 and reports
					// success. Any packet with iRet -1 reports failure with a null room.
					case 0:
						if (endFlag == 1) {
							if (iRet != -1) {
								break;
							}
						} else if (iRet != -1) {
							byte[] roomBytes = new byte[36];
							System.arraycopy(tmpData, 32, roomBytes, 0, 36);
							RoomInfo info = new RoomInfo(roomBytes);
							RoomCtlCallback_Manager.getInstance().onRoomStatus(true);
							AddRoomCtlCallback_Manager.getInstance().onRoomAdded(true, info);
							break;
						}
						RoomCtlCallback_Manager.getInstance().onRoomStatus(false);
						AddRoomCtlCallback_Manager.getInstance().onRoomAdded(false, null);
						break;
					case 1:
					case 4:
						if (endFlag == 1) {
							RoomCtlCallback_Manager.getInstance().onRoomDisabled(iRet != -1);
						}
						break;
					case 2:
						if (endFlag == 1) {
							RoomCtlCallback_Manager.getInstance().onRoomEnabled(iRet != -1);
						}
						break;
					// The closing packet sends an empty RoomInfo and then null with true to both
					// the room and save managers. Data packets need a data size that is a multiple
					// of 36 and carry 36-byte rooms from offset 32.
					case 3:
						if (endFlag == 1) {
							RoomInfo info = new RoomInfo();
							RoomCtlCallback_Manager.getInstance().onRoomControl(info, false);
							RoomCtlCallback_Manager.getInstance().onRoomControl(null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomSaved(info, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomSaved((RoomInfo) null, true);
							break;
						}
						if (head.DataSize % 36 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 36 + 32 + 36 > tmpLen) {
								break;
							}
							byte[] roomBytes = new byte[36];
							System.arraycopy(tmpData, i * 36 + 32, roomBytes, 0, 36);
							RoomInfo info = new RoomInfo(roomBytes);
							if (endFlag == 2 && i == 0) {
								info.backid = 1;
							}
							RoomCtlCallback_Manager.getInstance().onRoomControl(info, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomSaved(info, false);
						}
						break;
					// Device-with-state records, checked and walked the same way as case 6 of 8451
					// but with the data-size multiple check added.
					case 8:
						if (endFlag == 1) {
							DeviceCallback_Manager.getInstance().onDeviceWithState((DeviceWithState) null, true);
							break;
						}
						if (head.DataSize % DeviceWithState.SIZE != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (DeviceWithState.SIZE * i + 32 + DeviceWithState.SIZE > tmpLen) {
								break;
							}
							byte[] stateBytes = new byte[DeviceWithState.SIZE];
							System.arraycopy(tmpData, DeviceWithState.SIZE * i + 32, stateBytes, 0, DeviceWithState.SIZE);
							DeviceWithState state = new DeviceWithState(stateBytes);
							DeviceCallback_Manager.getInstance().onDeviceWithState(state, false);
						}
						break;
					case 9:
						if (endFlag == 1) {
							CameraInRoomInfoCallback_Manager.getInstance().onCameraAdded(iRet != -1);
						}
						break;
					case 10:
						if (endFlag == 1) {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							CameraInRoomInfoCallback_Manager.getInstance().onCameraStatus(result != -1);
						}
						break;
					case 11:
						if (endFlag == 1) {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							CameraInRoomInfoCallback_Manager.getInstance().onCameraRemoved(result != -1);
						}
						break;
					// Camera records of 132 bytes, converted as in case 7 of 8451 but without a
					// backid tag and without saving.
					case 12:
						if (endFlag == 1) {
							CameraInRoomInfoCallback_Manager.getInstance().onCameraDeviceChanged(null, true);
							break;
						}
						if (head.DataSize % 132 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 132 + 32 + 132 > tmpLen) {
								break;
							}
							byte[] roomBytes = new byte[132];
							System.arraycopy(tmpData, i * 132 + 32, roomBytes, 0, 132);
							CameraInRoom room = new CameraInRoom(roomBytes);
							DeviceInfo info = new DeviceInfo(room.getRoomIndex(), room.getUid(), room.getName(), room.getUserName(),
									room.getPassword(), room.getChannel());
							CameraInRoomInfoCallback_Manager.getInstance().onCameraDeviceChanged(info, false);
						}
						break;
					default:
						break;
					}
					break;
				}
				// Alarm log. Data packets need a data size that is a multiple of 72 and carry
				// 72-byte records from 32. Edit command 1 reports its result only on packets that
				// are not closing.
				case 8535: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					if (editCmd == 0) {
						if (endFlag == 1) {
							AlarmLogInfoCallback_Manager.getInstance().onAlarmLog(null, true);
							break;
						}
						if (head.DataSize % 72 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 72 + 32 + 72 > tmpLen) {
								break;
							}
							byte[] logBytes = new byte[72];
							System.arraycopy(tmpData, i * 72 + 32, logBytes, 0, 72);
							AlarmLogInfo info = new AlarmLogInfo(logBytes);
							AlarmLogInfoCallback_Manager.getInstance().onAlarmLog(info, false);
						}
					} else if (editCmd == 1 && endFlag != 1) {
						int result = Packet.byteArrayToInt_Little(tmpData, 28);
						AlarmLogInfoCallback_Manager.getInstance().onAlarmLogState(result != -1);
					}
					break;
				}
				// Edit command 0 reports the result at 28 on packets that are not closing. Edit
				// command 1 reads 76-byte environment records from 32, after the same
				// multiple-of-size check.
				case 8537: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					if (editCmd == 0) {
						if (endFlag != 1) {
							int result = Packet.byteArrayToInt_Little(tmpData, 28);
							AlarmLogInfoCallback_Manager.getInstance().onAlarmLogState(result != -1);
						}
					} else if (editCmd == 1) {
						if (endFlag == 1) {
							EnvDeviceStateCallback_Manager.getInstance().onEnvInfo(null, true);
							break;
						}
						if (head.DataSize % 76 != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (i * 76 + 32 + 76 > tmpLen) {
								break;
							}
							byte[] envBytes = new byte[76];
							System.arraycopy(tmpData, i * 76 + 32, envBytes, 0, 76);
							Env_Info info = new Env_Info(envBytes);
							EnvDeviceStateCallback_Manager.getInstance().onEnvInfo(info, false);
						}
					}
					break;
				}
				// Byte 0 is a result code; zero reports success to the system-parameter manager.
				case 8545: {
					SystemParmCallback_Manager.getInstance().onSystemParamSet(camera.mDevUID, tmpData[0] == 0);
					break;
				}
				// Byte 0 is a result code; zero reports success to the security-push manager.
				case 8547: {
					SetSecurityPushCallback_Manager.getInstance().onSecuritySet(tmpData[0] == 0);
					break;
				}
				// Remote-controller replies built on the head; iRet goes to the error manager
				// first.
				case 8549: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					int editCmd = head.EditCmd;
					int allCounts = head.AllCounts;
					int curIndex = head.CurIndex;
					int endFlag = head.EndFlag;
					int iRet = head.iRet;
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(iRet);
					switch (editCmd) {
					case 0:
						// The key count arrives in the head's current-index field; a nonzero iRet
						// reports -1 instead.
						if (head.iRet != 0) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteKeyCount(-1);
							break;
						}
						RemoteControlerInfoCallback_Manager.getInstance().onRemoteKeyCount(head.CurIndex);
						break;
					case 1:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteListStatus(head.iRet != -1);
						}
						break;
					case 2:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteRemoved(head.iRet != -1);
						}
						break;
					case 3:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteAdded(head.iRet != -1);
						}
						break;
					// IR key tabs of sIrkeyTabInfoType.SIZE bytes, each wrapped in a
					// RoomDeviceInfo. The first record of a packet with end flag 2 gets backid 1.
					case 5:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteDevice((RoomDeviceInfo) null, true);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomDeviceUpdated((RoomDeviceInfo) null, true);
							break;
						}
						if (head.DataSize % sIrkeyTabInfoType.SIZE != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (sIrkeyTabInfoType.SIZE * i + 32 + sIrkeyTabInfoType.SIZE > tmpLen) {
								break;
							}
							byte[] keyTabBytes = new byte[sIrkeyTabInfoType.SIZE];
							System.arraycopy(tmpData, sIrkeyTabInfoType.SIZE * i + 32, keyTabBytes, 0, sIrkeyTabInfoType.SIZE);
							sIrkeyTabInfoType type = new sIrkeyTabInfoType(keyTabBytes);
							RoomDeviceInfo info = new RoomDeviceInfo(type);
							if (endFlag == 2 && i == 0) {
								info.backid = 1;
							}
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteDevice(info, false);
							DataChangeToSaveInterfaceCallback_Manager.getInstance().onRoomDeviceUpdated(info, false);
						}
						break;
					// Key records of RemoteControlerKeyInfo.SIZE bytes; the closing packet sends
					// null with true.
					case 6:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteKey((RemoteControlerKeyInfo) null, true);
							break;
						}
						if (head.DataSize % RemoteControlerKeyInfo.SIZE != 0) {
							break;
						}
						for (int i = 0; i < allCounts; i++) {
							if (RemoteControlerKeyInfo.SIZE * i + 32 + RemoteControlerKeyInfo.SIZE > tmpLen) {
								break;
							}
							byte[] keyBytes = new byte[RemoteControlerKeyInfo.SIZE];
							System.arraycopy(tmpData, RemoteControlerKeyInfo.SIZE * i + 32, keyBytes, 0,
									RemoteControlerKeyInfo.SIZE);
							RemoteControlerKeyInfo info = new RemoteControlerKeyInfo(keyBytes);
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteKey(info, false);
						}
						break;
					case 7:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteUpdated(head.iRet != -1);
						}
						break;
					case 8:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteDeleted(head.iRet != -1);
						}
						break;
					case 9:
						if (endFlag == 1) {
							RemoteControlerInfoCallback_Manager.getInstance().onRemoteLearned(head.iRet != -1);
						}
						break;
					// Synchronisation success is iRet == 0 and does not depend on the end flag.
					case 11:
						RemoteControlerInfoCallback_Manager.getInstance().onRemoteSynced(iRet == 0);
						break;
					default:
						break;
					}
					break;
				}
				// Byte 0 is a result code; zero reports that the switch state was applied.
				case 8551: {
					ControlSwitchAndColorCallback_manager.getInstance().onSwitchState(tmpData[0] == 0);
					break;
				}
				case 8553: {
					ControlSwitchAndColorCallback_manager.getInstance().onColorState(tmpData[0] == 0);
					break;
				}
				// Match-code push. Byte 0 chooses start, stop, match or finish, and the two
				// parsing branches read the whole payload. Parsing errors are caught so a bad push
				// does not end the thread.
				case 8560: {
					byte editCmd = tmpData[0];
					LogHelper.d(getClass().getSimpleName(), "     EditCmd=" + tmpData[0]);
					try {
						if (editCmd == 0) {
							sSensorMatchCodeInfoType type = new sSensorMatchCodeInfoType(tmpData);
							PushMatchCode_Manager.getInstance().onMatchSensor(type);
						} else if (editCmd == 1) {
							PushMatchCode_Manager.getInstance().onMatchStart();
						} else if (editCmd == 2) {
							sSensorMatchCodeInfoType type = new sSensorMatchCodeInfoType(tmpData);
							PushMatchCode_Manager.getInstance().onMatchFinished(type);
						} else if (editCmd == 3) {
							PushMatchCode_Manager.getInstance().onMatchStop();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 8561: {
					// Remaps the state byte: 3 becomes 0, 4 becomes 1 and 2 stays 2; any other
					// value, such as 5, passes through unchanged.
					byte result = tmpData[0];
					if (result == 0x03)
						result = 0;
					else if (result == 0x04)
						result = 1;
					else if (result == 0x02)
						result = 2;

					GetProtectStateCallback_Manager.getInstance().onProtectState(camera.mDevUID, result, true);
					break;
				}
				// IP reply. The result is the int at 0, and the address is the little-endian int
				// at 4. The string prints the most significant byte first, so its octets are
				// payload bytes 7, 6, 5 and 4 in that order.
				case 8577: {
					byte[] resultBytes = new byte[4];
					System.arraycopy(tmpData, 0, resultBytes, 0, 4);
					int result = Packet.byteArrayToInt_Little(resultBytes);
					byte[] ipBytes = new byte[4];
					System.arraycopy(tmpData, 4, ipBytes, 0, 4);
					int ip = Packet.byteArrayToInt_Little(ipBytes);
					int ip1 = ip >> 24 & 0xff;
					int ip2 = ip >> 16 & 0xff;
					int ip3 = ip >> 8 & 0xff;
					int ip4 = ip & 0xff;
					if (result == 0) {
						DevIpAddressCallback_Manager.getInstance().onDevIpAddress(camera.mDevUID, true,
								ip1 + "." + ip2 + "." + ip3 + "." + ip4);
						break;
					}
					DevIpAddressCallback_Manager.getInstance().onDevIpAddress(camera.mDevUID, false, "");
					break;
				}
				// Byte 0 is the login status; zero means success and is sent to both login
				// managers.
				case 8641: {
					byte result = tmpData[0];
					LoginDeviceCallback_Manager.getInstance().onLoginStatus(result == 0);
					LoginDeviceForSettingInfoCallback_Manager.getInstance().onLoginStatus(result == 0);
					break;
				}
				// A zero result byte passes the state byte at 1; any other result reports -1.
				case 8657: {
					byte result = tmpData[0];
					byte state = tmpData[1];
					if (result == 0) {
						GetProtectStateCallback_Manager.getInstance().onProtectState(camera.mDevUID, state, false);
						break;
					}
					GetProtectStateCallback_Manager.getInstance().onProtectState(camera.mDevUID, -1, false);
					break;
				}
				// Current Wi-Fi. The SSID is 32 bytes decoded as UTF-8, with trailing zero bytes
				// kept as characters; mode is byte 32 and encryption type is byte 33.
				case 8673: {
					byte[] ssid = new byte[32];
					System.arraycopy(tmpData, 0, ssid, 0, 32);
					byte mode = tmpData[32];
					byte enctype = tmpData[33];
					String ssidName;
					try {
						ssidName = new String(ssid, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
						ssidName = "";
					}
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCurrentWifi(ssidName, mode, enctype);
					}
					DeviceAdvancedInfoImplement.getInstance().getCurrentWifiState(camera.mDevUID, ssidName, mode, enctype);
					break;
				}
				// Byte 0 == 0 and byte 1 == 1 become the two device flags.
				case 8689: {
					DeviceCallback_Manager.getInstance().onDeviceFlags(tmpData[0] == 0, tmpData[1] == 1);
					break;
				}
				case 8691: {
					byte[] stateBytes = new byte[4];
					System.arraycopy(tmpData, 0, stateBytes, 0, 4);
					Packet.byteArrayToInt_Little(stateBytes);
					// Bits 0 to 6 of byte 0 become seven flags. >>> on a byte first widens it to a
					// sign-extended int, but & 1 still isolates the wanted bit.
					SDCardInfoCallBck_Manager.getInstance().onSDCardInfo(camera.mDevUID,
							stateBytes[0] >>> 0 & 1, stateBytes[0] >>> 1 & 1, stateBytes[0] >>> 2 & 1,
							stateBytes[0] >>> 3 & 1, stateBytes[0] >>> 4 & 1,
							stateBytes[0] >>> 5 & 1, stateBytes[0] >>> 6 & 1);
					break;
				}
				// Scene list replies use the 24-byte P2P head. Replies with iRet below -1 are
				// dropped, and so are state-1 packets with a nonzero packet index. State 1 carries
				// a whole scene, and state 3 carries a scene whose targets follow.
				case 8961: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					int uDataSize = struct.uDataSize;
					int uSendPacketIndex = struct.uSendPacketIndex;
					int uCmdSerial = struct.uCmdSerial;
					int uListIndex = struct.uListIndex;
					byte bSendState = struct.bSendState;
					if (struct.iRet < -1 || bSendState == 1 && uSendPacketIndex != 0) {
						break;
					}
					// The scene block is INFO_SIZE bytes at 24 and is followed by uDataSize minus
					// INFO_SIZE extra bytes. Example: uDataSize of INFO_SIZE+10 needs at least
					// 24+INFO_SIZE+10 bytes. The scene counts as the last one when the command
					// serial equals the list index.
					if (bSendState == 1 && uSendPacketIndex == 0) {
						byte[] infoBytes = new byte[SceneTabInfo.INFO_SIZE];
						int extraSize = struct.uDataSize - SceneTabInfo.INFO_SIZE;
						if (extraSize < 0 || extraSize > tmpLen - 24 - SceneTabInfo.INFO_SIZE) {
							break;
						}
						byte[] extraBytes = new byte[extraSize];
						System.arraycopy(tmpData, 24, infoBytes, 0, SceneTabInfo.INFO_SIZE);
						System.arraycopy(tmpData, SceneTabInfo.INFO_SIZE + 24, extraBytes, 0, extraSize);
						SceneTabInfo info = new SceneTabInfo(infoBytes, extraBytes);
						DataChangeToSaveInterfaceCallback_Manager.getInstance().onSceneSaved(info,
								uCmdSerial == uListIndex, uListIndex);
						break;
					}
					if (bSendState == 3 && uSendPacketIndex == 0) {
						byte[] infoBytes = new byte[SceneTabInfo.INFO_SIZE];
						int extraSize = struct.uDataSize - SceneTabInfo.INFO_SIZE;
						if (extraSize < 0 || extraSize > tmpLen - 24 - SceneTabInfo.INFO_SIZE) {
							break;
						}
						byte[] extraBytes = new byte[extraSize];
						System.arraycopy(tmpData, 24, infoBytes, 0, SceneTabInfo.INFO_SIZE);
						System.arraycopy(tmpData, SceneTabInfo.INFO_SIZE + 24, extraBytes, 0, extraSize);
						SceneTabInfo info = new SceneTabInfo(infoBytes, extraBytes);
						// the scene targets follow in the next 8961 packet of the queue; other replies taken
						// off it meanwhile are queued again afterwards
						List<IotcCmdBuffer> skipped = new ArrayList<IotcCmdBuffer>();
						// This waits on the same queue, blocking all other dispatch. It sleeps 10
						// ms between polls until an 8961 packet arrives or stopThread clears the
						// flag; in the second case the scene is never saved.
						while (running) {
							IotcCmdBuffer nextBuf = avChannel.cmdBufferQueue.dequeue();
							if (nextBuf != null && nextBuf.cmd != 8961) {
								skipped.add(nextBuf);
							}
							if (nextBuf != null && nextBuf.cmd == 8961) {
								byte[] nextData = nextBuf.data;
								pIOType[0] = nextBuf.cmd;
								int nextLen;
								if (nextData != null) {
									nextLen = nextData.length;
								} else {
									nextLen = -1;
								}
								// A follow-up entry with a null payload skips target decoding, but
								// the scene is still saved without targets.
								if (nextLen >= 0) {
									if (LogHelper.isLog) {
										LogHelper.i("IOTCamera", "\u53d6\u51fa\u6570\u636e\u961f\u5217   ioCtrlBuf.length = " + nextLen + "   "
												+ "UId = " + camera.mDevUID + "   avRecvIOCtrl(" + avChannel.getAVIndex() + ", 0x"
												+ Integer.toHexString(pIOType[0]) + ", "
												+ Camera.getHex(nextData, nextLen) + ")");
									}
									byte[] targetData = new byte[nextLen];
									System.arraycopy(nextData, 0, targetData, 0, nextLen);
									// The target count is the follow-up's data size divided by
									// TARGET_SIZE; target i starts at 24 + i*TARGET_SIZE and must
									// fit in that payload.
									int targetCount = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(targetData,
											pIOType[0]).uDataSize / SceneTabInfo.TARGET_SIZE;
									for (int i = 0; i < targetCount; i++) {
										if (SceneTabInfo.TARGET_SIZE * i + 24 + SceneTabInfo.TARGET_SIZE > nextLen) {
											break;
										}
										byte[] targetBytes = new byte[SceneTabInfo.TARGET_SIZE];
										System.arraycopy(targetData, SceneTabInfo.TARGET_SIZE * i + 24, targetBytes, 0,
												SceneTabInfo.TARGET_SIZE);
										SceneTargetData target = new SceneTargetData(info.index, targetBytes, true);
										RoomDeviceInfo targetInfo = new RoomDeviceInfo(target);
										info.responseInfos.add(targetInfo);
										info.responseCount = info.responseInfos.size();
									}
									// For tab types 2 and 3, the distinguish list is rebuilt from
									// every collected target, taking its type, device index,
									// channel, state, action, value, extra, delay and index.
									if (info.tabType == 2 || info.tabType == 3) {
										info.distinguishes.clear();
										for (RoomDeviceInfo targetInfo : info.responseInfos) {
											SceneOrDevDistinguish distinguish = new SceneOrDevDistinguish(targetInfo.deviceType,
													targetInfo.getDeviceIndex(), targetInfo.channel, targetInfo.getTargetState());
											distinguish.update(targetInfo.targetAction, targetInfo.targetValue,
													targetInfo.targetExtra, targetInfo.targetDelay, targetInfo.index);
											info.distinguishes.add(distinguish);
											LogHelper.d("\u7b2c\u4e8c\u4e2a\u573a\u666f\uff1a" + info.index
													+ " -\u573a\u666f\u8054\u52a8 \uff1a" + targetInfo.deviceType);
										}
									}
								}
								DataChangeToSaveInterfaceCallback_Manager.getInstance().onSceneSaved(info,
										uCmdSerial == uListIndex, uListIndex);
								break;
							}
							try {
								SystemClock.sleep(10);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The other replies taken off the queue during the wait are enqueued again
						// here, in the order they were taken.
						for (IotcCmdBuffer buffer : skipped) {
							avChannel.cmdBufferQueue.enqueue(buffer);
						}
					}
					break;
				}
				// Head-only reply. iRet values below -1 also go to the error manager. Success
				// passes the list index, while failure passes iRet itself as the second argument.
				case 8963: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					if (struct.iRet < -1) {
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					}
					if (struct.iRet == 0) {
						SceneTableCallback_Manager.getInstance().onSceneTableCode(true, struct.uListIndex);
						break;
					}
					SceneTableCallback_Manager.getInstance().onSceneTableCode(false, struct.iRet);
					break;
				}
				// Reports iRet == 0 as the table status; only iRet below -1 is sent to the error
				// manager.
				case 8965: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					if (struct.iRet < -1) {
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					}
					SceneTableCallback_Manager.getInstance().onSceneTableStatus(struct.iRet == 0);
					break;
				}
				// On success the save manager gets a null scene for the removed list index, and
				// the table manager is also told of the removal.
				case 8967: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					if (struct.iRet < -1) {
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					}
					if (struct.iRet == 0) {
						DataChangeToSaveInterfaceCallback_Manager.getInstance().onSceneSaved(null, true, struct.uListIndex);
						SceneTableCallback_Manager.getInstance().onSceneTableRemoved(true, struct.uListIndex);
						break;
					}
					SceneTableCallback_Manager.getInstance().onSceneTableRemoved(false, struct.uListIndex);
					break;
				}
				// Unlike its neighbours, iRet is sent to the error manager whatever its value.
				case 8975: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					SceneTableItemInterface_Manager.getInstance().onSceneItemDetail(struct.iRet == 0, struct.uListIndex, 0, 0);
					break;
				}
				case 8977: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					if (struct.iRet < -1) {
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					}
					SceneTableItemInterface_Manager.getInstance().onSceneItemCode(struct.iRet == 0, struct.uListIndex);
					break;
				}
				case 8979: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					if (struct.iRet < -1) {
						Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					}
					SceneTableItemInterface_Manager.getInstance().onSceneItemRemoved(struct.iRet == 0, struct.uListIndex);
					break;
				}
				// Sensor change. The head's data size plus the 24-byte head must equal the payload
				// length exactly; anything else is logged and dropped.
				case 8981: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, 8981);
					if (struct.uDataSize < 0 || struct.uDataSize + 24 != tmpLen) {
						LogHelper.d("\u6536\u5230\u5f02\u5e38\u6570\u636e\uff0clog\u641c\u7d22\u4e0b \u4fe1\u606f\u5934\uff0c");
						break;
					}
					byte[] changeBytes = new byte[struct.uDataSize];
					System.arraycopy(tmpData, 24, changeBytes, 0, struct.uDataSize);
					SensorChangeData changeData = new SensorChangeData(changeBytes, false);
					SensorChangeDataCallback_Manager.getInstance().onSensorDataUpdated(changeData, null);
					break;
				}
				// Same exact-length rule as 8981, but the data is parsed with true and delivered
				// as a reset.
				case 8982: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, 8982);
					if (struct.uDataSize < 0 || struct.uDataSize + 24 != tmpLen) {
						LogHelper.d("\u6536\u5230\u5f02\u5e38\u6570\u636e\uff0clog\u641c\u7d22\u4e0b \u4fe1\u606f\u5934\uff0c");
						break;
					}
					byte[] changeBytes = new byte[struct.uDataSize];
					System.arraycopy(tmpData, 24, changeBytes, 0, struct.uDataSize);
					SensorChangeData changeData = new SensorChangeData(changeBytes, true);
					SensorChangeDataCallback_Manager.getInstance().onSensorDataReset(changeData, null);
					break;
				}
				// The environment record is 76 bytes copied from 24, so the payload must be at
				// least 100 bytes.
				case 8983: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(struct.iRet);
					byte[] envBytes = new byte[76];
					System.arraycopy(tmpData, 24, envBytes, 0, 76);
					Env_Info info = new Env_Info(envBytes);
					Push_EnvDeviceStateCallback_Manager.getInstance().onEnvInfoPushed(info);
					break;
				}
				// Only an exactly 4-byte reply is decoded; its int is zero on success.
				case 8985: {
					if (tmpLen == 4) {
						DeviceAdvancedInfoImplement.getInstance().loginDeviceRegeditResult(camera.mDevUID,
								Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					}
					break;
				}
				// Wi-Fi scan. The AP count is the data size divided by SWifiAp's size. Record i
				// starts at 24 + i times that size, with a 32-byte SSID followed by mode,
				// encryption, signal and status bytes. Each AP is numbered from the packet index
				// plus i.
				case 10241: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					int apCount = struct.uDataSize / AVIOCTRLDEFs.SWifiAp.getTotalSize();
					int totalSize = AVIOCTRLDEFs.SWifiAp.getTotalSize();
					byte[] ssid = new byte[32];
					int i;
					for (i = 0; i < apCount; i++) {
						int offset = i * totalSize;
						if (offset + 24 + 36 > tmpLen) {
							break;
						}
						System.arraycopy(tmpData, offset + 24, ssid, 0, 32);
						byte mode = tmpData[offset + 32 + 24];
						byte enctype = tmpData[offset + 33 + 24];
						byte signal = tmpData[offset + 34 + 24];
						byte status = tmpData[offset + 35 + 24];
						AVIOCTRLDEFs.SWifiAp ap = new AVIOCTRLDEFs.SWifiAp(ssid, mode, enctype, signal, status);
						WifiApCallbackManager.getInstance().onWifiAp(camera.mDevUID, ap, struct.bSendState,
								struct.uSendPacketIndex + i, false);
					}
					// The closing call carries the number of APs delivered from this packet, added
					// to the packet index.
					WifiApCallbackManager.getInstance().onWifiAp(camera.mDevUID, null, struct.bSendState,
							struct.uSendPacketIndex + i, true);
					break;
				}
				// Byte 4 is passed as the on/off value, with 0 as the first argument.
				case 10245: {
					PowerPlugForAllOnOffCallBack.getInstance().onPowerPlugOnOff(0, tmpData[4]);
					break;
				}
				// Passes byte 4 and byte 8, with an empty byte array in place of data.
				case 10247: {
					PowerPlugForAllOnOffCallBack.getInstance().onPowerPlugData(0, tmpData[4], "".getBytes(), tmpData[8]);
					break;
				}
				// The push name is 32 bytes from offset 4, decoded with the platform default
				// charset.
				case 10249: {
					byte[] nameBytes = new byte[32];
					System.arraycopy(tmpData, 4, nameBytes, 0, 32);
					DeviceAdvancedInfoImplement.getInstance().getLoginDevicePushName(camera.mDevUID, new String(nameBytes));
					break;
				}
				// The result int sits at offset 4; zero reports success under operation code
				// 65537.
				case 10251: {
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65537,
							Packet.byteArrayToInt_Little(tmpData, 4) == 0);
					break;
				}
				// Both command numbers hand the whole payload to BitMapTimeData and tag it with
				// this device's UID.
				case 10260:
				case 16657: {
					Packet.byteArrayToInt_Little(tmpData, 0);
					Packet.byteArrayToInt_Little(tmpData, 4);
					BitMapTimeData timeData = new BitMapTimeData(tmpData);
					timeData.mDevUid = camera.mDevUID;
					GetTimelineBitMapCallback_Manager.getInstance().GetPushNoteStatecallback(timeData, true);
					break;
				}
				// Four little-endian ints become dotted strings, most significant byte first.
				// Example: a mask of 0xFFFFFF00 gives 255.255.255.0. DHCP is on when the int at 16
				// equals 1, and the network mode is the int at 20.
				case 10268: {
					DevIpInfo info = new DevIpInfo();
					info.ip = Packet.byteArrayToInt_Little(tmpData, 0);
					info.ip1 = info.ip >> 24 & 0xff;
					info.ip2 = info.ip >> 16 & 0xff;
					info.ip3 = info.ip >> 8 & 0xff;
					info.ip4 = info.ip & 0xff;
					info.ipAddress = info.ip1 + "." + info.ip2 + "." + info.ip3 + "." + info.ip4;
					info.mask = Packet.byteArrayToInt_Little(tmpData, 4);
					info.mask1 = info.mask >> 24 & 0xff;
					info.mask2 = info.mask >> 16 & 0xff;
					info.mask3 = info.mask >> 8 & 0xff;
					info.mask4 = info.mask & 0xff;
					info.maskAddress = info.mask1 + "." + info.mask2 + "." + info.mask3 + "." + info.mask4;
					info.gateway = Packet.byteArrayToInt_Little(tmpData, 8);
					info.gateway1 = info.gateway >> 24 & 0xff;
					info.gateway2 = info.gateway >> 16 & 0xff;
					info.gateway3 = info.gateway >> 8 & 0xff;
					info.gateway4 = info.gateway & 0xff;
					info.gatewayAddress = info.gateway1 + "." + info.gateway2 + "." + info.gateway3 + "." + info.gateway4;
					info.dns = Packet.byteArrayToInt_Little(tmpData, 12);
					info.dns1 = info.dns >> 24 & 0xff;
					info.dns2 = info.dns >> 16 & 0xff;
					info.dns3 = info.dns >> 8 & 0xff;
					info.dns4 = info.dns & 0xff;
					info.dnsAddress = info.dns1 + "." + info.dns2 + "." + info.dns3 + "." + info.dns4;
					info.dhcp = Packet.byteArrayToInt_Little(tmpData, 16) == 1;
					info.netMode = Packet.byteArrayToInt_Little(tmpData, 20);
					DevIpAddressCallback_Manager.getInstance().onDevIpInfo(info);
					break;
				}
				case 10270: {
					// The int at 0 is the status; zero reports success.
					DevIpAddressCallback_Manager.getInstance().onDevIpStatus(Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// The 20-byte minimum is checked before the P2P head is parsed for its iRet; zero
				// means success.
				case 10275: {
					if (tmpLen >= 20) {
						BlueToothCallback.getInstance().onBlueToothState(
								new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData,
										pIOType[0]).iRet == 0);
					}
					break;
				}
				// Reported to the GS listener through the 949 callback with command 949. The
				// result is byte 0, which goes to DeviceAdvancedInfoImplement under operation code
				// 65551.
				case 10283: {
					if (camera.mGSListeners != null) {
						camera.mGSListeners.onCmd949Result(camera.mDevUID, tmpData[0], 949);
					}
					DeviceAdvancedInfoImplement.getInstance().operatingResult(camera.mDevUID, 65551, tmpData[0] == 0);
					break;
				}
				// Task sources. Unlike the other list replies, records are read only when the end
				// flag is 1 and the data size is a multiple of 8, followed by one closing call.
				// Each 8-byte record has a type byte, a channel byte and a value int at 4.
				case 10297: {
					if (tmpLen < 32) {
						break;
					}
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(tmpData);
					Packet.byteArrayToInt_Little(tmpData, 0);
					int editCmd = Packet.byteArrayToInt_Little(tmpData, 4);
					Packet.byteArrayToInt_Little(tmpData, 8);
					int curIndex = Packet.byteArrayToInt_Little(tmpData, 12);
					int allCounts = Packet.byteArrayToInt_Little(tmpData, 16);
					Packet.byteArrayToInt_Little(tmpData, 20);
					int endFlag = Packet.byteArrayToInt_Little(tmpData, 24);
					int result = Packet.byteArrayToInt_Little(tmpData, 28);
					LogHelper.d(getClass().getSimpleName(),
							"     AllCounts=" + allCounts
							+ "     EndFlag=" + endFlag
							+ "     EditCmd=" + editCmd
							+ "     CurIndex=" + curIndex
							+ "     result=" + result);
					Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(result);
					if (endFlag == 1 && head.DataSize % 8 == 0) {
						for (int i = 0; i < allCounts; i++) {
							if (i * 8 + 32 + 8 > tmpLen) {
								break;
							}
							byte[] sourceBytes = new byte[8];
							System.arraycopy(tmpData, i * 8 + 32, sourceBytes, 0, 8);
							RoomDeviceInfo info = new RoomDeviceInfo();
							info.taskIndex = curIndex;
							info.deviceType = sourceBytes[0];
							info.channel = sourceBytes[1];
							info.isTaskSource = true;
							info.dataType = 4;
							info.values[0] = com.tutk.IOTC.Packet.byteArrayToInt_Little(sourceBytes, 4);
							// Any positive value becomes 1 and on; zero or negative becomes 0 and
							// off.
							if (info.values[0] > 0) {
								info.values[0] = 1;
								info.isOn = true;
							} else {
								info.values[0] = 0;
								info.isOn = false;
							}
							if (i == 0) {
								info.backid = 1;
							}
							TaskSceneSourceCallback_Manager.getInstance().onTaskSource(curIndex, info, false, 0);
						}
						TaskSceneSourceCallback_Manager.getInstance().onTaskSource(curIndex, null, true, 0);
					}
					break;
				}
				// The same zero-is-success result is sent both as a task result and as a list
				// result.
				case 10299: {
					TaskSceneSourceCallback_Manager.getInstance().onTaskResult(
							Packet.byteArrayToInt_Little(tmpData, 0) == 0, true, 0, 0, 0, 0);
					TaskSceneSourceCallback_Manager.getInstance().onListResult(
							Packet.byteArrayToInt_Little(tmpData, 0) == 0, 0);
					break;
				}
				case 10301: {
					TaskSceneSourceCallback_Manager.getInstance().onListResult(
							Packet.byteArrayToInt_Little(tmpData, 0) == 0, 0);
					break;
				}
				case 10303: {
					TaskSceneSourceCallback_Manager.getInstance().onEnableResult(
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Zero at offset 0 reports success to LowPowerInfoImplement under operation code
				// 65554.
				case 10494: {
					LowPowerInfoImplement.getInstance().operatingResult(camera.mDevUID, 65554,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Doorbell log. A negative int at 0 reports failure and ends the list. State 1
				// delivers 8-byte records from 24 and then a closing call; state 3 delivers
				// records with no closing call.
				case 10509: {
					AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT struct =
							new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(tmpData, pIOType[0]);
					int uDataSize = struct.uDataSize;
					int uSendPacketIndex = struct.uSendPacketIndex;
					int uCmdSerial = struct.uCmdSerial;
					int uListIndex = struct.uListIndex;
					byte bSendState = struct.bSendState;
					int iRet = struct.iRet;
					int result = Packet.byteArrayToInt_Little(tmpData, 0);
					byte[] logBytes = new byte[8];
					int logCount = uDataSize / 8;
					if (result < 0) {
						DeviceLogInfoImplement.getInstance().getDoorBellLog(camera.mDevUID, false, true, null);
						break;
					}
					if (bSendState == 1) {
						for (int i = 0; i < logCount; i++) {
							if (24 + i * 8 + 8 > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, 24 + i * 8, logBytes, 0, 8);
							DeviceLogInfo info = new DeviceLogInfo(logBytes);
							// The first record of packet 0 gets index 0. Other records get packet
							// index*200 + i, cast to byte before it is set; for packet 0, record 3
							// gets 3.
							if (uSendPacketIndex == 0 && i == 0) {
								info.setLogIndex(0);
							} else {
								info.setLogIndex((byte) (uSendPacketIndex * 200 + i));
							}
							DeviceLogInfoImplement.getInstance().getDoorBellLog(camera.mDevUID, true, false, info);
						}
						DeviceLogInfoImplement.getInstance().getDoorBellLog(camera.mDevUID, true, true, null);
						break;
					}
					if (bSendState == 3) {
						for (int i = 0; i < logCount; i++) {
							if (24 + i * 8 + 8 > tmpLen) {
								break;
							}
							System.arraycopy(tmpData, 24 + i * 8, logBytes, 0, 8);
							DeviceLogInfo info = new DeviceLogInfo(logBytes);
							if (uSendPacketIndex == 0 && i == 0) {
								info.setLogIndex(0);
							} else {
								info.setLogIndex((byte) (uSendPacketIndex * 200 + i));
							}
							DeviceLogInfoImplement.getInstance().getDoorBellLog(camera.mDevUID, true, false, info);
						}
					}
					break;
				}
				// Reports login state 13 with true and 1 and does not read the payload.
				case 10517: {
					LoginDeviceCallback_Manager.getInstance().onLoginResult(13, camera.mDevUID, true, 1);
					break;
				}
				// Forwards the int at 0 as the push setting for this device.
				case 10559: {
					PushInfoImplement.getInstance().setPushInfoCallback(camera.mDevUID,
							Packet.byteArrayToInt_Little(tmpData, 0));
					break;
				}
				// Two 128-byte strings at 8 and 136, so the payload must be at least 264 bytes.
				case 10561: {
					byte[] firstBytes = new byte[128];
					System.arraycopy(tmpData, 8, firstBytes, 0, 128);
					String firstInfo = StringUtils.getStringFromByte(firstBytes);
					byte[] secondBytes = new byte[128];
					System.arraycopy(tmpData, 136, secondBytes, 0, 128);
					String secondInfo = StringUtils.getStringFromByte(secondBytes);
					PushInfoImplement.getInstance().getPushInfoCallback(camera.mDevUID, firstInfo, secondInfo);
					break;
				}
				// Zero at offset 0 reports success to LowPowerInfoImplement under operation code
				// 65553.
				case 10567: {
					Packet.byteArrayToInt_Little(tmpData, 0);
					LowPowerInfoImplement.getInstance().operatingResult(camera.mDevUID, 65553,
							Packet.byteArrayToInt_Little(tmpData, 0) == 0);
					break;
				}
				// Power info. Byte 5 is a signed size that must be at least 8 and fit after offset
				// 8, so values above 127 read as negative and are rejected. Battery is byte 2
				// unsigned, sensitivity is byte 3, the delay is the short at 4 and PIR enable is
				// bit 0 of the short at 6. Example: a size of 8 needs 16 bytes.
				case 16755: {
					byte size = tmpData[5];
					if (size < 8 || 8 + size > tmpLen) {
						break;
					}
					byte[] powerBytes = new byte[size];
					System.arraycopy(tmpData, 8, powerBytes, 0, size);
					int battery = powerBytes[2] & 0xff;
					byte sensitivity = powerBytes[3];
					short delayTime = Packet.byteArrayToShort_Little(powerBytes, 4);
					int pirEnable = Packet.byteArrayToShort_Little(powerBytes, 6) & 1;
					LowPowerInfoImplement.getInstance().getBatteries(camera.mDevUID, battery);
					LowPowerInfoImplement.getInstance().getPirEnable(camera.mDevUID, pirEnable);
					LowPowerInfoImplement.getInstance().getPirSensitivity(camera.mDevUID, sensitivity);
					LowPowerInfoImplement.getInstance().getPirDelayTimeGap(camera.mDevUID, delayTime);
					break;
				}
				// Commands without a case are dropped silently.
				default:
					break;
				}
			}
		}
		// Reached when running is cleared or an interrupt is seen in the dispatch loop; a stop
		// during the connection wait also skips the dispatch loop and ends here.
		LogHelper.i("IOTCamera", "===ThreadRecvIOCtrl exit===");
	}
}
