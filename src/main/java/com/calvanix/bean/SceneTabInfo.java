/*
 * Models one scene task, decoded from device bytes in one of two layouts. It keeps rawData, a byte
 * buffer that the week, defense, sensor, channel and name setters patch in place at fixed offsets.
 * The two-array constructor also splits a target block into 20-byte records and wraps each as
 * SceneTargetData, then as RoomDeviceInfo. It sorts them, and for types 2 and 3 it mirrors them
 * into distinguishes. Instances order by index through compareTo. deepCopy gives an independent
 * copy by a serialization round trip, while the copy constructor shares arrays with its source.
 */
package com.calvanix.bean;

import android.content.Context;

import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfoComparator;
import com.sylato.calvanix.bean.SceneOrDevDistinguish;
import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 场景任务
 */
public class SceneTabInfo implements Serializable,Cloneable,Comparable {
	private static final long serialVersionUID = 1L;

	public int tabType; // 场景类型

	public int index; // 任务索引

	public byte week; // 日期

	public byte defenseState;// 布撤防状态

	public int seconds; // 时间

	public int entryCount;// 目标项个数

	public byte activateSensorIndex;

	public byte channel; // 手机通道

	public byte reserved;

	/**
	 * This class reads or writes only element 0, which the constructors fill from the int at
	 * offset 24.
	 */
	public int[] actFlagInfos = new int[4];

	byte[] nameBytes = new byte[32];

public static	boolean logEnabled = true;

	// 场景的所有任务目标
	public List<RoomDeviceInfo> responseInfos = new ArrayList<RoomDeviceInfo>();

	public List<RoomDeviceInfo> pendingInfos = new ArrayList<RoomDeviceInfo>();

	/**
	 * Stays -1 unless the two-array constructor counts the target records.
	 */
	public int responseCount = -1;

	public boolean enabled = false;

	public boolean ready = false;

	public int tabIndex = -1;

	public int position = -1;

	public int selectedPosition = -1;

	public boolean active;

	public boolean hidden;

	/**
	 * Length of the rawData buffer that the no-argument constructor allocates; because it is a
	 * mutable static, changing it affects every later instance.
	 */
	public static int bufferSize = 60;

	/**
	 * Record length used to split the target block in the two-array constructor.
	 */
	public static int entrySize = 20;

	/** Size of the scene head and of one target in the scene list replies (8961). */
	public static final int INFO_SIZE = 60;
	public static final int TARGET_SIZE = 20;
	/** Random number a linked scene is sent with. */
	public int randomNum;
	/** Trigger of a chain scene and its value condition. */
	public int[] sourceStates = new int[4];
	public int conditionType;
	public int conditionMin;
	public int conditionMax;

	/**
	 * Holds the array passed to a constructor by reference, so setters that write here also change
	 * the caller's array.
	 */
	byte[] rawData;

	public SceneTabInfo() {
		rawData = new byte[bufferSize];
	}

	public SceneTabInfo(SceneTabInfo st) {
		// rawData, nameBytes and actFlagInfos are shared with st rather than copied. The target
		// lists, value1, value2 and flag are not carried over.
		this.rawData = st.rawData;
		this.index = st.index;// 场景索引
		this.week = st.week;// 场景日期
		this.defenseState = st.defenseState;// 布防
		int responseNs = st.entryCount;// 检测器个数
		this.entryCount = responseNs;
		this.activateSensorIndex = st.activateSensorIndex;// 传感
		this.nameBytes = st.nameBytes;// 场景name
		this.seconds = st.seconds;// 定时时间秒
		tabType = st.tabType;
		// 按场景类型限制目标项个数
		if (tabType == 0) {
			// For example, a type-1 source with 12 targets gives entryCount 9; types other than 0
			// and 1 keep the count unchanged.
			if(responseNs > 6){
				responseNs = 6;
			}
			this.entryCount = responseNs;
		} else if (tabType == 1) {
			if(responseNs > 9){
				responseNs = 9;

			}
			this.entryCount = responseNs;
		}
		this.channel = st.channel;
		this.actFlagInfos = st.actFlagInfos;

	}

