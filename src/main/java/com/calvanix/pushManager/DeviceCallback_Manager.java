/*
 * Relays device events from the DevicebackInterface callbacks to one registered listener, and also
 * rebuilds device lists for the panel, security and infrared handler singletons. Sensor-info
 * records arrive one at a time and are collected into instance lists. When a record carries the
 * end flag, the lists are handed to the handlers and cleared. Removed-sensor records fill an
 * infrared list the same way. Status results go to the listener when one is set, and to the
 * handler singletons whether or not it is.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceWithState;
import com.calvanix.callback.DevicebackInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.HomeApplianceInfraredImplement;
import com.dordenex.callback.PanelDeviceImplement;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceCallback_Manager implements DevicebackInterface {
    private static DeviceCallback_Manager instance = null;
    /**
     * The single downstream listener. While it is null, events are still handled internally but
     * are neither forwarded nor logged.
     */
    private DevicebackInterface callback = null;
    /**
     * Per-channel panel entries collected from sensor-info records since the last end-flagged
     * record. They are handed to PanelDeviceImplement and cleared when the batch ends.
     */
    private List<PanelDevice> panelDevices = new ArrayList<PanelDevice>();
    /**
     * Holds one channel-less entry per panel record, delivered after the other lists as the master
     * panel list.
     */
    private List<PanelDevice> panelMasterDevices = new ArrayList<PanelDevice>();
    /**
     * Security entries built from sensor types 3 and 5, delivered and cleared together with the
     * panel lists.
     */
    private List<SecurityDevice> securityDevices = new ArrayList<SecurityDevice>();
    /**
     * Filled by onSensorRemoved, not onSensorInfo, and only from type-20 records.
     */
    private List<HomeApplianceInfraredDevice> infraredDevices = new ArrayList<HomeApplianceInfraredDevice>();
    /**
     * Static, so it applies to every instance. When false, the forwarding methods skip their debug
     * log line but still forward.
     */
    public static boolean logEnabled = true;

    /**
     * Default per-channel name suffixes for channel indexes 0–3. setLabels can replace them, and
     * records processed afterwards use the new values.
     */
    private String[] channelLabels = {"-①", "-②", "-③", "-④"};
    /**
     * Default name suffixes for the channels of a type-15 panel, indexed by channel. These can
     * also be replaced through setLabels.
     */
    private String[] sceneLabels = {"-娱乐", "-就餐", "-会客", "-外出"};

    /**
     * The method is static synchronized, so two threads making the first call together cannot both
     * create an instance through it; every later call returns the stored instance.
     */
    public synchronized static DeviceCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (DeviceCallback_Manager.class) {
                instance = new DeviceCallback_Manager();
            }
        }
        return instance;
    }

    /**
     * Amounts to returning the field: null when setCallback was never called or was given null.
     */
    public DevicebackInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding, but internal list building
     * continues.
     */
    public void setCallback(DevicebackInterface callback) {
        this.callback = callback;
    }

    // Splits panels into one device per channel plus a master entry; sensor types 3 and 5 become security devices
    private synchronized void handleSensorInfo(final AVIOCTRLDEFs.sSensorInfoType pSensorInfoType) {
        // For types 11–14 the type minus 10 gives the channel count. For example, type 13 loops i
        // = 11, 12, 13, giving channels 0–2 named name-①, name-②, name-③ from channelLabels. Type
        // 11 gets a single channel whose name has no suffix.
        if (pSensorInfoType.getbSensorType() >= 11 && pSensorInfoType.getbSensorType() <= 14) {
            for (int i = 11; i <= pSensorInfoType.getbSensorType(); i++) {
                PanelDevice panelDevice = new PanelDevice();
                panelDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
                // The name is set twice; the later setName call decides the final value.
                panelDevice.setName(pSensorInfoType.getNameStr());
                panelDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
                panelDevice.setName(pSensorInfoType.getbSensorType() == 11 ? pSensorInfoType.getNameStr() : pSensorInfoType.getNameStr() + channelLabels[i - 11]);
                panelDevice.setChannel(i - 11);
                panelDevice.setDeviceType(pSensorInfoType.getbSensorType());
                panelDevices.add(panelDevice);
            }

            // The master entry carries index, name, room and type but no channel. Exactly one is
            // added per record, whatever the channel count.
            PanelDevice panelDeviceMster = new PanelDevice();
            panelDeviceMster.setDeviceIndex(pSensorInfoType.getbSensorIndex());
            panelDeviceMster.setName(pSensorInfoType.getNameStr());
            panelDeviceMster.setRoomIndex(pSensorInfoType.getbDefenceIndex());
            panelDeviceMster.setDeviceType(pSensorInfoType.getbSensorType());
            panelMasterDevices.add(panelDeviceMster);
        } else if (pSensorInfoType.getbSensorType() >= 18 && pSensorInfoType.getbSensorType() <= 19) {
            for (int i = 18; i <= pSensorInfoType.getbSensorType(); i++) {
                PanelDevice panelDevice = new PanelDevice();
                panelDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
                panelDevice.setName(pSensorInfoType.getNameStr());
                panelDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
                panelDevice.setName(pSensorInfoType.getbSensorType() == 18 ? pSensorInfoType.getNameStr() : pSensorInfoType.getNameStr() + channelLabels[i - 18]);
                panelDevice.setChannel(i - 18);
                panelDevice.setDeviceType(pSensorInfoType.getbSensorType());
                panelDevices.add(panelDevice);
            }

            PanelDevice panelDeviceMster = new PanelDevice();
            panelDeviceMster.setDeviceIndex(pSensorInfoType.getbSensorIndex());
            panelDeviceMster.setName(pSensorInfoType.getNameStr());
            panelDeviceMster.setRoomIndex(pSensorInfoType.getbDefenceIndex());
            panelDeviceMster.setDeviceType(pSensorInfoType.getbSensorType());
            panelMasterDevices.add(panelDeviceMster);
        } else if (pSensorInfoType.getbSensorType() >= 16 && pSensorInfoType.getbSensorType() <= 17) {
            for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(pSensorInfoType.getbSensorType()); i++) {
                PanelDevice panelDevice = new PanelDevice();
                panelDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
                panelDevice.setName(pSensorInfoType.getNameStr());
                panelDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
                panelDevice.setName(pSensorInfoType.getbSensorType() == 16 ? pSensorInfoType.getNameStr() : pSensorInfoType.getNameStr() + channelLabels[i]);
                panelDevice.setChannel(i);
                panelDevice.setDeviceType(pSensorInfoType.getbSensorType());
                panelDevices.add(panelDevice);
            }

            PanelDevice panelDeviceMster = new PanelDevice();
            panelDeviceMster.setDeviceIndex(pSensorInfoType.getbSensorIndex());
            panelDeviceMster.setName(pSensorInfoType.getNameStr());
            panelDeviceMster.setRoomIndex(pSensorInfoType.getbDefenceIndex());
            panelDeviceMster.setDeviceType(pSensorInfoType.getbSensorType());

            panelMasterDevices.add(panelDeviceMster);
        } else if (pSensorInfoType.getbSensorType() == 15) {
            for (int i = 0; i < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(pSensorInfoType.getbSensorType()); i++) {
                PanelDevice panelDevice = new PanelDevice();
                panelDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
                panelDevice.setName(pSensorInfoType.getNameStr());
                panelDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
                panelDevice.setName(pSensorInfoType.getNameStr() + sceneLabels[i]);
                panelDevice.setChannel(i);
                panelDevice.setDeviceType(pSensorInfoType.getbSensorType());
                panelDevices.add(panelDevice);
            }

            PanelDevice panelDeviceMster = new PanelDevice();
            panelDeviceMster.setDeviceIndex(pSensorInfoType.getbSensorIndex());
            panelDeviceMster.setName(pSensorInfoType.getNameStr());
            panelDeviceMster.setRoomIndex(pSensorInfoType.getbDefenceIndex());
            panelDeviceMster.setDeviceType(pSensorInfoType.getbSensorType());

            panelMasterDevices.add(panelDeviceMster);
        } else if (pSensorInfoType.getbSensorType() == 3 || pSensorInfoType.getbSensorType() == 5) {
            SecurityDevice securityDevice = new SecurityDevice();
            securityDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
            securityDevice.setDeviceType(1);
            securityDevice.setName(pSensorInfoType.getNameStr());
            securityDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
            securityDevices.add(securityDevice);
        }
    }

    /**
     * A pure pass-through: nothing is stored, so the state record is dropped when no listener is
     * set.
     */
    @Override
    public void onDeviceWithState(final DeviceWithState pDeviceWithState, boolean isend) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getDeviceWithStatuecallback ");

            devicebackInterface.onDeviceWithState(pDeviceWithState, isend);
        }
    }

    /**
     * Each record is forwarded to the listener first. It is then either collected, or, when the
     * end flag is set, the batch is published; the end-flagged record itself is never parsed into
     * a list.
     */
    @Override
    public void onSensorInfo(final AVIOCTRLDEFs.sSensorInfoType pSensorInfoType, boolean isEnd) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend= " + isEnd);
            devicebackInterface.onSensorInfo(pSensorInfoType, isEnd);
        }
        if (isEnd) {
            // Lists are delivered in this order: per-channel panels, security devices, then master
            // panels. An end flag with no earlier records delivers empty lists.
            PanelDeviceImplement.getInstance().getPanelDevicesListCallback(panelDevices);
            SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(securityDevices);
            PanelDeviceImplement.getInstance().getPanelMasterDeviceListCallback(panelMasterDevices);
            // Clearing after delivery starts the next batch empty, so listing the devices again
            // does not duplicate earlier entries.
            panelDevices.clear();
            securityDevices.clear();
            panelMasterDevices.clear();
        } else {
            // Records before the end flag are only collected; the handlers see nothing until the
            // batch ends.
            handleSensorInfo(pSensorInfoType);
        }
    }

    /**
     * Forwarded only; there is no internal handling.
     */
    @Override
    public void onDeviceFlags(boolean reqSuccess, boolean updateSuccess) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getNetGateLastUpdateState reqSuccess = " + reqSuccess + " , updateSuccess = " + updateSuccess);
            devicebackInterface.onDeviceFlags(reqSuccess, updateSuccess);
        }
    }

    /**
     * The panel and security handlers receive the result even when no listener is registered.
     */
    @Override
    public void onDeviceStatus(boolean result) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 addDevicecallback ");
            devicebackInterface.onDeviceStatus(result);
        }
        PanelDeviceImplement.getInstance().addPanelDeviceCallback(result);
        SecurityDeviceImplement.getInstance().addSecurityDeviceCallback(result);
    }

    /**
     * operate and result are passed unchanged to the listener, then to the panel, security and
     * infrared handlers, in that order.
     */
    @Override
    public void onDeviceStatusCode(boolean operate, int result) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 delDevicecallback ");
            devicebackInterface.onDeviceStatusCode(operate, result);
        }
        PanelDeviceImplement.getInstance().delPanelDevicesListCallback(operate, result);
        SecurityDeviceImplement.getInstance().delSecurityDevicesCallback(operate, result);
        HomeApplianceInfraredImplement.getInstance().delHomeApplianceInfraredDevicesListCallback(operate, result);
    }

    /**
     * Forwarded only; unlike onSensorInfo, this builds no lists.
     */
    @Override
    public void onSensorUpdated(final AVIOCTRLDEFs.sSensorInfoType pSensorInfoType, boolean isEnd) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend= " + isEnd);
            devicebackInterface.onSensorUpdated(pSensorInfoType, isEnd);
        }
    }

    /**
     * The listener is notified first, then the panel, security and infrared handlers, all with the
     * same result.
     */
    @Override
    public void onDeviceReady(boolean result) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 setDevicecallback ");
            devicebackInterface.onDeviceReady(result);
        }
        PanelDeviceImplement.getInstance().setDeviceCallback(result);
        SecurityDeviceImplement.getInstance().setSecurityDeviceCallback(result);
        HomeApplianceInfraredImplement.getInstance().setHomeApplianceInfraredDeviceCallback(result);
    }

    /**
     * Builds the infrared list the way onSensorInfo builds the panel lists. Type-20 records
     * collect until the end flag; the list then goes to HomeApplianceInfraredImplement and is
     * cleared. Records of other types are forwarded but not kept.
     */
    @Override
    public void onSensorRemoved(final AVIOCTRLDEFs.sSensorInfoType pSensorInfoType, boolean isEnd) {
        DevicebackInterface devicebackInterface = getCallback();
        if (devicebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getDeviceWithTypecallback ");
            devicebackInterface.onSensorRemoved(pSensorInfoType, isEnd);
        }

        if (isEnd) {
            HomeApplianceInfraredImplement.getInstance().getHomeApplianceInfraredDeviceListCallback(infraredDevices);
            infraredDevices.clear();
        } else {
            if (pSensorInfoType.getbSensorType() == 20) {
                HomeApplianceInfraredDevice homeApplianceInfraredDevice = new HomeApplianceInfraredDevice();
                homeApplianceInfraredDevice.setDeviceIndex(pSensorInfoType.getbSensorIndex());
                homeApplianceInfraredDevice.setName(pSensorInfoType.getNameStr());
                homeApplianceInfraredDevice.setRoomIndex(pSensorInfoType.getbDefenceIndex());
                homeApplianceInfraredDevice.setDeviceType(pSensorInfoType.getbSensorType());
                infraredDevices.add(homeApplianceInfraredDevice);
            }
        }
    }

    /**
     * Overwrites labels position by position from the start, using at most four entries; a null or
     * empty list leaves its labels unchanged. For example, channels [A, B] gives A, B, -③, -④, and
     * any entries past the fourth are ignored.
     */
    public void setLabels(List<String> channels, List<String> scenes) {
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size() && i < 4; i++) {
                channelLabels[i] = channels.get(i);
            }
        }
        if (scenes != null && scenes.size() > 0) {
            for (int i = 0; i < scenes.size() && i < 4; i++) {
                sceneLabels[i] = scenes.get(i);
            }
        }
    }
}
