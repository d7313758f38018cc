/*
 * Keeps a process-wide list of MyCamera connections keyed by device UID and turns app requests
 * into I/O-control messages sent through each camera's sendIOCtrl. Almost every method follows the
 * same path. The isNewP2P guard comes first; it always returns false, so it never blocks. Then
 * getexistCamera does a linear lookup, most methods do nothing when no camera matches, and a
 * payload built by an AVIOCTRLDEFs or Packet helper goes out under a fixed command number. Cameras
 * enter CameraList through AddCameraItem or the StartPPPP family, which connect, start the AV
 * session and log in; the Stop methods disconnect cameras but leave them listed, and the listener
 * setters reach only cameras already listed. Every int-returning method except getP2Pmode returns
 * 0, so the return value carries no status.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.util.Log;

import com.calvanix.bean.LinkSceneData;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.mp4.RecordHelper;
import com.sylato.calvanix.bean.DevIpInfo;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.management.ConnectionManager;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChannelManagement
{
  public static final String LogindefaultName = "acme-user";
  public static final String Logindefaultkey = "acme-key";
  public static final boolean ISNEW = false;
  public static boolean isP2P = false;
  public static boolean isUdp = false;
  /**
   * Shared static registry of every camera this manager creates or adds. getexistCamera searches
   * it by UID, AddCameraItem and the StartPPPP family append to it, and nothing in this class
   * removes entries. The trailing braces make it an anonymous ArrayList subclass that behaves as a
   * plain ArrayList.
   */
  public static List<MyCamera> CameraList = new ArrayList<MyCamera>()
  {
  };
  /**
   * Singleton instance, created on the first getInstance call while the class lock is held.
   */
  private static ChannelManagement manager;
  private int moveleftBit = 8;

  /**
   * Private, so getInstance is the only way to obtain the manager.
   */
  private ChannelManagement()
  {
  }

  /**
   * Runs native IOTC and AV setup on a new background thread, so it returns at once and gives
   * callers no result; the outcomes are only logged. getInstance calls it once, when the singleton
   * is first created.
   */
  public static void Init()
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        Log.e("acme", "Init ChannelManagement =========ist= " + IOTC.IOTC_Initialize2(0));
        Log.e("acme", "avInitialize ============>>>>: " + AVAPIs.avInitialize(256));
        Log.e("p2p", "IOTC.IOTC_Initialize2(0)=" + IOTC.IOTC_Initialize2(0));
        // Only this avInitialize result is checked. When it is negative the thread logs and
        // returns, so the session limit of 16 and MyCamera.init(1) are never applied.
        int result = AVAPIs.avInitialize(32);
        if (result < 0)
        {
          Log.e("ddd", "av initialize error:" + result);
          return;
        }
        AVAPIs.avInitialize(32);
        IOTCAPIs.IOTC_Set_Max_Session_Number(16);
        MyCamera.init(1);
        Log.e("acme", "init ==================");
      }
    }).start();
  }

  /**
   * Builds the 8-byte NVR conversion payload. Bytes 0 to 3 stay zero, and bytes 4 to 7 take the
   * low eight bits of the channel, video, audio and talk values. For example, nvrChannel 2 gives
   * data[4] = 2, while 200 would be stored as the signed byte -56. setConversionNvrChannel sends
   * this payload.
   */
  public static byte[] conversionCn(int nvrChannel, int videoType, int audioType, int talkType)
  {
    byte[] data = new byte[8];
    data[4] = (byte)nvrChannel;
    data[5] = (byte)videoType;
    data[6] = (byte)audioType;
    data[7] = (byte)talkType;
    LogHelper.tipOutPut("NvrInfo", "NVR request conversionCn nvrChannel = " + nvrChannel + " , videoType = " + videoType + " , audioType = " + audioType + " , talkType = " + talkType);
    return data;
  }

  /**
   * Lazily creates the singleton under the class lock, so concurrent first calls build only one
   * instance and start Init only once. The lock is taken on every call, not just the first.
   */
  public static ChannelManagement getInstance()
  {
    synchronized (ChannelManagement.class)
    {
      if (manager == null)
      {
        manager = new ChannelManagement();
        Init();
      }
      return manager;
    }
  }

  /**
   * Registers a camera without connecting it. A MyCamera is always constructed first. If the UID
   * is already listed, only the existing entry's view account and password are replaced and the
   * new object is dropped. Otherwise the new camera is appended to CameraList and sent command 511
   * with a stream payload for channel 0.
   */
  public int AddCameraItem(String name, String uid, String account, String password)
  {
    if (!isNewP2P(uid))
    {
      MyCamera newCamera = new MyCamera(name, uid, account, password);
      Camera existCamera = getexistCamera(uid);
      if (existCamera == null)
      {
        CameraList.add(newCamera);
        newCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
      else
      {
        existCamera.setmViewAcc(account);
        existCamera.setmViewPwd(password);
      }
    }
    return 0;
  }

  public int CloseAvi(String uid)
  {
    return 0;
  }

  public int DecodeH264Frame(byte[] frame, int frameLength, byte[] output, int outputLength, int[] size)
  {
    return 0;
  }

  public int DeletFile(String uid, String fileName)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Sends command 896 with a format request for index 0. Nothing is sent when the UID is not in
   * CameraList.
   */
  public int FormatSD(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
    }
    return 0;
  }

  /**
   * Disconnects every listed camera, then calls MyCamera.uninit once. The cameras stay in
   * CameraList afterwards, so later lookups still find them.
   */
  public void Free()
  {
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (iterator.hasNext())
    {
      iterator.next().disconnect();
    }
    MyCamera.uninit();
  }

  public int GetAlarmModeParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Queries the alarm state through Write433Data rather than calling sendIOCtrl directly. It
   * builds a sensor-alarm edit struct with first field 7 and a four-byte zero payload and sends it
   * as command 8458. SetIsProtectAlarm uses the same command with first field 3 or 4.
   */
  public int GetAlarmState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0));
        Write433Data(uid, 8458, data, 16);
      }
    }
    return 0;
  }

  public int GetEnvironmentModeParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Requests the event list on command 8480 for the given time window. startTime and endTime are
   * passed as longs, while eventType and status keep only their low byte, so 256 would be sent as
   * 0. The log line runs only when a camera was found.
   */
  public int GetEventList(String uid, long startTime, long endTime, int eventType, int status)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8480, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0, startTime, endTime, (byte)eventType, (byte)status));
        LogHelper.v("main", "start = " + startTime + "   ,endtime = " + endTime);
      }
    }
    return 0;
  }

  public int GetIRParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Sends the same empty Wi-Fi list request twice, first as command 832 and then as command 10240.
   */
  public int GetListWifiAp(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
        camera.sendIOCtrl(0, 10240, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
      }
    }
    return 0;
  }

  public int GetMotiondetectParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  public int GetOSDItemParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  public int GetPIRParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Requests record settings on command 8488 with the caller's index. GetRecordTypeParam uses the
   * same payload builder with index 0 on command 786.
   */
  public int GetRecordTimeParam(String uid, int index)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8488, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(index));
    }
    return 0;
  }

  public int GetRecordTypeParam(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
    }
    return 0;
  }

  public int GetSpeakParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  public int GetTimeZoneParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Sends command 8500 with a four-byte little-endian zero. getUpdateFileInfo sends exactly the
   * same request.
   */
  public void GetUpdatefileinfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8500, Packet.intToByteArray_Little(0));
    }
  }

  public int GetVideoModeParam(String uid)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Sends the push display name on command 10250. getLoginDevicePushName uses command 10248 with a
   * four-byte zero payload.
   */
  public void LogindeviceSetPushName(String uid, String deviceName)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10250, AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(deviceName));
    }
  }

  public int OpenAviFileName(String uid, String path, String fileName, int value1, int value2, int value3)
  {
    return 0;
  }

  public int PPPPAlarmSetting(String uid, int setting1, int setting2, int setting3, int setting4, int setting5, int setting6, int setting7, int setting8, int setting9, int setting10, int setting11, int setting12, int setting13, int setting14, int setting15, int setting16, int setting17, int setting18, int setting19, int setting20, int setting21, int setting22, int setting23, int setting24, int setting25, int setting26, int setting27, int setting28, int setting29, int setting30, int setting31, int setting32, int setting33)
  {
    return 0;
  }

  public int PPPPCameraControl(String uid, int param, int value)
  {
    return 0;
  }

  public int PPPPDDNSSetting(String uid, int value1, String text1, String text2, String text3, String text4, int value2, int value3)
  {
    return 0;
  }

  public int PPPPDatetimeSetting(String uid, int value1, int value2, int value3, String text)
  {
    return 0;
  }

  public int PPPPDevCTL(String uid, int command)
  {
    return 0;
  }

  public int PPPPFtpSetting(String uid, String text1, String text2, String text3, String text4, int value1, int value2, int value3)
  {
    return 0;
  }

  public int PPPPGetCGI(String uid, int cgi)
  {
    return 0;
  }

  /**
   * Sends command 8494 with a four-byte little-endian zero and returns 0 without waiting for any
   * answer.
   */
  public int PPPPGetDevAdvanceInfoCTL(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8494, Packet.intToByteArray_Little(0));
    }
    return 0;
  }

  public int PPPPGetDevInfoCTL(String uid)
  {
    return 0;
  }

  public int PPPPGetSDCardRecordFileList(String uid, int pageIndex, int pageSize)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  public int PPPPGetSystemParams(String uid, int paramType)
  {
    return 0;
  }

  public int PPPPInitial(String server)
  {
    return 0;
  }

  public int PPPPMailSetting(String uid, String text1, int value1, String text2, String text3, int value2, String text4, String text5, String text6, String text7, String text8)
  {
    return 0;
  }

  public int PPPPNetworkDetect()
  {
    return 0;
  }

  public int PPPPNetworkSetting(String uid, String text1, String text2, String text3, String text4, String text5, int value1, int value2, int value3)
  {
    return 0;
  }

  public int PPPPPTZControl(String uid, int command)
  {
    return 0;
  }

  public int PPPPPTZSetting(String uid, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9)
  {
    return 0;
  }

  public int PPPPRebootDevice(String uid)
  {
    return 0;
  }

  public int PPPPRestorFactory(String uid)
  {
    return 0;
  }

  public int PPPPSDRecordSetting(String uid, int setting1, int setting2, int setting3, int setting4, int setting5, int setting6, int setting7, int setting8, int setting9, int setting10, int setting11, int setting12, int setting13, int setting14, int setting15, int setting16, int setting17, int setting18, int setting19, int setting20, int setting21, int setting22, int setting23, int setting24, int setting25, int setting26)
  {
    return 0;
  }

  public int PPPPSetCallbackContext(Context context)
  {
    return 0;
  }

  /**
   * Sends command 770 with a channel-0 stream payload; PPPPStopAudio_CMD_Live sends the same
   * payload as 771. Any exception from sendIOCtrl is printed and swallowed, so the caller always
   * gets 0.
   */
  public int PPPPStartAudio_CMD_Live(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.sendIOCtrl(0, 770, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Starts listening on camera index 0, and exceptions are printed and swallowed.
   * PPPPStopAudioThread_Audio is the matching stop call, using stopListening(0).
   */
  public int PPPPStartAudio_Thread(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.startListening(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Starts speaking on index 0. PPPPStopTalk is the matching stop call, using stopSpeaking(0), and
   * audio bytes go through PPPPTalkAudioData.
   */
  public int PPPPStartTalk(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.startSpeaking(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  public int PPPPStopAudioThread_Audio(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.stopListening(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  public int PPPPStopAudio_CMD_Live(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.sendIOCtrl(0, 771, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  public int PPPPStopTalk(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        try
        {
          camera.stopSpeaking(0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Passes the audio buffer and length to avSendAudioData on channel 0. The four-argument overload
   * lets the caller choose the channel. Both return 0 whether or not a camera is found.
   */
  public int PPPPTalkAudioData(String uid, byte[] data, int length)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.avSendAudioData(data, length, 0);
    }
    return 0;
  }

  public int PPPPTalkAudioData(String uid, byte[] data, int length, int channel)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.avSendAudioData(data, length, channel);
    }
    return 0;
  }

  public int PPPPUserSetting(String uid, String text1, String text2, String text3, String text4, String text5, String text6)
  {
    return 0;
  }

  public int PPPPWifiSetting(String uid, int value1, String text1, int value2, int value3, int value4, int value5, int value6, int value7, String text2, String text3, String text4, String text5, int value8, int value9, int value10, int value11, String text6)
  {
    return 0;
  }

  /**
   * Sends bitmap playback command 10261 with third field 0 and the option index that
   * SeekBitMapPlayBack stored on the camera. A seek must come first for that index to match the
   * record being played; before any seek, whatever getbOptionIdex currently returns is sent.
   */
  public int PauseBitMapPlayPlayBack(String uid, byte type)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0, 0, (byte)camera.getbOptionIdex(), type));
    }
    return 0;
  }

  /**
   * Identical to PauseBitMapPlayPlayBack except that the third field is 8 instead of 0. The option
   * index again comes from the last SeekBitMapPlayBack.
   */
  public int PauseBitMapResumePlayBack(String uid, byte type)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0, 8, (byte)camera.getbOptionIdex(), type));
    }
    return 0;
  }

  /**
   * Sends playback command 796 with third field 0. The long time is cast to int, keeping only its
   * low 32 bits. PauseResumePlayBack differs only by sending 8 in that field.
   */
  public int PausePlayPlayBack(String uid, long time)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int)time, 0, 0, Packet.intToByteArray_Little(0)));
    }
    return 0;
  }

  public int PauseResumePlayBack(String uid, long time)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int)time, 0, 8, Packet.intToByteArray_Little(0)));
    }
    return 0;
  }

  /**
   * Seeks bitmap playback in this order: command 511 with a channel-0 stream payload, startShow on
   * index 0, then the seek on 10261 with third field 6 and the low bytes of optionIndex and type.
   * ClearBuf(0) then drops buffered data. Afterwards the camera stores optionIndex, startTime as
   * its time tick, a cleared tick-init flag and a false live-stream flag. The pause and resume
   * bitmap methods read that option index back.
   */
  public int SeekBitMapPlayBack(String uid, long startTime, long endTime, int optionIndex, int type)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        camera.startShow(0, true);
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent((int)startTime, 0, 6, (byte)(optionIndex & 0xFF), (byte)(type & 0xFF));
        camera.sendIOCtrl(0, 10261, data);
        camera.ClearBuf(0);
        camera.setbOptionIdex(optionIndex);
        camera.setTimeTick(startTime);
        camera.setTimeTickinit(false);
        camera.setStartLiveStream(false);
      }
    }
    return 0;
  }

  /**
   * Seeks ordinary playback on command 796 with third field 6, clears the index-0 buffer, then
   * stores timeTick. startTime goes into the request cast to int, while the camera records
   * timeTick as a long.
   */
  public int SeekPlayBack(String uid, long startTime, long timeTick)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int)startTime, 0, 6, Packet.intToByteArray_Little(0)));
        camera.ClearBuf(0);
        camera.setTimeTick(timeTick);
      }
    }
    return 0;
  }

  public int SetAPParam(String uid, String ssid, String password)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  /**
   * Uses the same environment-request builder as SetEnvironmentModeParam but sends it as command
   * 1030 instead of 864. mode is narrowed to one byte.
   */
  public int SetAlarmModeParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 1030, AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  /**
   * Sends the enable value, narrowed to a byte, on command 10282.
   */
  public int SetDSTItemParam(String uid, int enable)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10282, AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte)enable));
    }
    return 0;
  }

  public int SetEnvironmentModeParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 864, AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  /**
   * Sends the user name and state on command 8546. Unlike the int setters, it returns nothing.
   */
  public void SetHomeRemoval(String uid, String userName, int state)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8546, AVIOCTRLDEFs.P2P_MISC_SET_ALARM_DETECTE_STATE_REQ.parseContent(userName, state));
    }
  }

  /**
   * Sends mode as one byte on command 8490. SetIRParam sends a one-byte mode through a different
   * builder on command 4689.
   */
  public int SetIRLedParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8490, AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  public int SetIRParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 4689, AVIOCTRLDEFs.SMsgIoctrlGSetIRModeCtrlReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  /**
   * Routes through Write433Data on command 8458. The struct's first field is 3 when protect is
   * true and 4 when it is false, with a four-byte zero payload in both cases. GetAlarmState uses 7
   * on the same command.
   */
  public int SetIsProtectAlarm(String uid, boolean protect)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        if (!protect)
        {
          byte[] offData = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 0, Packet.intToByteArray_Little(0));
          Write433Data(uid, 8458, offData, 16);
        }
        else
        {
          byte[] onData = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, Packet.intToByteArray_Little(0));
          Write433Data(uid, 8458, onData, 16);
        }
      }
    }
    return 0;
  }

  /**
   * Sends the volume as one byte on command 906; SetSpeakParam sends the same payload layout on
   * command 902. Values above 127 become negative bytes, so 200 becomes -56.
   */
  public int SetMICParam(String uid, int volume)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 906, AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte)volume));
    }
    return 0;
  }

  /**
   * Sends enable and sensitivity on command 804 through the motion-detect builder, with 0 as its
   * first argument.
   */
  public int SetMotiondetectParam(String uid, int enable, int sensitivity)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, enable, sensitivity));
    }
    return 0;
  }

  /**
   * Sends the old and new passwords on command 818. setNewSecurityPasswordParam uses the same
   * builder on command 8544. The log line runs even when no camera matches.
   */
  public int SetNewPasswordParam(String uid, String oldPwd, String newPwd)
  {
    LogHelper.i(getClass().getSimpleName(), "start change pwd");
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPwd, newPwd));
    }
    return 0;
  }

  /**
   * Sends the item on command 948. The int is cast to char, so only its low 16 bits reach
   * OSDItem.setData.
   */
  public int SetOSDItemParam(String uid, int item)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 948, AVIOCTRLDEFs.OSDItem.setData(0, (char)item));
    }
    return 0;
  }

  /**
   * Sends mode as one byte on command 4673.
   */
  public int SetPIRParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 4673, AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  /**
   * Sends the caller-built byte array unchanged on command 8486. The caller is responsible for its
   * layout.
   */
  public int SetRecordTimeParam(String uid, byte[] data, int length)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8486, data);
    }
    return 0;
  }

  public int SetRecordTypeParam(String uid, int type)
  {
    if (!isNewP2P(uid))
      getexistCamera(uid);
    return 0;
  }

  public int SetSpeakParam(String uid, int volume)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 902, AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte)volume));
    }
    return 0;
  }

  /**
   * Sends zone, offset and dst on command 8484, each narrowed to a signed byte. An offset of -5
   * stays -5, while 130 becomes -126.
   */
  public int SetTimeZoneParam(String uid, int zone, int offset, int dst)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8484, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1.parseContent((byte)zone, (byte)offset, (byte)dst));
    }
    return 0;
  }

  /**
   * Sends mode as one byte on command 880.
   */
  public int SetVideoModeParam(String uid, int mode)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte)mode));
    }
    return 0;
  }

  /**
   * Converts ssid and password with String.getBytes in the platform default charset and sends them
   * on command 834, with mode and encryption type as single bytes. A null ssid or password throws
   * NullPointerException once a camera is found.
   */
  public int SetWifiConnection(String uid, String ssid, String password, int mode, int encType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid.getBytes(), password.getBytes(), (byte)mode, (byte)encType));
    }
    return 0;
  }

  /**
   * Connects and logs in a camera, creating it if needed. For an existing entry it resets
   * connectState to -1, connects by UID and stores the view credentials. It then starts index 0
   * with those credentials, sends command 511 for channel 0 and logs in to the gateway through
   * ConnectionManager.
   */
  public int StartPPPP(String name, String uid, String account, String password, String server)
  {
    if (!isNewP2P(uid))
    {
      MyCamera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.connectState = -1;
        LogHelper.v("main", " CameraList Start jdoe P2p did =" + uid);
        camera.connect(uid);
        camera.setmViewAcc(account);
        camera.setmViewPwd(password);
        camera.start(0, account, password);
        camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(uid, account, password);
      }
      else
      {
        // The new-camera path runs the same steps, but the camera joins CameraList only after
        // connect and start, just before command 511 and the gateway login.
        MyCamera newCamera = new MyCamera(name, uid, account, password);
        newCamera.connectState = -1;
        newCamera.connect(uid);
        newCamera.setmViewAcc(account);
        newCamera.setmViewPwd(password);
        newCamera.start(0, account, password);
        CameraList.add(newCamera);
        newCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(uid, account, password);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + uid);
      }
    }
    return 0;
  }

  /**
   * Starts live video. If the camera is not yet showing, it restarts index 0 with the stored
   * account and password, sends 511 and then 512 with the channel's stream payload, and starts
   * showing on index 0. If it is already showing, only 512 is sent. Either way the camera is
   * marked as live-streaming; StartPlayBack, SeekBitMapPlayBack and StopPlayBack clear that flag
   * again.
   */
  public int StartPPPPLivestream(String uid, int channel)
  {
    if (!isNewP2P(uid))
    {
      MyCamera camera = getexistCamera(uid);
      if (camera != null)
      {
        if (!camera.isShowing())
        {
          LogHelper.d("main", "发送链接命令！！！！200 ");
          Log.d("main", "发送链接命令！！！！开启直播视频");
          camera.start(0, camera.getAccount(), camera.getPassword());
          camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel));
          camera.sendIOCtrl(0, 512, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel));
          camera.startShow(0, true);
        }
        else
        {
          camera.sendIOCtrl(0, 512, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel));
          LogHelper.d("main", "只发送直播 200 命令 发送链接命令！！！！200 did:" + uid + camera);
        }
        camera.setStartLiveStream(true);
      }
    }
    return 0;
  }

  /**
   * Starts a live stream for one NVR channel of the camera.
   */
  public int StartPPPPLivestreamFromNvr(String uid, int channel)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        // The NVR channel is one-based: channel 0 from the caller becomes nvrChannel 1.
        int nvrChannel = channel + 1;
        // Only when not already showing, the camera starts index 0 with the stored view
        // credentials (StartPPPPLivestream uses getAccount instead). It then sends 511 with the
        // nvrChannel payload, sends the conversion request and starts showing.
        if (!camera.isShowing())
        {
          LogHelper.tipOutPut(getClass().getSimpleName(), "发送NVR链接命令！！！！   nvrChannel = " + 0);
          camera.start(0, camera.getViewAcc(), camera.getViewPwd());
          camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(nvrChannel));
          // The one-based channel goes in byte 4 of the conversion payload, the types stay 0.
          setConversionNvrChannel(uid, 0, nvrChannel, 0, 0, 0);
          camera.startShow(0, true);
        }
        // Always sent, whether or not the camera was showing: an 8-byte payload on command 16404
        // with nvrChannel in byte 4, the layout conversionCn builds with zero types. The time tick
        // is then reset to -1 and the index-0 buffer cleared before the camera is marked live.
        byte[] data = new byte[8];
        data[4] = (byte)nvrChannel;
        camera.sendIOCtrl(0, 16404, data);
        camera.setTimeTick(-1L);
        camera.ClearBuf(0);
        camera.setStartLiveStream(true);
      }
    }
    return 0;
  }

  /**
   * Like StartPPPP, but marks the camera as low-power before connecting and stores the view
   * credentials before the connect call instead of after it. deviceIsLowPower reports the flag
   * later.
   */
  public int StartPPPPLowPower(String name, String uid, String account, String password, String server)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.v("main", " CameraList Start jdoe P2p did =" + uid);
        // The low-power flag is set before connecting. deviceIsLowPower reads it back. As in
        // StartPPPP, connectState is reset so that the new login's state is reported again.
        camera.connectState = -1;
        camera.isLowPowerDevice = true;
        camera.setmViewAcc(account);
        camera.setmViewPwd(password);
        camera.connect(uid);
        camera.start(0, account, password);
        camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(uid, account, password);
      }
      else
      {
        // The new camera gets the low-power flag and credentials first, then connect and start. It
        // is added to CameraList before command 511 and the gateway login.
        MyCamera newCamera = new MyCamera(name, uid, account, password);
        newCamera.isLowPowerDevice = true;
        newCamera.setmViewAcc(account);
        newCamera.setmViewPwd(password);
        newCamera.connect(uid);
        newCamera.start(0, account, password);
        CameraList.add(newCamera);
        newCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        ConnectionManager.getInstance().loginGateWay(uid, account, password);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + uid);
      }
    }
    return 0;
  }

  /**
   * Logs in to the device directly instead of through ConnectionManager. isNvr chooses
   * loginDeviceNVR (command 16402) or loginDevice (command 8508), both with the given account and
   * password. Command 511 for channel 0 follows the login on both paths.
   */
  public int StartPPPPPlus(String name, String uid, String account, String password, String server, boolean isNvr)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.v("main", " CameraList Start jdoe P2p did =" + uid);
        camera.connect(uid);
        camera.setmViewAcc(account);
        camera.setmViewPwd(password);
        camera.start(0, account, password);
        if (isNvr)
          loginDeviceNVR(uid, account, password);
        else
          loginDevice(uid, account, password);
        camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
      else
      {
        MyCamera newCamera = new MyCamera(name, uid, account, password);
        newCamera.connect(uid);
        newCamera.start(0, account, password);
        // The camera is added before the login, whose lookup has to find it in the list.
        CameraList.add(newCamera);
        if (isNvr)
          loginDeviceNVR(uid, account, password);
        else
          loginDevice(uid, account, password);
        newCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        LogHelper.v("main", "CameraList.add(addcamera); did =" + uid);
      }
    }
    return 0;
  }

  /**
   * Connects and starts a camera with temporary credentials. An existing entry only reconnects and
   * restarts index 0. A new camera is also added to CameraList and logged in with loginDeviceNVR
   * on command 16402. Neither path sends a stream command.
   */
  public int StartPPPPTempUser(String name, String uid, String account, String password, String server)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.v("main", " Start jdoe P2p did =" + uid);
        camera.connect(uid);
        camera.start(0, account, password);
      }
      else
      {
        MyCamera newCamera = new MyCamera(name, uid, account, password);
        newCamera.connect(uid);
        newCamera.start(0, account, password);
        // Same ordering: the camera is in the list before the login looks it up.
        CameraList.add(newCamera);
        loginDeviceNVR(uid, account, password);
        LogHelper.v("main", "CameraList.add(addcamera); did =" + uid);
      }
    }
    return 0;
  }

  /**
   * Starts playback from time. The camera restarts index 0 with its stored account and password,
   * starts showing, and is sent command 796 with third field 16 and the time cast to int. Then its
   * time tick is reset to 0, the tick-init flag is cleared and live streaming is marked false.
   */
  public int StartPlayBack(String uid, long time)
  {
    if (!isNewP2P(uid))
    {
      MyCamera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.start(0, camera.getAccount(), camera.getPassword());
        camera.startShow(0, true);
        camera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int)time, 0, 16, Packet.intToByteArray_Little(0)));
        camera.setTimeTick(0L);
        camera.setTimeTickinit(false);
        camera.setStartLiveStream(false);
      }
    }
    return 0;
  }

  public void StartSearch()
  {
  }

  /**
   * Sends command 10263 with a channel-0 stream payload, then clears the index-0 buffer.
   */
  public int StopAllPPPPLivestream(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 10263, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        camera.ClearBuf(0);
      }
    }
    return 0;
  }

  /**
   * Returns at once for a null or empty UID via StringUtils.isEmpty. Otherwise it resets
   * connectState to -1, disconnects, and only then sends command 767. The camera stays in
   * CameraList, so StartPPPP can reconnect the same object.
   */
  public int StopPPPP(String uid)
  {
    if (StringUtils.isEmpty(uid))
      return 0;
    if (!isNewP2P(uid))
    {
      MyCamera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.v("main", "CameraList.  StopPPPP  did =" + uid);
        if (camera == null)
          return 0;
        camera.connectState = -1;
        camera.disconnect();
        camera.sendIOCtrl(0, 767, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
    }
    return 0;
  }

  /**
   * Walks CameraList by index up to the size read at the start. It disconnects each camera and
   * sends 767, in the same order as StopPPPP. connectState is not reset here, and no camera is
   * removed.
   */
  public int StopPPPPAll()
  {
    int size = CameraList.size();
    for (int index = 0; index < size; index++)
    {
      MyCamera camera = CameraList.get(index);
      if (camera != null)
      {
        LogHelper.v("main", "CameraList.  StopPPPP  did =" + index);
        camera.disconnect();
        camera.sendIOCtrl(0, 767, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
      }
    }
    return 0;
  }

  /**
   * Stops live video with command 513 for channel 0, then stopShow on index 0, then a 100 ms
   * pause. After that it calls stopRecode(0, true) if the camera's record helper reports that
   * video is being saved. If the sleep is interrupted, the stack trace is printed and the method
   * carries on.
   */
  public int StopPPPPLivestream(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 513, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        Log.d("main", "发送链接命令！！！！关闭直播视频");
        camera.stopShow(0);
        try
        {
          Thread.sleep(100L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        if (camera.getRecodeHelper().isSavingVideo())
          camera.stopRecode(0, true);
      }
    }
    return 0;
  }

  /**
   * Stops playback with command 796 (third field 1, time cast to int), then command 767, then
   * stopShow on index 0, and finally clears the live-stream flag.
   */
  public int StopPlayBack(String uid, long time)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int)time, 0, 1, Packet.intToByteArray_Little(0)));
        camera.sendIOCtrl(0, 767, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
        camera.stopShow(0);
        camera.setStartLiveStream(false);
      }
    }
    return 0;
  }

  public void StopSearch()
  {
  }

  /**
   * Generic sender that forwards data unchanged, under any command type, to the UID's camera on
   * index 0. GetAlarmState, SetIsProtectAlarm, delOneDeviceByDeviceIndex,
   * setMultiChannelsSensorInfoTypeDevice and setsSensorInfoTypeDevice all route their sensor-alarm
   * structs through it.
   */
  public int Write433Data(String uid, int type, byte[] data, int length)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, type, data);
    }
    return 0;
  }

  public int WriteAudioData(String uid, byte[] data, int length)
  {
    return 0;
  }

  public int WriteData(String uid, byte[] data, int length, int type)
  {
    return 0;
  }

  public int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height)
  {
    return 0;
  }

  /**
   * Sends command 8528 with first field 9 and a payload of SMsgIoctrlAddCameraToGateway.Size. The
   * payload is built from index, camera name, camera UID, account and password, each converted
   * with getBytes.
   */
  public void addCameraToRoom(String uid, String cameraUid, int index, String cameraName, String account, String password)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.Size, index, 0, AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.parseContent(index, cameraName.getBytes(), cameraUid.getBytes(), account.getBytes(), password.getBytes())));
    }
  }

  /**
   * Sends field 5 on 8528 with an 8-byte payload built from deviceIndex and roomIndex.
   * delDeviceFromRoom sends the same payload with field 6.
   */
  public void addDeviceToRoom(String uid, int deviceIndex, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 8, roomIndex, 1, AVIOCTRLDEFs.RoomAddDevices.getRoomData(deviceIndex, roomIndex)));
    }
  }

  /**
   * Adds a list of device targets to one scene in a single command 8974 request, one 16-byte slot
   * per device in list order. As a side effect it overwrites each device's targetType: 4 for
   * type-four targets, 3 for type-three targets, otherwise 1. A device flagged as both four and
   * three is treated as four. An empty list sends a request with a zero-length target buffer.
   */
  public void addLifeSceneTableTarget(String uid, int sceneIndex, List<RoomDeviceInfo> devices)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[devices.size() * 16];
        int position = 0;
        for (RoomDeviceInfo device : devices)
        {
          // Delay in seconds; for example, 1 h 2 min 3 s gives 3723. It is later cast to short, so
          // delays above 32767 s wrap: 10 h (36000 s) is sent as -29536.
          int time = device.delayHour * 3600 + device.delayMinute * 60 + device.delaySecond;
          short state;
          if (device.isTypeFourTarget)
          {
            state = (short)device.targetValue;
            device.targetType = 4;
          }
          else if (!device.isTypeThreeTarget)
          {
            int value;
            // Sensor type 27 sends its stateValue as is instead of the switch bit pattern. For
            // other plain targets, the on bit and the channel mask fit in 16 bits only for
            // channels 0 to 7.
            if (device.sensorType == 27)
            {
              Log.i("fff", "shenghuo================");
              value = device.stateValue;
            }
            else
            {
              // the on bit at position channel, the channel mask in the high byte
              value = (device.switchOn ? 1 : 0) << device.channel | 1 << device.channel << 8;
            }
            state = (short)value;
            device.targetType = 1;
          }
          else
          {
            state = (short)device.targetValue;
            device.targetType = 3;
          }
          // The sensor index is masked to its low byte and the channel cast to a byte before the
          // slot is built. position * 16 places slot n at byte 16n.
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(sceneIndex, device.targetType, (byte)(device.sensorIndex & 0xFF), state, (short)time, (byte)device.channel, device.actionParam, device.actionValue), 0, data, position * 16, 16);
          position++;
        }
        camera.sendIOCtrl(0, 8974, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Single-target variant that sends one 16-byte slot on command 8520 instead of 8974. It reads
   * device.targetType as the caller left it rather than computing it.
   */
  public void addLifeSceneTableTargetOne(String uid, int sceneIndex, RoomDeviceInfo device, int position)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[16];
        int time = device.delayHour * 3600 + device.delayMinute * 60 + device.delaySecond;
        // For plain switch targets, the on bit is at position channel in the low byte and the
        // channel mask is in the high byte. For example, channel 1 with the switch on gives
        // 2 | 512 = 514. Type three and four send targetValue unchanged.
        short state = (short)(!device.isTypeFourTarget && !device.isTypeThreeTarget ? (device.switchOn ? 1 : 0) << device.channel | 1 << device.channel << 8 : device.targetValue);
        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(sceneIndex, device.targetType, (byte)(device.sensorIndex & 0xFF), state, (short)time, (byte)device.channel, device.actionParam, device.actionValue), 0, data, 0, 16);
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Command 8496 carries preset operations, told apart by the first field: delPresetOne 0,
   * getPresetList 2, rePreset 5, this method 6, replacePreset 7, addPresetGuards 8, rePresetGuards
   * 9, getPresetGuards 10. Here the name bytes and position form the payload, with 36 in the
   * second field.
   */
  public void addPreset(String uid, String name, int position)
  {
    LogHelper.i("preset", " addPreset -- name = " + name + " , position = " + position);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 36, 0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(name.getBytes(), position)));
    }
  }

  /**
   * Builds the payload with editGuardsPreset, passing a fixed label string as its first argument.
   * rePresetGuards sends the same shape with first field 9 instead of 8.
   */
  public void addPresetGuards(String uid, String name, int presetIndex, int sensorIndex, int sensorChannel)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 36, 0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset("IPC - addGuardsPreset", presetIndex, sensorIndex, sensorChannel, name)));
    }
  }

  /**
   * Command 8528 carries room operations, told apart by the first field: this method 0, delRoom 1,
   * setRoomName 2, getAllRoom 3, delAllRoom 4, addDeviceToRoom 5, delDeviceFromRoom 6,
   * delAllDeviceFromRoom 7, getAllDeviceFromRoom 8, addCameraToRoom 9, delOneCameraFromRoom 10,
   * getCameraInRoom 12. Here the room name and index make a 36-byte record.
   */
  public void addRoom(String uid, RoomInfo room)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 36, room.getRoomIndex(), 1, AVIOCTRLDEFs.Room.getRoomData(room.getRoomName(), room.getRoomIndex())));
    }
  }

  /**
   * Links targetScene to mainScene through command 8520, first field 18. The 8-byte payload holds
   * mainScene in byte 0, targetScene in byte 1, two zero bytes, then randomNum little-endian in
   * bytes 4 to 7. For example, 3, 5 and 1 give 03 05 00 00 01 00 00 00. The third struct field
   * reuses data[0], the main scene narrowed to a byte.
   */
  public void addTableScene(String uid, int mainScene, int targetScene, int randomNum)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[8];
        data[0] = (byte)mainScene;
        data[1] = (byte)targetScene;
        byte[] randomBytes = Packet.intToByteArray_Little(randomNum);
        System.arraycopy(randomBytes, 0, data, 4, 4);
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 8, data[0], 1, data));
      }
    }
  }

  /**
   * Batch version of addTableScene, with one 8-byte LinkSceneData record per scene (delay 0)
   * placed at position * 8. Three scenes give a 24-byte payload. An empty list still sends the
   * request, with length 0.
   */
  public void addTableSceneList(String uid, int mainScene, List<SceneTabInfo> scenes)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        int length = scenes.size() * 8;
        byte[] data = new byte[length];
        int position = 0;
        for (SceneTabInfo scene : scenes)
        {
          LinkSceneData linkSceneData = new LinkSceneData(mainScene, scene.getSceneIndex(), 0, scene.randomNum);
          System.arraycopy(linkSceneData.getData(), 0, data, position * 8, 8);
          position++;
          LogHelper.d(getClass().getSimpleName(), " 添加场景联动: 联动主场景： " + mainScene + "     联动目标场景" + scene.getSceneIndex() + "  延时0    随机数： " + scene.randomNum);
        }
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, length, (byte)mainScene, 1, data));
      }
    }
  }

  /**
   * Builds one command 8974 request holding both linked scenes and device targets, in 16-byte
   * slots. Each scene slot is a type-2 target carrying the scene's index with zero state, time and
   * channel. Device slots follow all scene slots; with 2 scenes and 3 devices the buffer is 80
   * bytes, with devices at offsets 32, 48 and 64. Device targetType fields are overwritten as in
   * addLifeSceneTableTarget.
   */
  public void addTableSceneListAndDevList(String uid, int sceneIndex, List<SceneTabInfo> scenes, List<RoomDeviceInfo> devices)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[(devices.size() + scenes.size()) * 16];
        // linked scenes first, then device targets
        for (int index = 0; index < scenes.size(); index++)
        {
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(sceneIndex, 2, scenes.get(index).index, (short)0, (short)0, (byte)0, 0, 0), 0, data, index * 16, 16);
        }
        int position = 0;
        for (RoomDeviceInfo device : devices)
        {
          int time = device.delayHour * 3600 + device.delayMinute * 60 + device.delaySecond;
          short state;
          if (device.isTypeFourTarget)
          {
            state = (short)device.targetValue;
            device.targetType = 4;
          }
          else if (!device.isTypeThreeTarget)
          {
            if (device.sensorType == 27)
            {
              state = (short)device.stateValue;
              device.targetType = 1;
              Log.i("dddd", "==========state" + (int)state);
            }
            else
            {
              short switchBits = (short)((device.switchOn ? 1 : 0) << device.channel);
              device.targetType = 1;
              state = (short)(switchBits | 1 << device.channel << 8);
            }
          }
          else
          {
            state = (short)device.targetValue;
            device.targetType = 3;
          }
          // For sensor type 27 the slot's channel is forced to 0, while device.channel itself is
          // left unchanged.
          int channel = device.channel;
          if (device.sensorType == 27)
            channel = 0;
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(sceneIndex, device.targetType, device.sensorIndex & 0xFF, state, (short)time, (byte)channel, device.actionParam, device.actionValue), 0, data, (scenes.size() + position) * 16, 16);
          position++;
        }
        camera.sendIOCtrl(0, 8974, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Registers trigger sources on command 10298 using 8-byte slots. For each device it sets
   * targetType on the caller's object (4, 3 or 1, by the same rule as the target methods). The
   * source record takes only the scene index, sensor index and channel, with state 0. With 1 scene
   * and 2 devices the buffer is 24 bytes, with devices at offsets 8 and 16.
   */
  public void addTableSourceTriggerSceneListAndDevList(String uid, int sceneIndex, List<SceneTabInfo> scenes, List<RoomDeviceInfo> devices)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        // This buffer uses 8-byte slots, scenes first (the first 8 bytes of each scene's target
        // record), then trigger sources. Trigger-source data is written at (scenes.size() + position) * 8.
        byte[] data = new byte[(devices.size() + scenes.size()) * 8];
        for (int index = 0; index < scenes.size(); index++)
        {
          System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(sceneIndex, 2, scenes.get(index).index, (short)0, (short)0, (byte)0, 0, 0), 0, data, index * 8, 8);
        }
        int position = 0;
        for (RoomDeviceInfo device : devices)
        {
          if (device.isTypeFourTarget)
            device.targetType = 4;
          else if (!device.isTypeThreeTarget)
            device.targetType = 1;
          else
            device.targetType = 3;
          // sensorIndex and channel are narrowed to bytes, so 300 would be sent as 44.
          System.arraycopy(AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(sceneIndex, (byte)device.sensorIndex, (byte)device.channel, 0), 0, data, (scenes.size() + position) * 8, 8);
          position++;
        }
        camera.sendIOCtrl(0, 10298, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Sends remarks in a fixed 32-byte field on command 8510. Shorter text is zero-padded; longer
   * text is cut to its first 32 bytes in the default charset, which can split a multi-byte
   * character.
   */
  public void applyforUserLogin(String uid, String remarks)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[32];
        if (remarks.getBytes().length < 32)
          System.arraycopy(remarks.getBytes(), 0, data, 0, remarks.getBytes().length);
        else
          System.arraycopy(remarks.getBytes(), 0, data, 0, 32);
        LogHelper.d(getClass().getSimpleName(), "局域网临时用户申请cUserInfo:  remarks =" + remarks);
        camera.sendIOCtrl(0, 8510, data);
      }
    }
  }

  /**
   * Command 8504 carries user operations, told apart by the first field: approveUser and
   * disapproveUser 1, delUser 2, getUserList 4, degradeUser, upgradeUserToAdmin and exitUserLogin
   * 5, createUser 6. Here the user record has its fourth getData byte set to 1; disapproveUser
   * sends the same shape with 0 there and a zero list index.
   */
  public void approveUser(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68, (byte)user.getSaveInListIndex(), 1, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)1, (byte)0, (byte)0)));
    }
  }

  /**
   * Command 8520 carries scene-table operations, told apart by the first field: list reads 3,
   * getSceneTableTarget 10, callSceneTable 11, life all-on 13, life all-off 14, security all-on
   * 16, security all-off 17, and scene links 18 to 21. This method sends 14 with a four-byte zero
   * payload and logs even when no camera matches.
   */
  public void callLifeSceneTable_AllOff(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 0, 0, 1, Packet.intToByteArray_Little(0)));
    }
    LogHelper.tipOutPut(getClass().getSimpleName(), "Switch life Scene All OFF");
  }

  /**
   * Same request as callLifeSceneTable_AllOff, but with first field 13.
   */
  public void callLifeSceneTable_AllOn(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13, 0, 0, 1, Packet.intToByteArray_Little(0)));
    }
    LogHelper.tipOutPut(getClass().getSimpleName(), "Switch life Scene All ON");
  }

  /**
   * Sends first field 11 with the scene index in the third field. The log line runs whether or not
   * a camera is found.
   */
  public void callSceneTable(String uid, int sceneIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 0, sceneIndex, 1, Packet.intToByteArray_Little(0)));
    }
    LogHelper.tipOutPut(getClass().getSimpleName(), " call scene table index = " + sceneIndex);
  }

  /**
   * Sends first field 17; callSecuritySceneTable_AllOn sends 16. Neither one logs.
   */
  public void callSecuritySceneTable_AllOff(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 0, 0, 1, Packet.intToByteArray_Little(0)));
    }
  }

  public void callSecuritySceneTable_AllOn(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0, 0, 1, Packet.intToByteArray_Little(0)));
    }
  }

  /**
   * Command 8548 carries remote-control operations, told apart by the first field: create 0,
   * delete by list index 1, clear 2, rename 3, get all 5, get key info 6, learn 7, send 8, stop
   * learning 9, and this method 11. Its payload adds keyName to the tab and key indexes.
   */
  public void changeRemoteControlerKeyInfoName(String uid, int tabIndex, int keyIndex, String keyName)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), "learn tabIndex = " + tabIndex + " , KeyIndex = " + keyIndex + " , keyName = " + keyName);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 20, tabIndex, 0, AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex, keyName)));
    }
  }

  /**
   * Sends the password in a fixed 32-byte field on command 8640, zero-padded when shorter and cut
   * to 32 bytes when longer.
   */
  public void checkSecurityPassword(String uid, String password)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[32];
        byte[] passwordBytes = password.getBytes();
        System.arraycopy(passwordBytes, 0, data, 0, passwordBytes.length < 32 ? passwordBytes.length : 32);
        camera.sendIOCtrl(0, 8640, data);
      }
    }
  }

  /**
   * Command 8534 with first field 1 and an empty payload; getAllDeviceAlarmInfo sends field 0.
   */
  public void clearAllDeviceAlarmInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8534, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, 0, 0, "".getBytes()));
    }
  }

  /**
   * Command 8450 carries gateway device operations, told apart by the first field: delete device
   * 1, set sensor info 2, list without state 3, one device 5, all devices 6, all cameras 7, this
   * method 8, set camera 9, delete camera 10, by type 11, all alarm states 12, delete all 13, set
   * alarm state 14, one alarm state 15, all states by index 16, multi-channel names 18, new list
   * without state 19.
   */
  public void clearCameraInGateway(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0, 0, 0, "".getBytes()));
    }
  }

  public void clearRemoteControler(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
    }
  }

  /**
   * Command 8962 creates scene tables, and the first byte given to the table builder sets the
   * kind: life 0, security (createDefenceSceneTable) 1, chain 2 and time task 3. This chain
   * variant adds the source sensor, source type, the device's first trigger state and the
   * condition type and range, with the enabled byte fixed at 1. device must be non-null and its
   * triggerStates array must not be empty.
   */
  public void createChainSceneTable(String uid, String name, int timeValue, int sourceIndex, int sourceType, RoomDeviceInfo device, int conditionType, int conditionMin, int conditionMax, byte repeatFlag)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d(getClass().getSimpleName(), "设备控制添加联动场景:" + name);
        camera.sendIOCtrl(0, 8962, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(0, AVIOCTRLDEFs.SceneTableInfo.CreateChainTbale((byte)2, (byte)1, repeatFlag, timeValue, name, sourceIndex, sourceType, device.triggerStates[0], (byte)conditionType, conditionMin, conditionMax)));
      }
    }
  }

  /**
   * Security table: type byte 1, enable passed through, no repeat flags and time 0.
   */
  public void createDefenceSceneTable(String uid, String name, int pictureIndex, byte enable)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d(getClass().getSimpleName(), "设备控制添加安防场景:" + name);
        camera.sendIOCtrl(0, 8962, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(0, AVIOCTRLDEFs.SceneTableInfo.CreateTbale((byte)1, enable, (byte)0, 0, name, pictureIndex)));
      }
    }
  }

  /**
   * Life table: type byte 0, enabled byte always 1, no repeat flags and time 0.
   */
  public void createLifeSceneTable(String uid, String name, int pictureIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d(getClass().getSimpleName(), "设备控制添加场景:" + name);
        camera.sendIOCtrl(0, 8962, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(0, AVIOCTRLDEFs.SceneTableInfo.CreateTbale((byte)0, (byte)1, (byte)0, 0, name, pictureIndex)));
      }
    }
  }

  /**
   * Sends the AddInfraredTab payload on command 8548 with first field 0 and 36 in the second
   * field.
   */
  public void createRemoteControler(String uid, int index, int type, String name)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = AVIOCTRLDEFs.AddInfraredTab.getData(index, type, name);
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 36, 0, 1, data));
      }
    }
  }

  /**
   * Both temp-user methods use command 8506 without the edit-struct wrapper. This one sends the
   * full user record, including key and list index; createTempUserNew sends only the name and two
   * flag bytes.
   */
  public void createTempUser(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8506, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)1, (byte)0, (byte)user.getSaveInListIndex()));
    }
  }

  public void createTempUserNew(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8506, AVIOCTRLDEFs.SMsguserInfo.getDataNew(user.getUserName(), (byte)1, (byte)0));
    }
  }

  /**
   * Time-task table: type byte 3, enabled 1, the caller's repeat flags and time value, and picture
   * index 0.
   */
  public void createTimeTaskTable(String uid, String name, byte repeatFlag, int timeValue)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d(getClass().getSimpleName(), "设备控制添加定时场景:" + name);
        camera.sendIOCtrl(0, 8962, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(0, AVIOCTRLDEFs.SceneTableInfo.CreateTbale((byte)3, (byte)1, repeatFlag, timeValue, name, 0)));
      }
    }
  }

  /**
   * Sends first field 6 with the user's list index both in the header and inside the record.
   */
  public void createUser(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 68, user.getSaveInListIndex(), 1, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)1, (byte)0, (byte)user.getSaveInListIndex())));
    }
  }

  /**
   * Same request shape as upgradeUserToAdmin (first field 5), but with 0 as the fifth getData byte
   * where upgrade sends 1. The log line runs before the lookup.
   */
  public void degradeUser(String uid, SmartHomeUserInfo user)
  {
    LogHelper.d(getClass().getSimpleName(), "设置 降级用户信息cUserInfo:  saveInListIndex =" + user.getSaveInListIndex() + "  cUserName=" + user.getUserName() + "   bValid:1  bEnable:" + user.getEnabled() + "  bManager:" + user.getManager());
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68, (byte)user.getSaveInListIndex(), 1, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)1, (byte)0, (byte)user.getSaveInListIndex())));
    }
  }

  /**
   * Sends field 7 for the room on 8528 with an empty payload.
   */
  public void delAllDeviceFromRoom(String uid, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, roomIndex, 1, "".getBytes()));
    }
  }

  public void delAllRoom(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 1, "".getBytes()));
    }
  }

  public void delAlldata(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(13, 0, 0, 0, "".getBytes()));
    }
  }

  public void delDeviceFromRoom(String uid, int deviceIndex, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 8, roomIndex, 1, AVIOCTRLDEFs.RoomAddDevices.getRoomData(deviceIndex, roomIndex)));
    }
  }

  /**
   * The 4-byte payload holds the room index, the camera index and two zeros. It is sent as field
   * 10 with 4 in the second field. The fourth field is 0 here, while most room requests use 1.
   */
  public void delOneCameraFromRoom(String uid, int cameraIndex, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte)roomIndex;
        data[1] = (byte)cameraIndex;
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4, roomIndex, 0, data));
      }
    }
  }

  /**
   * Sends field 10 on 8450 with the index in the third field and an empty payload.
   */
  public void delOneCamerabyIndex(String uid, int index)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 4, index, 0, "".getBytes()));
    }
  }

  /**
   * Sends the device index both in the header and as a four-byte little-endian payload. The
   * request goes through getInstance().Write433Data on command 8450, which looks the camera up
   * again.
   */
  public void delOneDeviceByDeviceIndex(String uid, int deviceIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, deviceIndex, 0, Packet.intToByteArray_Little(deviceIndex));
        getInstance().Write433Data(uid, 8450, data, 16);
      }
    }
  }

  /**
   * Sends field 0 on 8496 with the preset index narrowed to a byte and a four-byte zero payload.
   */
  public void delPresetOne(String uid, int presetIndex)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), "del Preset = " + presetIndex);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0, (byte)presetIndex, 0, Packet.intToByteArray_Little(0)));
    }
  }

  public void delRoom(String uid, RoomInfo room)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 36, room.getRoomIndex(), 1, AVIOCTRLDEFs.Room.getRoomData(room.getRoomName(), room.getRoomIndex())));
    }
  }

  /**
   * Sends command 8966 with the scene index, built by tP2P_DEL_SCENE_LIST_REQ.
   */
  public void delSceneTableByIndex(String uid, int sceneIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8966, AVIOCTRLDEFs.tP2P_DEL_SCENE_LIST_REQ.parseContent(1, sceneIndex));
    }
  }

  /**
   * The payload is the scene index and then the item index, each as four little-endian bytes;
   * scene 2, item 5 gives 02 00 00 00 05 00 00 00, sent on 8976. The payload is built even when no
   * camera is found.
   */
  public void delSceneTableItem(String uid, int sceneIndex, int itemIndex, int itemType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      byte[] data = new byte[8];
      System.arraycopy(Packet.intToByteArray_Little(sceneIndex), 0, data, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(itemIndex), 0, data, 4, 4);
      if (camera != null)
        camera.sendIOCtrl(0, 8976, data);
    }
  }

  /**
   * Sends field 19 on 8520 with the main and target scene in the first two of four bytes.
   */
  public void delTableLinkScene(String uid, int mainScene, int targetScene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.tipOutPut(getClass().getSimpleName(), "del SceneIndex in tab = " + targetScene);
        byte[] data = new byte[4];
        data[0] = (byte)mainScene;
        data[1] = (byte)targetScene;
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 4, data[0], 1, data));
      }
    }
  }

  /**
   * Removes one trigger source on command 10300; selTableSourceTriggerList sends the same payload
   * on 10302. The branches copy switchOn into triggerStates[0] as 1 or 0. Neither method has the
   * isNewP2P guard or a null check, so the UID must already be in CameraList and
   * device.triggerStates must have at least one element.
   */
  public void delTableSourceTriggerList(String uid, RoomDeviceInfo device)
  {
    Camera camera = getexistCamera(uid);
    if (device.switchOn)
    {
      device.triggerStates[0] = 1;
      device.switchOn = true;
    }
    else
    {
      device.triggerStates[0] = 0;
      device.switchOn = false;
    }
    camera.sendIOCtrl(0, 10300, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(device.sceneIndex, AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(device.sceneIndex, (byte)device.sensorIndex, (byte)device.channel, device.triggerStates[0])));
  }

  /**
   * Sends field 2 with the user's list index and a four-byte zero payload.
   */
  public void delUser(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, user.getSaveInListIndex(), 1, Packet.intToByteArray_Little(0)));
    }
  }

  public void deloneRemoteControlerByListIndex(String uid, int index)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, index, 0, "".getBytes()));
    }
  }

  /**
   * Returns the low-power flag that StartPPPPLowPower set, or false when the UID is not listed.
   */
  public boolean deviceIsLowPower(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        return camera.isLowPowerDevice;
    }
    return false;
  }

  public void disapproveUser(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68, (byte)user.getSaveInListIndex(), 1, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)0, (byte)0, (byte)0)));
    }
  }

  /**
   * Updates an existing chain table on command 8964. The record packs the scene's index, type byte
   * 2, enabled as 1 or 0, week, seconds, name, source sensor, channel, first source state, and the
   * condition type and range. sourceStates must hold at least one element.
   */
  public void editChainSceneTable(String uid, SceneTabInfo scene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(scene.tabIndex, AVIOCTRLDEFs.SceneTableInfo.editChainTable(scene.getSceneIndex(), (byte)2, (byte)(scene.enabled ? 1 : 0), scene.getWeek(), scene.getSeconds(), scene.getName(), scene.activateSensorIndex, scene.channel, scene.sourceStates[0], scene.conditionType, scene.conditionMin, scene.conditionMax)));
    }
  }

  /**
   * Updates a life table on 8964 with type byte 0 and enabled fixed at 1. The builder's first
   * argument is scene.tabIndex, whereas editSecuritySceneTable passes getSceneIndex.
   */
  public void editLifeSceneTable(String uid, SceneTabInfo scene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(scene.tabIndex, AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(scene.tabIndex, (byte)0, (byte)1, scene.getWeek(), scene.getSeconds(), scene.getName(), scene.activateSensorIndex)));
    }
  }

  /**
   * Edits one target slot on command 8520 with setTableTargetData, which also takes
   * device.targetIndex. Plain targets use the switch-bit state rule, and targetType is sent as the
   * caller left it.
   */
  public void editLifeSceneTableTarget(String uid, int sceneIndex, RoomDeviceInfo device)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[16];
        int time = device.delayHour * 3600 + device.delayMinute * 60 + device.delaySecond;
        short state = (short)(!device.isTypeFourTarget && !device.isTypeThreeTarget ? (device.switchOn ? 1 : 0) << device.channel | 1 << device.channel << 8 : device.targetValue);
        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.setTableTargetData(device.targetIndex, sceneIndex, device.targetType, (byte)(device.sensorIndex & 0xFF), state, (short)time, (byte)device.channel, device.actionParam, device.actionValue), 0, data, 0, 16);
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Edits one target using a 20-byte record that starts with device.targetIndex, sent on command
   * 8978. targetType is recomputed and written back to the device as in the add methods. Sensor
   * type 27 sends its stateValue with channel 0.
   */
  public void editSceneRspDev(String uid, int sceneIndex, RoomDeviceInfo device)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[20];
        int time = device.delayHour * 3600 + device.delayMinute * 60 + device.delaySecond;
        short state;
        if (device.isTypeFourTarget)
        {
          state = (short)device.targetValue;
          device.targetType = 4;
        }
        else if (!device.isTypeThreeTarget)
        {
          short switchBits = (short)((device.switchOn ? 1 : 0) << device.channel);
          device.targetType = 1;
          state = (short)(device.sensorType == 27 ? device.stateValue : switchBits | 1 << device.channel << 8);
        }
        else
        {
          state = (short)device.targetValue;
          device.targetType = 3;
        }
        int channel = device.sensorType == 27 ? 0 : device.channel;
        // The sensor index is masked to its low 28 bits here, not to its low byte as in the
        // 16-byte slots.
        System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(device.targetIndex, sceneIndex, device.targetType, device.sensorIndex & 0xFFFFFFF, state, (short)time, (byte)channel, device.actionParam, device.actionValue), 0, data, 0, 20);
        camera.sendIOCtrl(0, 8978, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(sceneIndex, data));
      }
    }
  }

  /**
   * Security table edit on 8964: type byte 1, enabled 1, no repeat flags and time 0.
   */
  public void editSecuritySceneTable(String uid, SceneTabInfo scene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(scene.tabIndex, AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(scene.getSceneIndex(), (byte)1, (byte)1, (byte)0, 0, scene.getName(), scene.activateSensorIndex)));
    }
  }

  /**
   * Like addTableScene, but byte 2 carries the delay narrowed to one byte, and the first field is
   * 20.
   */
  public void editTableLinkScene(String uid, int mainScene, int targetScene, int delay, int randomNum)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[8];
        data[0] = (byte)mainScene;
        data[1] = (byte)targetScene;
        data[2] = (byte)delay;
        byte[] randomBytes = Packet.intToByteArray_Little(randomNum);
        System.arraycopy(randomBytes, 0, data, 4, 4);
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(20, 8, data[0], 1, data));
      }
    }
  }

  /**
   * Edits a time-task table with editChainTable and type byte 3. It passes 255 in both source
   * fields and 0 as the source state, where editChainSceneTable passes the scene's own values.
   */
  public void editTimeSceneTable(String uid, SceneTabInfo scene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(scene.tabIndex, AVIOCTRLDEFs.SceneTableInfo.editChainTable(scene.getSceneIndex(), (byte)3, (byte)(scene.enabled ? 1 : 0), scene.getWeek(), scene.getSeconds(), scene.getName(), 255, 255, 0, scene.conditionType, scene.conditionMin, scene.conditionMax)));
    }
  }

  /**
   * Sends field 5 with the user's list index and a four-byte zero payload, then logs the name and
   * index.
   */
  public void exitUserLogin(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, user.getSaveInListIndex(), 1, Packet.intToByteArray_Little(0)));
        LogHelper.tipOutPut(getClass().getSimpleName(), "exitName = " + user.getUserName() + " , bIndex = " + user.getSaveInListIndex());
      }
    }
  }

  /**
   * Sends command 8656 with a one-byte payload holding a single space; several query methods here
   * use the same placeholder.
   */
  public int getAlarmDefenceState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8656, " ".getBytes());
    }
    return 0;
  }

  /**
   * Sends field 12 on 8450 with a four-byte zero payload.
   */
  public void getAllAlarmSensorState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        if (camera != null)
          camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, 0, 0, data));
      }
    }
  }

  public void getAllCameraInGateway(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllDeviceAlarmInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8534, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllDeviceFromAllRoom(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0, 0, 1, "".getBytes()));
    }
  }

  public void getAllDeviceFromAllRoom_NoState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, "".getBytes()));
    }
  }

  /**
   * Sent only when the camera's versionData is at least 1; otherwise nothing is sent.
   * setMultiChannelsSensorInfoTypeDevice uses the same gate.
   */
  public void getAllDeviceFromAllRoom_NoStateNew(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if ((camera != null) && (camera.versionData >= 1))
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllDeviceFromRoom(String uid, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0, roomIndex, 1, "".getBytes()));
    }
  }

  /**
   * Command 8536 with field 1. getAllEnvDevStateForce uses field 2, and getEnvDevState sends just
   * the index as four little-endian bytes.
   */
  public void getAllEnvDevState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllEnvDevStateForce(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllRemoteControler(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, 0, 0, "".getBytes()));
    }
  }

  public void getAllRoom(String uid)
  {
    if (!isNewP2P(uid))
    {
      Log.i("vb", "getAllRoom");
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 1, "".getBytes()));
    }
  }

  /**
   * Requests scene tables by index on command 8960. Bytes 0 to 3 hold tableType and bytes 4 to 7
   * hold sceneCount, both little-endian, followed by one little-endian short per scene index,
   * padded to an even count. For sceneCount 3 the index area is 8 bytes and the request 16.
   * Nothing is sent when sceneCount or sceneData.length is 0. sceneData must not hold more entries
   * than the padded count, or arraycopy throws.
   */
  public void getAllSceneTableWithRespone(String uid, int sceneCount, short[] sceneData, int tableType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      for (int index = 0; index < sceneData.length; index++)
      {
        LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSceneTableWithRespone  i =" + (int)sceneData[index] + "    scenecount=" + sceneCount);
      }
      LogHelper.tipOutPut(getClass().getSimpleName(), "getAllSceneTableWithRespone  scenedata.length =" + sceneData.length + "    scenecount=" + sceneCount);
      if ((sceneCount != 0) && (sceneData.length != 0))
      {
        // scene indexes are shorts, padded to an even count
        int dataLength = (sceneCount % 2 != 0 ? sceneCount + 1 : sceneCount) * 2;
        byte[] sceneBytes = new byte[dataLength];
        byte[] request = new byte[dataLength + 4 + 4];
        for (int index = 0; index < sceneData.length; index++)
        {
          System.arraycopy(Packet.shortToByteArray_Little(sceneData[index]), 0, sceneBytes, index * 2, 2);
        }
        System.arraycopy(sceneBytes, 0, request, 8, dataLength);
        System.arraycopy(Packet.intToByteArray_Little(tableType), 0, request, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(sceneCount), 0, request, 4, 4);
        if (camera != null)
          camera.sendIOCtrl(0, 8960, request);
      }
    }
  }

  public void getAllSensorStatusReturnByIndex(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null && camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0, 0, 0, "".getBytes()));
    }
  }

  public void getCameraInRoom(String uid, int roomIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, roomIndex, 0, "".getBytes()));
    }
  }

  /**
   * Sends field 3 on 8520 with table type 2, both in the third field and in the four-byte
   * getList_CMD payload. The life, security and time-task readers use 0, 1 and 3.
   */
  public void getChainTaskSceneTable(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 2, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte)2)));
    }
  }

  public void getCurrentWifiLinkState(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8672, " ".getBytes());
    }
  }

  public void getDevIpAddress(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8576, " ".getBytes());
        LogHelper.tipOutPut(getClass().getSimpleName(), "getDevIpAddress");
      }
    }
  }

  /**
   * Sends command 8464 from a new thread, so the call returns before the send runs. The camera
   * found at call time is the one captured for that thread.
   */
  public void getDevIpAndType(String uid)
  {
    if (!isNewP2P(uid))
    {
      final MyCamera camera = getexistCamera(uid);
      if (camera != null)
        new Thread(new Runnable()
        {
          public void run()
          {
            camera.sendIOCtrl(0, 8464, " ".getBytes());
          }
        }).start();
    }
  }

  /**
   * Sends field 11 on 8450 with the device type in byte 0 of a four-byte payload.
   */
  public void getDevicesByDType(String uid, int deviceType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte)deviceType;
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 4, 0, 1, data));
      }
    }
  }

  /**
   * Builds a 16-byte little-endian payload: the command number 10508 itself, then startTime,
   * endTime and the value 255. It is sent as command 10508.
   */
  public void getDoorBellLogs(String uid, int startTime, int endTime)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[16];
        byte[] typeBytes = Packet.intToByteArray_Little(10508);
        byte[] startBytes = Packet.intToByteArray_Little(startTime);
        byte[] endBytes = Packet.intToByteArray_Little(endTime);
        byte[] countBytes = Packet.intToByteArray_Little(255);
        System.arraycopy(typeBytes, 0, data, 0, 4);
        System.arraycopy(startBytes, 0, data, 4, 4);
        System.arraycopy(endBytes, 0, data, 8, 4);
        System.arraycopy(countBytes, 0, data, 12, 4);
        camera.sendIOCtrl(0, 10508, data);
      }
    }
  }

  public void getEnvDevState(String uid, int index)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8536, Packet.intToByteArray_Little(index));
    }
  }

  /**
   * Sends command 8980 with four zero bytes. getGateWayDataChangeInfoByType uses 8592 with type
   * and subType in bytes 0 and 1.
   */
  public void getGateWayDataChangeInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8980, new byte[4]);
        LogHelper.tipOutPut(getClass().getSimpleName(), "checkUpdateData");
      }
    }
  }

  public void getGateWayDataChangeInfoByType(String uid, int type, int subType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte)type;
        data[1] = (byte)subType;
        camera.sendIOCtrl(0, 8592, data);
        LogHelper.tipOutPut(getClass().getSimpleName(), "checkUpdateData");
      }
    }
  }

  public void getLastUpdateState(String uid)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), "getLastUpdateState");
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8688, " ".getBytes());
    }
  }

  public void getLifeSceneTable(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 0, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte)0)));
    }
  }

  public void getLoginDevicePushName(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10248, new byte[4]);
    }
  }

  public void getOneAlarmSensorState(String uid, int sensorIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null && camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(15, 0, sensorIndex, 0, "".getBytes()));
    }
  }

  public void getOneDeviceFromAllRoom(String uid, int deviceIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, deviceIndex, 1, "".getBytes()));
    }
  }

  /**
   * Because isNewP2P always returns false, this always returns mode + 1; mode 2 gives 3.
   */
  public int getP2Pmode(String uid, int mode)
  {
    LogHelper.i("CPPPP", " mode   = " + mode);
    if (isNewP2P(uid))
      return mode;
    return mode + 1;
  }

  public void getPresetGuards(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0, 0, 1, "".getBytes()));
    }
  }

  public void getPresetList(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
    }
  }

  public void getPushInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10560, new byte[4]);
    }
  }

  public void getRemoteControlerKeyInfo(String uid, int tabIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0, tabIndex, 0, "".getBytes()));
    }
  }

  public void getSDCardInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      byte[] data = new byte[4];
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8690, data);
    }
  }

  public void getSceneTableTarget(String uid, int sceneIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0, sceneIndex, 1, Packet.intToByteArray_Little(0)));
    }
  }

  public void getSecuritySceneTable(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 1, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte)1)));
    }
  }

  public void getSensorsForPreset(String uid, int presetIndex)
  {
    LogHelper.i("sensorDelPreset", "presetIndex = " + presetIndex);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8498, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, presetIndex, 0, "".getBytes()));
    }
  }

  /**
   * The payload is the command number 16754 itself as four little-endian bytes. makeDoorBellSleep
   * follows the same pattern with 10516.
   */
  public void getSettingInfomation(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 16754, Packet.intToByteArray_Little(16754));
    }
  }

  public void getSwitchStateInAllOnOff(String uid, int index)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10246, AVIOCTRLDEFs.tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ.parseContent(0, index, "".getBytes()));
    }
  }

  public void getTableLinkScene(String uid, int mainScene)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(21, 0, (byte)mainScene, 1, "".getBytes()));
    }
  }

  /**
   * Sends the scene index as four little-endian bytes on 10296. The camera is used without a null
   * check, so the UID must be listed.
   */
  public void getTableSourceTriggerList(String uid, int sceneIndex)
  {
    Camera camera = getexistCamera(uid);
    camera.sendIOCtrl(0, 10296, com.tutk.IOTC.Packet.intToByteArray_Little(sceneIndex));
  }

  public void getTimeTaskSceneTable(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 3, 1, AVIOCTRLDEFs.getList_CMD.getTbale((byte)3)));
    }
  }

  /**
   * Requests a month of record-bitmap data on 10259. The passed Date is changed in place to day 1
   * at 00:00:00 in the default time zone, so the caller's object changes too. Its epoch
   * milliseconds are divided by 1000 and cast to int.
   */
  public int getTimelineMonthBitmap(String uid, Date month)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        month.setDate(1);
        month.setHours(0);
        month.setMinutes(0);
        month.setSeconds(0);
        int startTime = (int)(month.getTime() / 1000L);
        LogHelper.d("", "month.getTime():" + month.getTime());
        // 32 days of seconds from the start of the month
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseMonthContent(startTime, startTime + 2764800));
      }
    }
    return 0;
  }

  public void getUpdateFileInfo(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8500, Packet.intToByteArray_Little(0));
    }
  }

  public void getUserList(String uid)
  {
    LogHelper.d("用户管理，获取用户列表 开始填充数据 ");
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 0, "".getBytes()));
    }
  }

  /**
   * Linear search of CameraList for an exact UID match, returning the first match or null. A null
   * uid gives null because String.equals(null) is false. The adding methods here check with this
   * lookup first, so they add each UID at most once.
   */
  public MyCamera getexistCamera(String uid)
  {
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return null;
      MyCamera camera = iterator.next();
      if (camera.getUID().equals(uid))
        return camera;
    }
  }

  /**
   * Sends a PTZ command on 4097 with first byte 12 and the preset index, narrowed to a byte, in
   * the third position. setPPPPPTZControl instead sends the caller's command with 8 in the second
   * position.
   */
  public void goPreset(String uid, int index)
  {
    LogHelper.i("preset", "goPreset -- index = " + index);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte)12, (byte)0, (byte)index, (byte)0, (byte)0, (byte)0));
    }
  }

  /**
   * Returns false for every UID, so every !isNewP2P guard in this class passes.
   */
  public boolean isNewP2P(String uid)
  {
    return false;
  }

  public void learnRemoteControlerKeyInfo(String uid, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 4, tabIndex, 0, AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));
    }
  }

  /**
   * Logs in on command 8508 with the view account and password stored on the camera, for example
   * by StartPPPP. The three-argument overload sends explicit credentials, and setSecurePassword
   * sends the same request as that overload.
   */
  public void loginDevice(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8508, AVIOCTRLDEFs.SMsguser.getData(camera.getViewAcc(), camera.getViewPwd()));
        LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + uid + "  acc:" + camera.getViewAcc());
      }
    }
  }

  public void loginDevice(String uid, String account, String password)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.sendIOCtrl(0, 8508, AVIOCTRLDEFs.SMsguser.getData(account, password));
        LogHelper.d("登陆", ">>>>>>>>>登陆设备:" + uid + "  acc:" + camera.getViewAcc());
      }
    }
  }

  /**
   * NVR login on command 16402, using the same credential payload as loginDevice.
   */
  public void loginDeviceNVR(String uid, String account, String password)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d("登陆设备  登陆 login IOTYPE_USER_IPCAM_LOGIN_NVR_REQ  0x4012 ");
        camera.sendIOCtrl(0, 16402, AVIOCTRLDEFs.SMsguser.getData(account, password));
      }
    }
  }

  /**
   * Registers push with account, token and enable on command 8984. There is no isNewP2P guard, but
   * nothing is sent for a missing camera.
   */
  public void loginDeviceRegeditPush(String uid, String account, String token, boolean enable)
  {
    Camera camera = getexistCamera(uid);
    if (camera != null)
      camera.sendIOCtrl(0, 8984, AVIOCTRLDEFs.SMsgPushInfo.getData(account, token, enable));
  }

  /**
   * Skips the request when uid or userName is null; otherwise sends the name-only user record on
   * command 8512.
   */
  public void loginTempUser(String uid, String userName)
  {
    if ((uid != null) && (userName != null) && !isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8512, AVIOCTRLDEFs.SMsguserInfo.getDataNew(userName));
    }
  }

  public void makeDoorBellSleep(String uid)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        System.arraycopy(Packet.intToByteArray_Little(10516), 0, data, 0, 4);
        camera.sendIOCtrl(0, 10516, data);
      }
    }
  }

  /**
   * Builds the remote-control record from index and name with 0 as the type, and sends it as field
   * 3 on 8548.
   */
  public void reNameRemoteControler(String uid, int index, byte[] name)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = AVIOCTRLDEFs.CreateRemoteControler.CreateRemoteControlerData(index, 0, name);
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 36, 0, 1, data));
      }
    }
  }

  public void rePreset(String uid, String name, int position)
  {
    LogHelper.i("preset", " rePreset -- name = " + name + " , position = " + position);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 36, 0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(name.getBytes(), position)));
    }
  }

  public void rePresetGuards(String uid, String name, int presetIndex, int sensorIndex, int sensorChannel)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 36, 0, 1, AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset("IPC - editGuardsPreset", presetIndex, sensorIndex, sensorChannel, name)));
    }
  }

  public void replacePreset(String uid, String name, int position)
  {
    LogHelper.i("preset", " replacePreset -- name = " + name + " , position = " + position);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8496, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, position, 1, "".getBytes()));
    }
  }

  public void selTableSourceTriggerList(String uid, RoomDeviceInfo device)
  {
    Camera camera = getexistCamera(uid);
    if (device.switchOn)
    {
      device.triggerStates[0] = 1;
      device.switchOn = true;
    }
    else
    {
      device.triggerStates[0] = 0;
      device.switchOn = false;
    }
    camera.sendIOCtrl(0, 10302, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(device.sceneIndex, AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(device.sceneIndex, (byte)device.sensorIndex, (byte)device.channel, device.triggerStates[0])));
  }

  /**
   * Packs key and value into bytes 0 and 1 of a four-byte payload on 10274. The float is truncated
   * to int and then to a byte, so 3.7 becomes 3 and 300.0 becomes 44.
   */
  public void sendBlueToothMusicKey(String uid, int key, float value)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte)key;
        data[1] = (byte)(int)value;
        camera.sendIOCtrl(0, 10274, data);
      }
    }
  }

  public void sendRemoteControlerKeyInfo(String uid, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 4, tabIndex, 0, AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));
    }
  }

  public void sendUpdatefileinfo(String uid, byte[] data)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8502, data);
    }
  }

  /**
   * Command 8498 handles links between sensors and presets: sensorDelPreset sends field 0,
   * getSensorsForPreset 2 and this method 6. Add and delete carry a sensor, preset and channel
   * payload with 4 in the second field.
   */
  public void sensorAddPreset(String uid, int presetIndex, int sensorIndex, int sensorChannel)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), "presetIndex = " + presetIndex + " , SensorIndex = " + sensorIndex + ", sensorChannel = " + sensorChannel);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8498, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 4, 0, 0, AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(sensorIndex, presetIndex, sensorChannel)));
    }
  }

  public void sensorDelPreset(String uid, int presetIndex, int sensorIndex, int sensorChannel)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), "presetIndex = " + presetIndex + " , SensorIndex = " + sensorIndex + ", sensorChannel = " + sensorChannel);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8498, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 4, 0, 0, AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(sensorIndex, presetIndex, sensorChannel)));
    }
  }

  /**
   * Sends field 14 on 8450 with the sensor index and 1 or 0 in the first two bytes of a four-byte
   * payload.
   */
  public void setAlarmSensorState(String uid, int sensorIndex, boolean enable)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[4];
        data[0] = (byte)sensorIndex;
        data[1] = (byte)(enable ? 1 : 0);
        if (camera != null)
          camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 4, sensorIndex, 0, data));
      }
    }
  }

  /**
   * Registers the callback with BridgeService and on each camera listed at the time. Cameras added
   * afterwards are not registered by this call.
   */
  public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult callback)
  {
    BridgeService.setSystemParmCallback(callback);
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (iterator.hasNext())
    {
      iterator.next().registerGSListener(callback);
    }
  }

  public void setControlerSwitchColor(String uid, int index, int mode, int red, int green, int blue)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8550, AVIOCTRLDEFs.CreateActionSwitchColor.controlSwitchColor(index, mode, red, green, blue));
    }
  }

  public void setControlerSwitchVoice(String uid, int index, int volume)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8552, AVIOCTRLDEFs.CreateRemoteVoiceSwitch.LearnKeyData2(index, volume));
    }
  }

  /**
   * Clears all of the camera's buffers, sends command 16424 with conversionCn's 8-byte payload on
   * the given avIndex, then resets the time tick to -1.
   */
  public void setConversionNvrChannel(String uid, int avIndex, int nvrChannel, int videoType, int audioType, int talkType)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        camera.ClearAllBuf();
        camera.sendIOCtrl(avIndex, 16424, conversionCn(nvrChannel, videoType, audioType, talkType));
        camera.setTimeTick(-1L);
      }
    }
  }

  /**
   * Wraps a switch value (sensor index, state, I/O select and seek flag, one byte each) in a
   * device-control record for the device's sensor type, with 4 as the size argument, and sends it
   * on 8518.
   */
  public void setDeviceStatus(String uid, RoomDeviceInfo device, int state, int ioSelect, int canSeek)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        LogHelper.d(getClass().getSimpleName(), "设备控制:sersonBeanthis.bSensorIndex =" + device.sensorIndex + "  bSensorType =" + device.sensorType + "  ioselect =" + ioSelect + "  statue =" + state + "  canSeek=" + canSeek);
        camera.sendIOCtrl(0, 8518, AVIOCTRLDEFs.DeviceControl.getData(device.sensorType, 4, AVIOCTRLDEFs.DeviceControl_SwitchValue.getData((byte)device.sensorIndex, (byte)state, (byte)ioSelect, (byte)canSeek)));
      }
    }
  }

  /**
   * Builds the camera record from the sensor info with a fixed account string and the sensor's
   * key. It is sent as field 9 on 8450 with SMsgIoctrlSetCamera.Size and the sensor index.
   */
  public void setIPCDevice(String uid, AVIOCTRLDEFs.sSensorInfoType sensorInfo)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] cameraData = AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(sensorInfo.getbSensorIndex(), sensorInfo.bDefenceIndex, sensorInfo.getName(), sensorInfo.getUId(), "admin".getBytes(), sensorInfo.getKey());
        camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size, sensorInfo.getbSensorIndex(), 0, cameraData));
      }
    }
  }

  /**
   * Registers the listener on each camera listed at the time.
   */
  public void setMainCameraFragmentListener(BridgeService.PlayInterface playInterface)
  {
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (iterator.hasNext())
    {
      iterator.next().registerMainListeners(playInterface);
    }
  }

  /**
   * Requires versionData of at least 1. The 132-byte payload holds the sensor index in byte 0 and
   * three zero bytes, then four 32-byte channel names at offsets 4, 36, 68 and 100. Each name is
   * zero-padded or cut to 32 bytes, so a 40-byte name keeps its first 32. It is sent as field 18
   * on 8450 via Write433Data.
   */
  public void setMultiChannelsSensorInfoTypeDevice(String uid, AVIOCTRLDEFs.sSensorInfoType sensorInfo, byte[] channelName1, byte[] channelName2, byte[] channelName3, byte[] channelName4)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if ((camera != null) && (camera.versionData >= 1))
      {
        // sensor index, then four 32-byte channel names
        byte[] data = new byte[132];
        data[0] = sensorInfo.getbSensorIndex();
        byte[] name1 = new byte[32];
        byte[] name2 = new byte[32];
        byte[] name3 = new byte[32];
        byte[] name4 = new byte[32];
        if (channelName1.length < 32)
          System.arraycopy(channelName1, 0, name1, 0, channelName1.length);
        else
          System.arraycopy(channelName1, 0, name1, 0, 32);
        System.arraycopy(name1, 0, data, 4, 32);
        if (channelName2.length < 32)
          System.arraycopy(channelName2, 0, name2, 0, channelName2.length);
        else
          System.arraycopy(channelName2, 0, name2, 0, 32);
        System.arraycopy(name2, 0, data, 36, 32);
        if (channelName3.length < 32)
          System.arraycopy(channelName3, 0, name3, 0, channelName3.length);
        else
          System.arraycopy(channelName3, 0, name3, 0, 32);
        System.arraycopy(name3, 0, data, 68, 32);
        if (channelName4.length < 32)
          System.arraycopy(channelName4, 0, name4, 0, channelName4.length);
        else
          System.arraycopy(channelName4, 0, name4, 0, 32);
        System.arraycopy(name4, 0, data, 100, 32);
        byte[] request = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 132, sensorInfo.getbSensorIndex(), 1, data);
        getInstance().Write433Data(uid, 8450, request, 16);
      }
    }
  }

  /**
   * Sends the IpcInfo network record built from ipInfo on 10269.
   */
  public void setNetWorkInfo(String uid, DevIpInfo ipInfo)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10269, AVIOCTRLDEFs.IpcInfo.setNetWorkInfo(ipInfo));
    }
  }

  /**
   * Rebuilds the camera record from the DeviceInfo with the new name, keeping its UID, user name,
   * password, index and unit id. It is sent as field 9 on 8450, and the log line runs before the
   * lookup.
   */
  public void setNewCameraNikeName(String uid, DeviceInfo device, String newName)
  {
    LogHelper.tipOutPut(getClass().getSimpleName(), " change DeviceIndex = " + device.devIndex + "  ,newName = " + newName);
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] cameraData = AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(device.uid.getBytes(), newName.getBytes(), device.userName.getBytes(), device.password.getBytes(), device.devIndex, device.unitId, 0);
        byte[] request = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size, (byte)device.devIndex, 1, cameraData);
        camera.sendIOCtrl(0, 8450, request);
      }
    }
  }

  public int setNewSecurityPasswordParam(String uid, String oldPwd, String newPwd)
  {
    LogHelper.i(getClass().getSimpleName(), "start change security pwd");
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8544, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPwd, newPwd));
    }
    return 0;
  }

  /**
   * 8-byte payload: the command number 10493 as four little-endian bytes, then channel and level
   * as single bytes, then value as a little-endian short. Channel 1, level 2 and value 300 give 01
   * 02 2C 01 in bytes 4 to 7.
   */
  public void setPIRSensitiveLever(String uid, int channel, int level, short value)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      byte[] data = new byte[8];
      byte[] typeBytes = Packet.intToByteArray_Little(10493);
      byte[] valueBytes = Packet.shortToByteArray_Little(value);
      System.arraycopy(typeBytes, 0, data, 0, 4);
      data[4] = (byte)channel;
      data[5] = (byte)level;
      System.arraycopy(valueBytes, 0, data, 6, 2);
      if (camera != null)
        camera.sendIOCtrl(0, 10493, data);
    }
  }

  public void setPPPPPTZControl(String uid, int command)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte)command, (byte)8, (byte)0, (byte)0, (byte)0, (byte)0));
    }
  }

  /**
   * 16-byte payload with the command number 10566 and the level, each as four little-endian bytes,
   * followed by eight zero bytes.
   */
  public void setPirSensitive(String uid, int level)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      byte[] data = new byte[16];
      System.arraycopy(Packet.intToByteArray_Little(10566), 0, data, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(level), 0, data, 4, 4);
      if (camera != null)
        camera.sendIOCtrl(0, 10566, data);
    }
  }

  /**
   * Registers the listener on each listed camera. Any exception ends the loop silently, so cameras
   * before the failure stay registered and the rest are skipped.
   */
  public void setPlayInterface(BridgeService.PlayInterface playInterface)
  {
    try
    {
      Iterator<MyCamera> iterator = CameraList.iterator();
      while (iterator.hasNext())
      {
        iterator.next().registerIOTCListener(playInterface);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * 292-byte payload on 10558, with bytes 0 to 3 zero, the account from offset 4 and the token
   * from offset 132. Text under 128 bytes is copied whole and longer text is cut to 127 bytes, so
   * each 128-byte field keeps at least one trailing zero. Bytes 260 to 291 stay zero.
   */
  public void setPushInfo(String uid, String account, String token)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = new byte[292];
        byte[] accountBytes = account.getBytes();
        if (accountBytes.length < 128)
          System.arraycopy(accountBytes, 0, data, 4, accountBytes.length);
        else
          System.arraycopy(accountBytes, 0, data, 4, 127);
        byte[] tokenBytes = token.getBytes();
        if (tokenBytes.length < 128)
          System.arraycopy(tokenBytes, 0, data, 132, tokenBytes.length);
        else
          System.arraycopy(tokenBytes, 0, data, 132, 127);
        camera.sendIOCtrl(0, 10558, data);
      }
    }
  }

  /**
   * Hands the record helper to the camera. StopPPPPLivestream later asks it whether video is being
   * saved.
   */
  public void setRecodeHelper(String uid, RecordHelper helper)
  {
    LogHelper.i(getClass().getSimpleName(), "setRecodeHelper");
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.setRecodeHelper(helper);
    }
  }

  public void setRoomName(String uid, RoomInfo room)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 36, room.getRoomIndex(), 1, AVIOCTRLDEFs.Room.getRoomData(room.getRoomName(), room.getRoomIndex())));
    }
  }

  public void setSecurePassword(String uid, String account, String password)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8508, AVIOCTRLDEFs.SMsguser.getData(account, password));
    }
  }

  /**
   * Sets the buffer-clear callback on each camera listed at the time.
   */
  public void setShouldClearBufferBack(ShouldClearBuffer callback)
  {
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (iterator.hasNext())
    {
      MyCamera camera = iterator.next();
      camera.setmShouldClearBuffer(callback);
    }
  }

  /**
   * Writes the camera's Stop field directly; nothing is sent to the device.
   */
  public void setStopPlaybacking(String uid, boolean stop)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.Stop = stop;
    }
  }

  /**
   * 8-byte payload on 10244 with state in byte 4 and index in byte 5, both narrowed to bytes;
   * bytes 0 to 3 stay zero.
   */
  public void setSwitchStateInAllOnOff(String uid, int index, int state)
  {
    if (!isNewP2P(uid))
    {
      byte[] data = new byte[8];
      data[4] = (byte)state;
      data[5] = (byte)index;
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 10244, data);
    }
  }

  /**
   * Sends the caller's data unchanged on 8502, exactly as sendUpdatefileinfo does.
   */
  public void setUpdatefileinfo(String uid, byte[] data)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8502, data);
    }
  }

  /**
   * Assigns the count callback to each camera listed at the time.
   */
  public void setgetCountBack(getCountBack countBack)
  {
    Iterator<MyCamera> iterator = CameraList.iterator();
    while (iterator.hasNext())
    {
      iterator.next().mgetCountBack = countBack;
    }
  }

  /**
   * Sends the sensor info record as field 2 with size 40 on 8450, through
   * getInstance().Write433Data.
   */
  public void setsSensorInfoTypeDevice(String uid, AVIOCTRLDEFs.sSensorInfoType sensorInfo)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
      {
        byte[] data = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 40, sensorInfo.getbSensorIndex(), 1, sensorInfo.getsSensorInfoType());
        getInstance().Write433Data(uid, 8450, data, 16);
      }
    }
  }

  public void stopLearnRemoteControlerKeyInfo(String uid, int tabIndex, int keyIndex)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 4, tabIndex, 0, AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(tabIndex, keyIndex)));
    }
  }

  /**
   * Same as degradeUser except that the fifth getData byte is 1.
   */
  public void upgradeUserToAdmin(String uid, SmartHomeUserInfo user)
  {
    if (!isNewP2P(uid))
    {
      Camera camera = getexistCamera(uid);
      if (camera != null)
        camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 68, (byte)user.getSaveInListIndex(), 1, AVIOCTRLDEFs.SMsguserInfo.getData(user.getUserName(), user.getUserKey(), (byte)0, (byte)1, (byte)1, (byte)user.getSaveInListIndex())));
    }
  }

  /**
   * Requests record bitmaps on 10259 by type. -1 sends two requests (plain and alarm), 13 sends
   * the alarm request only, 2 the plain request only, and 0 the parseAllContent0xff variant. Any
   * other type sends nothing. There is no isNewP2P guard.
   */
  public void userIPCRecordBitmap(String uid, int startTime, int endTime, byte type)
  {
    Camera camera = getexistCamera(uid);
    if (camera != null)
    {
      LogHelper.d(String.format("userIPCRecordBitmap NVRcmd.starttime[%d]  NVRcmd.endtime[%d] btype:%d ", Integer.valueOf(startTime), Integer.valueOf(endTime), Byte.valueOf(type)));
      if (type == -1)
      {
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(startTime, endTime));
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(startTime, endTime));
      }
      else if (type == 13)
      {
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(startTime, endTime));
      }
      else if (type == 2)
      {
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(startTime, endTime));
      }
      else if (type == 0)
      {
        camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAllContent0xff(startTime, endTime));
      }
    }
  }
}