	/**
	 * 
	 * @param data
	 */
	public SceneTabInfo(byte[] data) {
		this.rawData = data;
		// Single-array layout: index, week, defense state and target count at bytes 0 to 3, sensor
		// at 8, channel at 9, and name at 12 to 43; seconds is not read.
		this.index = data[0];// 场景索引
		this.week = data[1];// 场景日期
		this.defenseState = data[2];// 布防
		int responseNs = data[3];// 检测器个数
		this.entryCount = responseNs;
		this.activateSensorIndex = data[8];// 传感
		// The name is read from offset 12, where setName writes it.
		System.arraycopy(data, 12, nameBytes, 0, 32);// 场景
		// tabType is not read from data, so it is still 0 here and the cap of 6 applies.
		if (tabType == 0) {
			if(responseNs > 6){
				responseNs = 6;
			}
			this.entryCount = responseNs;
		} else if (tabType == 1) {
			if(responseNs > 9){
				responseNs = 9;

			}
			this.entryCount = responseNs;
		}
		// 手机通道
		this.channel = data[9];
	
		actFlagInfos[0] = Packet.byteArrayToInt_Little(data, 24);


		if (logEnabled) {
			LogHelper
					.d(getClass().getSimpleName(),
							"字节构造场景：SceneTabInfo name:"
									+ StringUtils.getStringFromByte(nameBytes)
									+ "   bIndex =" + index + "   dwSec ="
									+ seconds + "   bWeek =" + week
									+ "   bTabType =" + tabType
									+ "   fgDefenseState =" + defenseState+"  bActivateSensorIndex = "+activateSensorIndex +"  channel1 = "+channel+"  uSceneActFlagInfoType1 = "+actFlagInfos);
		}

	}

	private String debugText;

	/**
	 * 
	 * @param data
	 * @param entryByte
	 */
	public SceneTabInfo(byte[] data, byte[] entryByte) {
		this.rawData = data;
		// Head layout of INFO_SIZE bytes: a little-endian index at 0, then one byte each at 4 to
		// 10 for type, defense state, target count, week, sensor, channel and flag. After that
		// come seconds at 12, value1 at 16, value2 at 20, action flags at 24, and the name at 28
		// to 59.
		index = Packet.byteArrayToInt_Little(data, 0);
		tabType = data[4];
		defenseState = data[5];
		entryCount = data[6];//可配置的任务项
		week = data[7];
		activateSensorIndex = data[8];
		channel = data[9];
		this.flag = data[10];
		seconds = Packet.byteArrayToInt_Little(data, 12);
		
		
		value1 = Packet.byteArrayToInt_Little(data, 16);
		
		
		value2 = Packet.byteArrayToInt_Little(data, 20);


		actFlagInfos[0] = Packet.byteArrayToInt_Little(data, 24);

		System.arraycopy(data, 28, nameBytes, 0,
				32);

		// The cap is 6 targets for type 0 and 9 for type 1. It changes only entryCount, not the
		// number of records parsed below.
		if (tabType == 0) {
			if(entryCount > 6){
				entryCount = 6;
			}
		} else if (tabType == 1) {
			if(entryCount > 9){
				entryCount = 9;

			}
		}
		// 手机通道
		channel = data[9];
		
		actFlagInfos[0] = Packet.byteArrayToInt_Little(data, 24);
	
		
		// Integer division drops a trailing partial record. For example, 45 bytes give 2 targets,
		// and an empty block leaves responseInfos empty.
		responseCount = entryByte.length / entrySize;
		responseInfos.clear();
		debugText = "   bResponseNs=" + responseCount;
		
		for (int i = 0; i < responseCount; i++) {
			SceneTargetData backUser;
			int size = entrySize;
			byte[]  copyByte = new byte[size];
			System.arraycopy(entryByte, i * size, copyByte, 0, size);
			backUser = new SceneTargetData(index,copyByte, true);
			RoomDeviceInfo dii = new RoomDeviceInfo(backUser);
			responseInfos.add(dii);

			debugText = debugText + "  --> bResponeIndex =" +backUser.responseIndex+" , stSceneReponseType = " +dii.sceneResponseType+ "   backUser.bDelaySec=" + backUser.delaySec;
		}

		// Sorting runs before distinguishes is filled, so that list follows the comparator's
		// order.
		Collections.sort(responseInfos, new RoomDeviceInfoComparator());
		
		// 场景类型为 2 或 3 时设置联动设备信息
		if(tabType ==2||tabType==3){
		 // distinguishes is created by its field initializer, which runs before this body, so it
		 // already exists here even though it is declared further down.
		 for(RoomDeviceInfo backUser: responseInfos ){
			 SceneOrDevDistinguish distinguish_back = new SceneOrDevDistinguish(backUser.targetIndex, backUser.sceneResponseType, backUser.deviceType, backUser.getDeviceIndex());
			 distinguish_back.update(backUser.mode, backUser.payload, backUser.flagBit, backUser.length, backUser.delaySec);
			 distinguishes.add(distinguish_back);
			 LogHelper.d(index+" -场景联动 ："+ backUser.targetIndex);
		 }
	
		}

		if (logEnabled) {
			LogHelper.d(getClass().getSimpleName(),
					"字节构造场景与内容：SceneTabInfo name:"
							+ StringUtils.getStringFromByte(nameBytes)
							+ "   bIndex =" + index + "   dwSec =" + seconds
							+ "   bWeek =" + week + "   bTabType =" + tabType
							+ "   fgDefenseState =" + defenseState
							+ "  bActivateSensorIndex = "
							+ activateSensorIndex + "  channel1 = " + channel
							+ "  uSceneActFlagInfoType1 = " + actFlagInfos[0]
							+ " bResponseNs = " + responseCount + debugText);
		}

	}

