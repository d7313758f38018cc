/*
 * Holds one device session and its AV channels, and is the shared state that the Camera$ thread
 * classes read: mSID, the channel list, the listeners and the playback flags. connect stores the
 * UID and starts the connect and status threads. start then creates a Camera$AVChannel and its
 * four IOCtrl threads, while startShow and startListening add video and audio receive threads.
 * disconnect and stop undo these by stopping each thread, closing the AV client and clearing the
 * queues.
 */
package com.tutk.IOTC;

import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.callback.BridgeService;
import com.calvanix.pushManager.ShouldClearBuffer;
import com.dordenex.utils.LogHelper;
import com.mp4.RecordHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One P2P device session, addressed by the device UID. connect() starts the session threads
 * (Camera$ThreadConnectDev, Camera$ThreadCheckDevStatus); start() opens an AV channel with its
 * command, receive and decode threads (the Camera$* classes beside this one).
 */
public class Camera {

	/** Users of the gateway last listed by the device. */
	public static List<SmartHomeUserInfo> SmartHomeUserInfoList = new ArrayList<SmartHomeUserInfo>();

	/**
	 * Set only after IOTC_Initialize2 succeeds, so a failed init can be retried; uninit only
	 * clears this flag.
	 */
	private static volatile boolean initialised;

	String mDevUID;
	/**
	 * Session id, -1 when there is none; every channel thread polls it and idles while it is
	 * negative.
	 */
	volatile int mSID = -1;
	volatile int nGet_SID = -1;
	volatile int mSessionMode = -1;
	/**
	 * Monitor shared with Camera$ThreadStartDev, which waits on it for the session and notifies it
	 * after avClientStart. disconnect notifies it too so waiters recheck.
	 */
	final Object mWaitObjectForConnected = new Object();
	public boolean isLowPowerDevice;
	volatile boolean isStartLiveStream;
	/**
	 * Read by Camera$ThreadTimeTick: while true, elapsed time is not counted.
	 */
	public volatile boolean Stop;
	volatile int nDispFrmPreSec;
	volatile long TimeTick;
	volatile boolean TimeTickinit;
	public int versionData;
	public int connectState = -1;
	/**
	 * A synchronized list, but iteration still needs synchronized (mAVChannels), as channel,
	 * disconnect and ClearAllBuf do.
	 */
	final List<Camera$AVChannel> mAVChannels = Collections.synchronizedList(new ArrayList<Camera$AVChannel>());
	public getCountBack mgetCountBack;
	BridgeService.PlayInterface mIOTCListeners;
	BridgeService.PlayInterface MainListeners;
	BridgeService.CallBack_GSetSystemParmCallbackResult mGSListeners;
	final UBICAPIs ubia_UBICAPIs = new UBICAPIs();
	final UBICAVAPIs ubia_UBICAVAPIs = new UBICAVAPIs();

	/**
	 * Default account used when sendIOCtrl has to create a channel before start.
	 */
	private String mViewAcc = "admin";
	private String mViewPwd = "";
	private volatile boolean showing;
	private int bOptionIdex;
	private RecordHelper recodeHelper;
	ShouldClearBuffer mShouldClearBuffer;
	private Camera$ThreadConnectDev connectThread;
	private Camera$ThreadCheckDevStatus checkThread;
	/**
	 * Gate for Camera$ThreadRecvAudio, whose loop runs only while this is true.
	 */
	volatile boolean listening;
	volatile boolean speaking;

	public Camera() {
	}

	/** Initialises the P2P layer once for all cameras. */
	public static synchronized int init(int maxChannels) {
		// A second call returns 0 without touching the P2P layer.
		if (initialised) {
			return 0;
		}
		int ret = IOTC.IOTC_Initialize2(0);
		if (ret >= 0) {
			// The AV layer is sized at 32 per requested channel; for example, init(4) passes 128.
			AVAPIs.avInitialize(maxChannels * 32);
			initialised = true;
		}
		return ret;
	}

	public static synchronized int uninit() {
		initialised = false;
		return 0;
	}

