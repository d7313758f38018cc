/*
 * Represents one device found while pairing: its UID, IP, MAC, port, a selection flag and a set of
 * per-feature capability flags. A device reply in bytes is turned into an object by the byte[]
 * constructor, which copies the UID and unpacks a 32-bit capability word through SetCapability.
 * isGateway is then set from the Zigbee bit. The other constructors take explicit values or read a
 * Parcel. Parcels carry only IP, UID, MAC, port and isCheck, while Java serialization covers every
 * non-static field.
 */
package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class OneKeyPairResult implements Parcelable,Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the byte[] constructor, from the Zigbee capability bit; every other constructor
	 * leaves it false, and it is not written to a Parcel.
	 */
	public boolean isGateway = false; //是否为网关
	public String IP; // IP address
	public String UID; // device UID
	public String MAC; // mac
	public int port; // port number
	/**
	 * Travels through a Parcel as one byte, 1 for true and 0 for false.
	 */
	public boolean isCheck;
	/**
	 * The fg* fields below hold single bits of the capability word as 0 or 1. The exception is
	 * fgUserSettingAr0130Type, which holds a two-bit value from 0 to 3. They stay 0 unless
	 * SetCapability or a setter fills them.
	 */
	int fgSupportPir;
	int fgSupportRF;
	int fgSupportMotor; // support P/T
	int fgSupportAudioDuplex; // audio duplex
	int fgSupportBt; // support bluetooth
	int fgIrLedUseArrayLed;
	int fgUseAudioAmpSw; // 0: use audio amp pin 1: use audio amp Software
	int fgIrcutLineInverse; // 0: use default ircut line 1: use inverse ircut
	// line
	int fgIrcutDrvUseAmp; // 0: use ircut line to drive ircut 1: use ampire
	// engine to drive ircut
	int fgIrcutDetectInverse;
	int fgDsaCtrlMotor; // 0: use as default control XPCOM bit 1: use DSA control
	// xpcom bit
	int fgNoGlobalDefense; // 0: default using use global defense 1: default not
	// use global defense
	int fgUseDsa; // 1: use DSA default 0:not use DSA
	int fgUartRecvEn; // uart recv function enable
	int fgUserSettingAr0130Type; // get started setting of AR0130 type
	int fgCmosResetDirNormal; // ----------------->decide reset direct, 0 :
	// default direct,1: default direct is
	// opposite side
	int fgSupportZibeeMode;
	int fgConnWifiUseNl80211; // connect wifi use nl80211
	int fgDefaultEncodeModeIsNTSC;// set default encode mode
	int fgSupportPreset; // 1: support ptz default preset
	int fgSupportUpg; // 0: Don't support upg from 3rd party 1: Support upg from 3rd
	// party
	int fgSupportSetMotorTimer;
	int fgSupportTimerRf; // support timer rf
	int fgSupportAfsk; // support afsk
	int fgSupportAudioIn;
	int fgSupportCamera; // 1 : support camera 0 : not support camera
	/**
	 * Android rebuilds parceled objects through this public static field. The typed helpers only
	 * wrap the Parcel constructor and array allocation behind the untyped Creator methods.
	 */
	public static final Parcelable.Creator<OneKeyPairResult> CREATOR = new Parcelable.Creator() {
		public OneKeyPairResult fromParcel(Parcel pc) {
			return new OneKeyPairResult(pc);
		}

		public OneKeyPairResult[] newResultArray(int size) {
			return new OneKeyPairResult[size];
		}

		@Override
		public Object createFromParcel(Parcel arg0) {
			
			return fromParcel(arg0);
		}

		@Override
		public Object[] newArray(int arg0) {
			
			return newResultArray(arg0);
		}
	};

	public OneKeyPairResult() {
	}

	/**
	 * Reads must follow the exact order of writeToParcel: IP, UID, MAC, port, then the isCheck
	 * byte. Capability flags and isGateway keep their defaults here.
	 */
	public OneKeyPairResult(Parcel in) {
		IP = in.readString();
		UID = in.readString();
		MAC = in.readString();
		port = in.readInt();
		isCheck = in.readByte() != 0;
	}

	private String getip(int i1) {
		byte address[] = new byte[4];
		StringBuffer stringbuffer = new StringBuffer();
		address[3] = (byte) i1;
		address[2] = (byte) (i1 >>> 8);
		address[1] = (byte) (i1 >>> 16);
		address[0] = (byte) (i1 >>> 24);
		stringbuffer.append(255 & address[0]);
		stringbuffer.append('.');
		stringbuffer.append(255 & address[1]);
		stringbuffer.append('.');
		stringbuffer.append(255 & address[2]);
		stringbuffer.append('.');
		stringbuffer.append(255 & address[3]);

		return stringbuffer.toString();
	}
	/**
	 * The reply layout used here: 20 UID bytes at offsets 4 to 23 and the capability int at offset
	 * 36. arraycopy throws if data is shorter than 24 bytes. IP, MAC and port are not filled by
	 * this constructor.
	 */
	public OneKeyPairResult(byte[] data) {
		byte[] mUIDBytes = new byte[20];
		System.arraycopy(data, 4, mUIDBytes, 0, 20);
		int capability = Packet.byteArrayToInt_Little(data, 36);
		// Runs before the gateway branch below, because that branch reads fgSupportZibeeMode,
		// which only SetCapability fills.
		SetCapability(capability);
		UID = StringUtils.getStringFromByte(mUIDBytes);
		// Zigbee is bit 21 of the capability word. For example, 0x00200005 sets bits 0, 2 and 21,
		// giving Pir=1, Motor=1, Zigbee=1 and so isGateway true.
		if(this.fgSupportZibeeMode==1)
		{
			isGateway = true;
		}
		else
		{
			isGateway = false;
		}
		
		LogHelper.v("test", "准备接收数据.....2..设备 UId："+UID+"   mLanSearchResult.IP="+this.IP +"  fgSupportZibeeMode="+fgSupportZibeeMode +"  fgSupportCamera="+fgSupportCamera);

	
	}

	/**
	 * Capability flags stay 0 and isGateway and isCheck stay false; only the four given values are
	 * stored.
	 */
	public OneKeyPairResult(String ip, String uid, String mac, int port) {
		this.IP = ip;
		this.UID = uid;
		this.MAC = mac;
		this.port = port;
	}

	/**
	 * Walks the word from bit 0 upward, using pos as the shift and masking each field. The layout
	 * is bits 0-11 one flag each, 16 UseDsa, 17 UartRecvEn, 18-19 Ar0130 type, 20 CmosResetDir, 21
	 * Zigbee, 22-29 one flag each, and 31 camera. Changing the order of any pos step shifts every
	 * later field.
	 */
	public void SetCapability(int capability) {
		int pos = 0;
		setFgSupportPir(capability >> pos & 0x1);
		pos += 1;
		setFgSupportRF(capability >> pos & 0x1);
		pos += 1;
		setFgSupportMotor(capability >> pos & 0x1);
		pos += 1;
		setFgSupportAudioDuplex(capability >> pos & 0x1);
		pos += 1;
		setFgSupportBt(capability >> pos & 0x1);
		pos += 1;
		setFgIrLedUseArrayLed(capability >> pos & 0x1);
		pos += 1;
		setFgUseAudioAmpSw(capability >> pos & 0x1);
		pos += 1;
		setFgIrcutLineInverse(capability >> pos & 0x1);
		pos += 1;
		setFgIrcutDrvUseAmp(capability >> pos & 0x1);
		pos += 1;
		setFgIrcutDetectInverse(capability >> pos & 0x1);
		pos += 1;
		setFgDsaCtrlMotor(capability >> pos & 0x1);
		pos += 1;
		setFgNoGlobalDefense(capability >> pos & 0x1);
		// bits 12-15 are not used
		pos += 5;
		setFgUseDsa(capability >> pos & 0x1);
		pos += 1;
		setFgUartRecvEn(capability >> pos & 0x1);
		pos += 1;
		// A two-bit field, so the mask is 0x3 and pos then advances by 2. For example, 0x000C0000
		// shifted right 18 and masked gives 3.
		setFgUserSettingAr0130Type(capability >> pos & 0x3);
		pos += 2;
		setFgCmosResetDirNormal(capability >> pos & 0x1);
		pos += 1;
		setFgSupportZibeeMode(capability >> pos & 0x1);
		pos += 1;
		setFgConnWifiUseNl80211(capability >> pos & 0x1);
		pos += 1;
		setFgDefaultEncodeModeIsNTSC(capability >> pos & 0x1);
		pos += 1;
		setFgSupportPreset(capability >> pos & 0x1);
		pos += 1;
		setFgSupportUpg(capability >> pos & 0x1);
		pos += 1;
		setFgSupportSetMotorTimer(capability >> pos & 0x1);
		pos += 1;
		setFgSupportTimerRf(capability >> pos & 0x1);
		pos += 1;
		setFgSupportAfsk(capability >> pos & 0x1);
		pos += 1;
		setFgSupportAudioIn(capability >> pos & 0x1);
		pos += 1;
		// bit 30 is not used
		pos += 1;
		setFgSupportCamera(capability >> pos & 0x1);
		
		
		
	}	

	/**
	 * The accessors store and return values without checks. SetCapability is their only caller in
	 * this class and passes 0 or 1, or 0 to 3 for the Ar0130 type.
	 */
	public int getFgSupportPir() {
		return fgSupportPir;
	}

	public void setFgSupportPir(int fgSupportPir) {
		this.fgSupportPir = fgSupportPir;
	}

	public int getFgSupportRF() {
		return fgSupportRF;
	}

	public void setFgSupportRF(int fgSupportRF) {
		this.fgSupportRF = fgSupportRF;
	}

	public int getFgSupportMotor() {
		return fgSupportMotor;
	}

	public void setFgSupportMotor(int fgSupportMotor) {
		this.fgSupportMotor = fgSupportMotor;
	}

	public int getFgSupportAudioDuplex() {
		return fgSupportAudioDuplex;
	}

	public void setFgSupportAudioDuplex(int fgSupportAudioDuplex) {
		this.fgSupportAudioDuplex = fgSupportAudioDuplex;
	}

	public int getFgSupportBt() {
		return fgSupportBt;
	}

	public void setFgSupportBt(int fgSupportBt) {
		this.fgSupportBt = fgSupportBt;
	}

	public int getFgIrLedUseArrayLed() {
		return fgIrLedUseArrayLed;
	}

	public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed) {
		this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
	}

	public int getFgUseAudioAmpSw() {
		return fgUseAudioAmpSw;
	}

	public void setFgUseAudioAmpSw(int fgUseAudioAmpSw) {
		this.fgUseAudioAmpSw = fgUseAudioAmpSw;
	}

	public int getFgIrcutLineInverse() {
		return fgIrcutLineInverse;
	}

	public void setFgIrcutLineInverse(int fgIrcutLineInverse) {
		this.fgIrcutLineInverse = fgIrcutLineInverse;
	}

	public int getFgIrcutDrvUseAmp() {
		return fgIrcutDrvUseAmp;
	}

	public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp) {
		this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
	}

	public int getFgIrcutDetectInverse() {
		return fgIrcutDetectInverse;
	}

	public void setFgIrcutDetectInverse(int fgIrcutDetectInverse) {
		this.fgIrcutDetectInverse = fgIrcutDetectInverse;
	}

	public int getFgDsaCtrlMotor() {
		return fgDsaCtrlMotor;
	}

	public void setFgDsaCtrlMotor(int fgDsaCtrlMotor) {
		this.fgDsaCtrlMotor = fgDsaCtrlMotor;
	}

	public int getFgNoGlobalDefense() {
		return fgNoGlobalDefense;
	}

	public void setFgNoGlobalDefense(int fgNoGlobalDefense) {
		this.fgNoGlobalDefense = fgNoGlobalDefense;
	}

	public int getFgUseDsa() {
		return fgUseDsa;
	}

	public void setFgUseDsa(int fgUseDsa) {
		this.fgUseDsa = fgUseDsa;
	}

	public int getFgUartRecvEn() {
		return fgUartRecvEn;
	}

	public void setFgUartRecvEn(int fgUartRecvEn) {
		this.fgUartRecvEn = fgUartRecvEn;
	}

	public int getFgUserSettingAr0130Type() {
		return fgUserSettingAr0130Type;
	}

	public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type) {
		this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
	}

	public int getFgCmosResetDirNormal() {
		return fgCmosResetDirNormal;
	}

	public void setFgCmosResetDirNormal(int fgCmosResetDirNormal) {
		this.fgCmosResetDirNormal = fgCmosResetDirNormal;
	}

	public int getFgSupportZibeeMode() {
		return fgSupportZibeeMode;
	}

	/**
	 * Changing this flag does not update isGateway, which is derived once in the byte[]
	 * constructor.
	 */
	public void setFgSupportZibeeMode(int fgSupportZibeeMode) {
		this.fgSupportZibeeMode = fgSupportZibeeMode;
	}

	public int getFgConnWifiUseNl80211() {
		return fgConnWifiUseNl80211;
	}

	public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211) {
		this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
	}

	public int getFgDefaultEncodeModeIsNTSC() {
		return fgDefaultEncodeModeIsNTSC;
	}

	public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC) {
		this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
	}

	public int getFgSupportPreset() {
		return fgSupportPreset;
	}

	public void setFgSupportPreset(int fgSupportPreset) {
		this.fgSupportPreset = fgSupportPreset;
	}

	public int getFgSupportUpg() {
		return fgSupportUpg;
	}

	public void setFgSupportUpg(int fgSupportUpg) {
		this.fgSupportUpg = fgSupportUpg;
	}

	public int getFgSupportSetMotorTimer() {
		return fgSupportSetMotorTimer;
	}

	public void setFgSupportSetMotorTimer(int fgSupportSetMotorTimer) {
		this.fgSupportSetMotorTimer = fgSupportSetMotorTimer;
	}

	public int getFgSupportTimerRf() {
		return fgSupportTimerRf;
	}

	public void setFgSupportTimerRf(int fgSupportTimerRf) {
		this.fgSupportTimerRf = fgSupportTimerRf;
	}

	public int getFgSupportAfsk() {
		return fgSupportAfsk;
	}

	public void setFgSupportAfsk(int fgSupportAfsk) {
		this.fgSupportAfsk = fgSupportAfsk;
	}

	public int getFgSupportAudioIn() {
		return fgSupportAudioIn;
	}

	public void setFgSupportAudioIn(int fgSupportAudioIn) {
		this.fgSupportAudioIn = fgSupportAudioIn;
	}

	public int getFgSupportCamera() {
		return fgSupportCamera;
	}

	public void setFgSupportCamera(int fgSupportCamera) {
		this.fgSupportCamera = fgSupportCamera;
	}

	/**
	 * Returning 0 tells the framework the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IP);
		dest.writeString(UID);
		dest.writeString(MAC);
		dest.writeInt(port);
		dest.writeByte((byte) (isCheck ? 1 : 0));
	}

}