	public static void setLogEnabled(boolean logEnabled) {
		SceneTabInfo.logEnabled = logEnabled;
	}

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * Returns the sign of the index difference as -1, 0 or 1.
	 */
	public int compareByIndex(SceneTabInfo o2) {
		if (this.index - o2.index > 0) {
			return 1;
		}
		if (this.index - o2.index < 0) {
			return -1;
		}
		return 0;
	}

	public String getName() {
			
		return StringUtils.getStringFromByte(nameBytes);
	}

	public String getDisplayName(Context ctx) {

		return "" + " ";
	}

	public void setWeek(byte date) {
		this.week = date;
		// Writes byte 1 of the single-array layout; the other setters likewise use offsets 2, 8, 9
		// and 12 to 43 of that layout.
		rawData[1] = date;
	}

	public void setActivateSensorIndex(byte index, int type) {
		this.activateSensorIndex = index;
		rawData[8] = index;
	}

	public void setTabType(int type) {
		// Changes only the field and not rawData; setIndex, setSeconds, setEntryCount and
		// setActFlagInfo behave the same way.
		this.tabType = type;
	}

	public void setName(String newEdit) {
		// Encodes with the platform default charset. nameBytes keeps every encoded byte, while
		// rawData holds at most 32 and zero-fills the rest of bytes 12 to 43. For example, a
		// 40-byte name is cut to 32 bytes in rawData, but getName still decodes all 40.
		byte[] nb = newEdit.getBytes();
		nameBytes = nb;
		Arrays.fill(rawData, 12, 44, (byte) 0);
		if (nb.length < 32) {
			System.arraycopy(nb, 0, rawData, 12, nb.length);
		} else {
			System.arraycopy(nb, 0, rawData, 12, 32);
		}

	}

	public void setRawData(byte[] data) {
		this.rawData = data;
	}

	public String getNameText() {

		String s = StringUtils.getStringFromByte(nameBytes);
		return s;
	}