	public static String getHex(byte[] raw, int size) {
		if (raw == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder(2 * size);
		int n = Math.min(size, raw.length);
		// Each byte becomes two upper-case hex digits and a space, for at most min(size,
		// raw.length) bytes; for example, {0x0A, 0xFF} gives "0A FF ".
		for (int i = 0; i < n; i++) {
			hex.append(String.format("%02X ", raw[i] & 0xFF));
		}
		return hex.toString();
	}

	/** A version word as the dotted text "a.b.c.d", high byte first. */
	public String getVersion(int version) {
		return ((version >>> 24) & 0xFF) + "." + ((version >>> 16) & 0xFF) + "." + ((version >>> 8) & 0xFF) + "."
				+ (version & 0xFF);
	}

	public String getUID() {
		return mDevUID;
	}

	public void setmViewAcc(String acc) {
		mViewAcc = acc;
	}

	public void setmViewPwd(String pwd) {
		mViewPwd = pwd;
	}

	public String getViewAcc() {
		return mViewAcc;
	}

	public String getViewPwd() {
		return mViewPwd;
	}

	public String getAccount() {
		// Channel 0's credentials win once that channel exists; before that the view account and
		// password are returned.
		Camera$AVChannel ch = channel(0);
		return ch != null ? ch.getAccount() : mViewAcc;
	}

	public String getPassword() {
		Camera$AVChannel ch = channel(0);
		return ch != null ? ch.getPassword() : mViewPwd;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public boolean isSessionConnected() {
		return mSID >= 0;
	}

	public void registerIOTCListener(BridgeService.PlayInterface listener) {
		mIOTCListeners = listener;
	}

	public void registerMainListeners(BridgeService.PlayInterface listener) {
		MainListeners = listener;
	}

	public void registerGSListener(BridgeService.CallBack_GSetSystemParmCallbackResult listener) {
		mGSListeners = listener;
	}

	public void setmShouldClearBuffer(ShouldClearBuffer callback) {
		mShouldClearBuffer = callback;
	}

	public void setStartLiveStream(boolean start) {
		isStartLiveStream = start;
	}

	public void setTimeTick(long tick) {
		TimeTick = tick;
	}

	public void setTimeTickinit(boolean init) {
		TimeTickinit = init;
	}

	public void setbOptionIdex(int index) {
		bOptionIdex = index;
	}

	public int getbOptionIdex() {
		return bOptionIdex;
	}

	public void setRecodeHelper(RecordHelper helper) {
		recodeHelper = helper;
	}

	/**
	 * Unlike getRecodeHelper this never creates a helper, so the receive threads can test for a
	 * recording without making one.
	 */
	RecordHelper recodeHelperIfSet() {
		return recodeHelper;
	}

	public RecordHelper getRecodeHelper() {
		// Creates the helper on first request.
		if (recodeHelper == null) {
			recodeHelper = new RecordHelper();
		}
		return recodeHelper;
	}

	/** Ends a recording of the channel; with save false the file is not kept. */
	public void stopRecode(int avChannel, boolean save) {
		RecordHelper helper = recodeHelper;
		if (helper == null) {
			return;
		}
		// The path is read before stopRecord so the file can still be deleted when save is false.
		String path = helper.getRecordfilePath();
		helper.stopRecord();
		if (!save && path != null) {
			new java.io.File(path).delete();
		}
	}

	/** Opens the P2P session to the device with this UID in the background. */
	public void connect(String uid) {
		mDevUID = uid;
		// Each thread is created once; a second connect only replaces mDevUID.
		if (connectThread == null) {
			connectThread = new Camera$ThreadConnectDev(this, 0);
			connectThread.start();
		}
		if (checkThread == null) {
			checkThread = new Camera$ThreadCheckDevStatus(this, null);
			checkThread.start();
		}
	}

	/** Stops every channel and closes the session. */
	public void disconnect() {
		// Each channel is stopped under the list's lock and the list is then emptied, so channel()
		// finds none afterwards.
		synchronized (mAVChannels) {
			for (Camera$AVChannel ch : mAVChannels) {
				stopChannel(ch);
			}
			mAVChannels.clear();
		}
		if (connectThread != null) {
			connectThread.cancel();
			connectThread.interrupt();
			connectThread = null;
		}
		if (checkThread != null) {
			checkThread.cancel();
			checkThread = null;
		}
		// Channels and their AV clients are stopped above, before the session itself is closed.
		if (mSID >= 0) {
			ubia_UBICAPIs.IOTC_Session_Close(mSID);
		}
		mSID = -1;
		mSessionMode = -1;
		showing = false;
		// Wakes threads waiting for the session so they see mSID = -1 and recheck.
		synchronized (mWaitObjectForConnected) {
			mWaitObjectForConnected.notifyAll();
		}
	}

	/** Opens AV channel avChannel with the device account and starts its threads. */
	public void start(int avChannel, String account, String password) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch == null) {
			ch = new Camera$AVChannel(this, avChannel, account, password);
			mAVChannels.add(ch);
		} else {
			ch.account = account;
			ch.password = password;
			setmViewAcc(account);
			setmViewPwd(password);
		}
		// Each thread starts only if its field is null, so calling start again does not duplicate
		// threads.
		if (ch.startDevThread == null) {
			ch.startDevThread = new Camera$ThreadStartDev(this, ch);
			ch.startDevThread.start();
		}
		if (ch.sendIOCtrlThread == null) {
			ch.sendIOCtrlThread = new Camera$ThreadSendIOCtrl(this, ch);
			// The send thread is also the channel's direct sender, ioCtrlSender.
			ch.ioCtrlSender = ch.sendIOCtrlThread;
			ch.sendIOCtrlThread.start();
		}
		if (ch.recvIOCtrlThread == null) {
			ch.recvIOCtrlThread = new Camera$ThreadRecvIOCtrlQueue(this, ch);
			ch.recvIOCtrlThread.start();
		}
		if (ch.ioCtrlDealThread == null) {
			ch.ioCtrlDealThread = new Camera$ThreadIOCtrlDeal(this, ch);
			ch.ioCtrlDealThread.start();
		}
	}

