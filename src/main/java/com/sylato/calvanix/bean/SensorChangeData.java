/*
 * Carries version numbers for the room, sensor, sub-device, IR key and preset lists, four
 * scene-list versions, and a map of per-type scene entries. The byte-array constructor decodes a
 * little-endian packet into the five list versions and the scene map, the nine-int constructor
 * sets every version directly, and logData prints them. The four scene-list versions, flags,
 * status and reserved are not filled by the byte-array path, so they stay 0 there.
 */
package com.sylato.calvanix.bean;

import android.util.Log;

import com.calvanix.bean.SceneIndexType;
import com.calvanix.pushManager.Push_ErrorMessageCallback_Manager;
import com.tutk.IOTC.Packet;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.HashMap;

public class SensorChangeData implements Serializable {
	
	public int liveSceneListVersion;
	public int securitySceneListVersion;
	public int linkageSceneListVersion;
	public int timerSceneListVersion;
	public int roomListVersion;
	public int sensorListVersion;
	public int subDevListVersion;
	public int irKeyListVersion;
	public int presetListVersion;
	public byte flags;
	public byte status;
	/**
	 * Keyed by each SceneIndexType's getType(); only the byte-array constructor puts entries in
	 * it.
	 */
	public HashMap<Integer, SceneIndexType> sceneIndexTypes = new HashMap<Integer, SceneIndexType>();
	byte[] reserved = new byte[3];

	public void logData() {
		LogHelper.tipOutPut(this.getClass().getSimpleName(), 
				" Logdata: " +
				" " +
				" , LiveSceneList = " + liveSceneListVersion +
				" , SecuritySceneListVersion = " + securitySceneListVersion +
				" , LinkageSceneListVersion = " + linkageSceneListVersion +
				" , TimerSceneListVersion = " + timerSceneListVersion +
				" , RoomListVersion = " + roomListVersion +
				" , SensorListVersion = " + sensorListVersion+
				" , SubDevListVersion = " + subDevListVersion+
				" , IrKeyListVersion = " + irKeyListVersion+
				" , PresetListVersion = " + presetListVersion
				);
				
	}

	public SensorChangeData(){
	
	}
	/**
	 * Assigns the nine versions in parameter order and logs them; the scene map stays empty.
	 */
	public SensorChangeData(int SensorChangeLiveSceneList,
			int SensorChangeSecuritySceneListVersion,
			int SensorChangeLinkageSceneListVersion,
			int SensorChangeTimerSceneListVersion,
			int SensorChangeRoomListVersion,
			int SensorChangeSensorListVersion,
			int SensorChangeSubDevListVersion,
			int SensorChangeIrKeyListVersion,
			int SensorChangePresetListVersion) {
		this.liveSceneListVersion = SensorChangeLiveSceneList;
		this.securitySceneListVersion = SensorChangeSecuritySceneListVersion;
		this.linkageSceneListVersion = SensorChangeLinkageSceneListVersion;
		this.timerSceneListVersion = SensorChangeTimerSceneListVersion;
		this.roomListVersion = SensorChangeRoomListVersion;
		this.sensorListVersion = SensorChangeSensorListVersion;
		this.subDevListVersion = SensorChangeSubDevListVersion;
		this.irKeyListVersion = SensorChangeIrKeyListVersion;
		this.presetListVersion = SensorChangePresetListVersion;

		LogHelper.tipOutPut(this.getClass().getSimpleName(), 
				" isLocationData ----> LiveSceneList = " + SensorChangeLiveSceneList +
				" , SecuritySceneListVersion = " + SensorChangeSecuritySceneListVersion +
				" , LinkageSceneListVersion = " + SensorChangeLinkageSceneListVersion +
				" , TimerSceneListVersion = " + SensorChangeTimerSceneListVersion +
				" , RoomListVersion = " + SensorChangeRoomListVersion +
				" , SensorListVersion = " + SensorChangeSensorListVersion +
				" , SubDevListVersion = " + SensorChangeSubDevListVersion +
				" , IrKeyListVersion = " + SensorChangeIrKeyListVersion +
				" , PresetListVersion = " + SensorChangePresetListVersion);
		
		
	}

	/**
	 * 
	 * @param data
	 *            接收的byte[]
	 * @param isPush
	 *            是否推送, 是： true； 不是： false
	 */
	public SensorChangeData(byte[] data, boolean isPush) {
		// The header is six little-endian ints at offsets 0, 4, 8, 12, 16 and 20; the last is the
		// number of scene entries that follow.
		this.roomListVersion = Packet.byteArrayToInt_Little(data, 0);
		this.sensorListVersion = Packet.byteArrayToInt_Little(data, 4);
		this.subDevListVersion = Packet.byteArrayToInt_Little(data, 8);
		this.irKeyListVersion = Packet.byteArrayToInt_Little(data, 12);
		this.presetListVersion = Packet.byteArrayToInt_Little(data, 16);
		int wSceneNs = Packet.byteArrayToInt_Little(data, 20);

		// A fresh map replaces the field, so a packet that fails the length check leaves it empty.
		sceneIndexTypes = new HashMap<Integer, SceneIndexType>();
		sceneIndexTypes.clear();

		// 头部24字节之后，每个场景索引占8字节
		if (data.length - 24 - wSceneNs * 8 == 0) {
			for (int i = 0; i < wSceneNs; i++) {
				// Each entry is two ints, the first at 24 + 8i and the second four bytes later,
				// both passed to SceneIndexType; for i = 1 that is offsets 32 and 36.
				int mDwSceneIndex = Packet.byteArrayToInt_Little(data, 24 + 8
						* i);
				int mDwSceneIndexVersion = Packet.byteArrayToInt_Little(data,
						24 + 8 * i + 4);
				SceneIndexType mSceneIndexType = new SceneIndexType(
						mDwSceneIndex, mDwSceneIndexVersion);

				// Entries with the same type overwrite, so the last one in the packet wins.
				sceneIndexTypes.put(mSceneIndexType.getType(), mSceneIndexType);

				LogHelper.tipOutPut(this.getClass().getSimpleName(),
						wSceneNs
								+ "=wSceneNs    mSceneIndexType.getType()="
								+ mSceneIndexType.getType()
								+ "    mSceneIndexType.getIndex() ="
								+ mSceneIndexType.getIndex());
			}
		} else {
			Log.e(getClass().getSimpleName(),
					"数据异常 ：data.length:" + data.length + "wSceneNs:"
							+ wSceneNs + "    data.length - 24 - (wSceneNs * SceneIndexType.size):"
							+ (data.length - 24 - wSceneNs * 8));
			// Reports error code -100001 to the push error manager singleton instead of throwing;
			// the list versions read above are kept.
			Push_ErrorMessageCallback_Manager.getInstance().onErrorMessage(-100001);

		}

		// isPush is used only in this log line.
		LogHelper.tipOutPut(this.getClass().getSimpleName(), "wSceneNs="
				+ wSceneNs + " isPush = " + isPush + " , LiveSceneList = "
				+ liveSceneListVersion + " , SecuritySceneListVersion = "
				+ securitySceneListVersion + " , LinkageSceneListVersion = "
				+ linkageSceneListVersion + " , TimerSceneListVersion = "
				+ timerSceneListVersion + " , RoomListVersion = "
				+ roomListVersion + " , SensorListVersion = "
				+ sensorListVersion + " , SubDevListVersion = "
				+ subDevListVersion + " , IrKeyListVersion = "
				+ irKeyListVersion + " , PresetListVersion = "
				+ presetListVersion);

	}

}