	public void setDefenseState(byte checked) {
		this.defenseState = checked;// 布防
		rawData[2] = checked;
	}

	public void setChannel(byte cur, int len) {
		this.channel = cur;
		rawData[9] = cur;
	}

	/**
	 * 场景索引
	 * 
	 * @param sceneIndex
	 */
	public void setIndex(int sceneIndex) {
		this.index = sceneIndex;
	}

	public int getIndex() {
		return index;
	}

	public List<SceneOrDevDistinguish>  distinguishes= new ArrayList<SceneOrDevDistinguish>();

	public void setEntryCount(int size) {
		this.entryCount = size;

	}



	@Override
	public int compareTo(Object another) {
		return compareByIndex((SceneTabInfo) another);

	}

	public int getTabType() {
		return tabType;
	}

	public void setSeconds(int value) {
		this.seconds = value;
	}

	public void logDetails() {
		LogHelper
				.d(getClass().getSimpleName(),
						"字节构造场景与内容：SceneTabInfo name:"
								+ StringUtils.getStringFromByte(nameBytes)
								+ "   bIndex =" + index + "   dwSec ="
								+ seconds + "   bWeek =" + week
								+ "   bTabType =" + tabType
								+ "   fgDefenseState =" + defenseState
								+ "  bActivateSensorIndex = "
								+ activateSensorIndex + "  channel1 = "
								+ channel + "  uSceneActFlagInfoType1 = "
								+ actFlagInfos + " bResponseNs = "
								+ responseCount + debugText);
	}

	public void setActFlagInfo(int flag) {
		this.actFlagInfos[0] = flag;
	}

	/** 场景索引 */
	public int getSceneIndex() {
		return index;
	}

	public int getIndexValue() {

		return index;
	}

	/** 场景日期 */
	public byte getWeek() {
		return week;
	}

	/** 布撤防状态 */
	public byte getDefenseState() {

		return defenseState;
	}

	/** 目标项个数，按场景类型限制；其他类型返回 -1 */
	public int getEntryCount() {
		// Clamps entryCount in place as a side effect; for example, type 1 with 12 returns and
		// stores 9. Any other type returns -1 and leaves entryCount unchanged.
		if (tabType == 0) {
			if (entryCount > 6) {
				entryCount = 6;
			}
		} else if (tabType == 1) {
			if (entryCount > 9) {
				entryCount = 9;

			}
		}else{
			return -1;
		}
		return entryCount;
	}

	/** 传感器索引，放在4字节数组首位 */
	public byte[] getActivateSensorIndexBytes() {
		byte[] bs = new byte[4];
		bs[0] = activateSensorIndex;
		return bs;
	}

	/** 手机通道，放在4字节数组首位 */
	public byte[] getChannelBytes() {
		byte[] bs = new byte[4];
		bs[0] = channel;
		return bs;
	}

	/** 场景名称 */
	public byte[] getNameBytes() {
		// Returns the internal array, so a caller's changes show up in getName and getNameText.
		return nameBytes;
	}

	public int getSeconds() {
		return seconds;
	}

	public byte[] getRawData() {

		return rawData;
	}

	public int[] getActFlagInfos() {
		// Builds a fresh array with only element 0 filled, so callers cannot change actFlagInfos
		// through it.
		int[] uSceneActFlagInfoType = new int[4];
		uSceneActFlagInfoType[0] = actFlagInfos[0];
		return uSceneActFlagInfoType;
	}
	
	
	public int value1;
	public int value2;
	
	
	public byte flag;
    
	
	/**
	 * Every object reachable from this one, list elements included, must be Serializable, and any
	 * failure returns null. The static logEnabled is not part of the copy.
	 */
	public Object deepCopy(){
		try {
			//内存输出流，输出的数据可以放到内存之中
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bo) ;
			oos.writeObject(this) ;
			
			
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray()) ;
			ObjectInputStream ois = new ObjectInputStream(bi) ;
			
			return ois.readObject() ;
		} catch (Exception e) {
			return null ;
		}
	}
	
}