	public void stop(int avChannel) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch != null) {
			stopChannel(ch);
			mAVChannels.remove(ch);
		}
	}

	private void stopChannel(Camera$AVChannel ch) {
		// stopShow runs first, so video receive and decode are told to stop before the other
		// threads.
		stopShow(ch.getChannel());
		if (ch.startDevThread != null) {
			ch.startDevThread.stopThread();
			ch.startDevThread = null;
		}
		if (ch.recvIOCtrlThread != null) {
			ch.recvIOCtrlThread.stopThread();
			ch.recvIOCtrlThread = null;
		}
		if (ch.sendIOCtrlThread != null) {
			ch.sendIOCtrlThread.stopThread();
			ch.sendIOCtrlThread = null;
		}
		if (ch.ioCtrlDealThread != null) {
			ch.ioCtrlDealThread.stopThread();
			ch.ioCtrlDealThread = null;
		}
		if (ch.recvAudioThread != null) {
			ch.recvAudioThread.stopThread();
			ch.recvAudioThread = null;
		}
		if (ch.writeThread != null) {
			ch.writeThread.stopThread();
			ch.writeThread = null;
		}
		// The AV client is stopped after its threads are told to stop; avIndex -1 makes any loop
		// still running idle.
		if (ch.getAVIndex() >= 0) {
			ubia_UBICAVAPIs.avClientStop(ch.getAVIndex());
			ch.avIndex = -1;
		}
		// Pending commands and received replies are dropped, so a channel started again begins
		// empty.
		ch.ioCtrlQueue.clear();
		ch.cmdBufferQueue.removeAll();
	}

	/** Starts receiving and decoding video on the channel. */
	public void startShow(int avChannel, boolean clearBuffer) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch == null) {
			return;
		}
		// clearBuffer drops frames queued by an earlier show so decoding starts from new frames.
		if (clearBuffer) {
			ch.avFrameQueue.removeAll();
		}
		if (ch.recvVideoThread == null) {
			ch.recvVideoThread = new Camera$ThreadRecvVideo2(this, ch);
			ch.recvVideoThread.start();
		}
		if (ch.decodeVideoThread == null) {
			ch.decodeVideoThread = new Camera$ThreadDecodeVideo2(this, ch);
			ch.decodeVideoThread.start();
		}
	}

	public void stopShow(int avChannel) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch == null) {
			return;
		}
		if (ch.recvVideoThread != null) {
			ch.recvVideoThread.stopThread();
			ch.recvVideoThread = null;
		}
		if (ch.decodeVideoThread != null) {
			ch.decodeVideoThread.cancel();
			ch.decodeVideoThread = null;
		}
		ch.avFrameQueue.removeAll();
		// showing is camera-wide, so stopping any channel clears it.
		showing = false;
	}

	/** Starts receiving the device's audio on the channel. */
	public void startListening(int avChannel) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch == null) {
			return;
		}
		// Set before the thread starts, since the audio loop exits at once while listening is
		// false.
		listening = true;
		if (ch.recvAudioThread == null) {
			ch.recvAudioThread = new Camera$ThreadRecvAudio(this, ch);
			ch.recvAudioThread.start();
		}
	}

	public void stopListening(int avChannel) {
		// Clearing listening alone is enough to end the audio loop of every channel.
		listening = false;
		Camera$AVChannel ch = channel(avChannel);
		if (ch != null && ch.recvAudioThread != null) {
			ch.recvAudioThread.stopThread();
			ch.recvAudioThread = null;
		}
	}

	/** Talk-back on: the device is told to play what the app sends (IOCtrl 848; 849 ends it). */
	public void startSpeaking(int avChannel) {
		speaking = true;
		// The stream message is built from avChannel and queued through sendIOCtrl, not sent at
		// once.
		sendIOCtrl(avChannel, 848, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
	}

	public void stopSpeaking(int avChannel) {
		speaking = false;
		sendIOCtrl(avChannel, 849, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
	}

	/** Sends one encoded talk-back audio frame to the device. */
	public int avSendAudioData(byte[] data, int length, int avChannel) {
		Camera$AVChannel ch = channel(avChannel);
		// Returns -1 without sending if the channel is unknown, its AV client is not started or
		// data is null.
		if (ch == null || ch.getAVIndex() < 0 || data == null) {
			return -1;
		}
		// length is capped at data.length.
		return ubia_UBICAVAPIs.avSendAudioData(ch.getAVIndex(), data, Math.min(length, data.length));
	}

	/** Drops the frames queued on the channel (after a seek) and tells the playback side. */
	public void ClearBuf(int avChannel) {
		Camera$AVChannel ch = channel(avChannel);
		if (ch != null) {
			ch.avFrameQueue.removeAll();
		}
		// Read once into a local so a concurrent setmShouldClearBuffer cannot change it between
		// the check and the call.
		ShouldClearBuffer callback = mShouldClearBuffer;
		if (callback != null) {
			callback.shouldClearBuffer();
		}
	}

	public void ClearAllBuf() {
		synchronized (mAVChannels) {
			for (Camera$AVChannel ch : mAVChannels) {
				ch.avFrameQueue.removeAll();
			}
		}
		ShouldClearBuffer callback = mShouldClearBuffer;
		if (callback != null) {
			callback.shouldClearBuffer();
		}
	}

	/** Queues an IOCtrl command for the device; the channel's send thread delivers it once connected. */
	public void sendIOCtrl(int avChannel, int type, byte[] data) {
		Camera$AVChannel ch = channel(avChannel);
		// A command for a channel not yet started creates the channel with the view account, so it
		// waits in that channel's queue; no threads start here.
		if (ch == null) {
			ch = new Camera$AVChannel(this, avChannel, mViewAcc, mViewPwd);
			mAVChannels.add(ch);
		}
		ch.ioCtrlQueue.enqueue(avChannel, type, data);
	}

	/**
	 * Linear search under the list's lock; returns null if no channel has this number.
	 */
	Camera$AVChannel channel(int avChannel) {
		synchronized (mAVChannels) {
			for (Camera$AVChannel ch : mAVChannels) {
				if (ch.getChannel() == avChannel) {
					return ch;
				}
			}
		}
		return null;
	}

	void log(String msg) {
		LogHelper.i("IOTCamera", "mDevUID =" + mDevUID + "   " + msg);
	}
}
