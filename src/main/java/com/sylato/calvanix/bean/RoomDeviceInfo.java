/*
 * Serializable record for one entry of a room or scene list. Each constructor fills only the
 * fields of its own source (gateway sensor, key table or scene target) and leaves the rest at
 * defaults. The getters expose the values that lists sort and label by.
 */
package com.sylato.calvanix.bean;

import com.calvanix.bean.SceneTargetData;
import com.calvanix.bean.sIrkeyTabInfoType;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.Serializable;

/**
 * One entry shown in a room or a scene of the gateway: a sensor or switch channel, an IR key or
 * remote, a preset, a camera, or a scene target/trigger, with the state and the scene action it
 * carries.
 */
public class RoomDeviceInfo implements Serializable {
	/** Kind of the entry (see the constructors): 0 device, 1 built-in scene action, 2 key table, 3 scene target. */
	public int type;
	public String deviceId = "";
	public String name = "";
	public String sensorName = "";
	public String keyName = "";
	public String typeName = "";
	public int deviceIndex;
	public int sensorIndex;
	public int sensorType;
	public int deviceType;
	public int defenceIndex;
	public int channel;
	public int roomIndex = -1;
	public int connectState;
	public int displayType;
	public int showDeviceType;
	public int bStatus;
	public int status;
	public int stateValue;
	public boolean switchOn;
	public boolean isOn;
	public int backid;
	public boolean isPreset;
	public boolean isKey;
	public int irKeyIndex;
	public int infraredIndex;
	public int functionIndex;
	public int index;
	public int tabType;
	public int tabIndex;
	public int sceneIndex = -1;
	public int sceneResponseType;
	public int taskIndex;
	public boolean isTaskSource;
	public int dataType;
	public int targetType;
	public int targetValue;
	public int targetIndex;
	public int targetAction;
	public int targetDelay;
	public int targetExtra;
	public int actionParam;
	public int actionValue;
	public int delayHour;
	public int delayMinute;
	public int delaySecond;
	public int delaySec;
	public int mode;
	public int payload;
	public int flagBit;
	public int length;
	public boolean isTypeThreeTarget;
	public boolean isTypeFourTarget;
	public int[] triggerStates = new int[4];
	public int[] values = new int[4];

	public RoomDeviceInfo() {
	}

	/** A copy of another entry. */
	public RoomDeviceInfo(RoomDeviceInfo o) {
		// Copies every instance field by reflection, so newly added fields are copied without
		// changes here. int arrays are cloned so the copy and the original never share
		// triggerStates or values; other reference fields, such as the Strings, are shared.
		for (java.lang.reflect.Field f : RoomDeviceInfo.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			try {
				Object v = f.get(o);
				if (v instanceof int[]) {
					v = ((int[]) v).clone();
				}
				f.set(this, v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** An entry of the given kind (1: a built-in scene action). */
	public RoomDeviceInfo(int type) {
		this.type = type;
	}

	/** A sensor, switch or IR key of the gateway. */
	public RoomDeviceInfo(AVIOCTRLDEFs.sSensorInfoType sensor) {
		// type keeps its default 0 here, and the sensor type fills both sensorType and deviceType.
		this.sensorType = sensor.getbSensorType();
		this.deviceType = sensor.getbSensorType();
		// Masked to 0-255 so a byte index above 127 does not turn negative.
		this.sensorIndex = sensor.getbSensorIndex() & 0xFF;
		this.deviceIndex = this.sensorIndex;
		this.defenceIndex = sensor.getbDefenceIndex();
		this.name = sensor.getNameStr();
		this.sensorName = this.name;
		this.isKey = sensor.isIRkey;
		this.backid = sensor.backid;
		this.deviceId = sensor.getUidText();
	}

	/** A remote-controller key table. */
	public RoomDeviceInfo(sIrkeyTabInfoType table) {
		this.type = 2;
		this.sensorIndex = table.getSensorIndex() & 0xFF;
		this.deviceIndex = this.sensorIndex;
		this.tabIndex = table.getTabIndex();
		this.tabType = table.getTabType();
		// Of the source constructors only this one sets roomIndex; the others leave it at -1.
		this.roomIndex = table.getRoomIndex();
		this.name = table.getName();
		this.isKey = true;
	}

	/** A target of a scene. */
	public RoomDeviceInfo(SceneTargetData target) {
		this.type = 3;
		this.sceneIndex = target.getSceneId();
		this.targetIndex = target.getTargetId();
		this.deviceIndex = target.getResponseIndex();
		this.sceneResponseType = target.getTypeCode();
		this.deviceType = target.category;
		this.mode = target.getMode();
		this.length = target.getLength();
		this.delaySec = target.getDelaySec(0);
		// The delay in seconds is split into parts; for example, 3725 gives 1 h, 2 min, 5 s.
		this.delayHour = delaySec / 3600;
		this.delayMinute = delaySec / 60 % 60;
		this.delaySecond = delaySec % 60;
		this.name = target.getLabel();
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public int getTabType() {
		return tabType;
	}

	/** Order in lists: by sensor type, then device index. */
	public int getSortIndex() {
		// deviceIndex is masked below 256, so it never reaches the next thousand and entries order
		// by sensor type first; type 3 with index 12 gives 3012.
		return (sensorType & 0xFF) * 1000 + (deviceIndex & 0xFF);
	}

	public String getItemName() {
		// With a key name the label becomes name-keyName, such as TV-Power; otherwise it is just
		// name.
		return keyName != null && keyName.length() > 0 ? name + "-" + keyName : name;
	}

	public int getItemOrder() {
		return targetIndex;
	}

	/** The state the scene sets the target to. */
	public int getTargetState() {
		return targetValue;
	}
}
