package com.bravinix;

import android.os.Environment;
import android.os.Handler;

import com.calvanix.bean.Env_Info;
import com.calvanix.bean.SceneIndexType;
import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.calvanix.callback.SensorChangeDataInterface;
import com.calvanix.pushManager.DataChangeToSaveInterfaceCallback_Manager;
import com.calvanix.pushManager.SensorChangeDataCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.db.Constants;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.MsgAlarmInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.sylato.calvanix.bean.SceneMapString;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Java serialization writes only the fields not marked transient. On reading back, no constructor
 * or field initializer of this class runs, so every transient field (channelManager,
 * sceneIndexMap, the Handlers, forceRefresh) starts as null, false or 0 until setInstance,
 * ensureChannelManager or the next sensor update restores it.
 */
public class DataCenterManager implements Serializable{
	private static final long serialVersionUID = -6536998542934869403L;
	/**
	 * Negative keys for the four fixed tabs that onSceneDeleted adds to sceneTabMap and
	 * sceneMapList. The tab-list builders test these keys to put the fixed tabs in front before
	 * sorting.
	 */
	public static final int ROUTE_1 = -1;
	public static final int ROUTE_2= -2;
	public static final int ROUTE_3 = -3;
	public static final int ROUTE_4= -4;
	/**
	 * Evaluated once when the class loads, from the external storage root at that moment; being
	 * public, static and not final, any reassignment is seen by every reader.
	 */
	public static String dataDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/p2pdata/";
	private transient ChannelManagement channelManager = ChannelManagement.getInstance();
	/**
	 * Per-scene version info from the latest sensor update, keyed by scene number;
	 * applySensorChange clears and refills it on each update. Being transient, it is null after
	 * deserialization until an update arrives.
	 */
	public transient TreeMap<Integer,SceneIndexType> sceneIndexMap;
	public transient boolean saveFlag;
	/**
	 * Versions of the scene tables already received, keyed like sceneIndexMap. onSceneDeleted
	 * copies the current entry in when a table arrives, and applySensorChange compares the two
	 * maps to choose tables to fetch and tables to drop. Not transient, so it is serialized with
	 * the object.
	 */
	TreeMap<Integer,SceneIndexType> savedSceneIndexMap;
	public transient boolean sensorFlag;
	/**
	 * Versions of the lists this cache holds. A list callback copies one version here from
	 * lastSensorData only when that list completes, so a download that never finishes leaves the
	 * old version and the next update asks for the list again.
	 */
	SensorChangeData locationData = new SensorChangeData();
	/**
	 * Latest update from the gateway, replaced on every applySensorChange call with whatever was
	 * delivered, null included.
	 */
	SensorChangeData lastSensorData = new SensorChangeData();
	
	/**
	 * Set true by markForceRefresh in getInstance and setInstance, and never set back to false in
	 * this class, so getters that test it take their fetch branch.
	 */
	private transient boolean forceRefresh = false;
	   
    private static volatile DataCenterManager instance = null; 
    //设备列表构建时的同步锁
    static Object dataLock = new Object();
    /**
     * UI Handlers installed by other code. While a Handler is null, a version change only raises
     * the matching changed flag instead of fetching. Completed lists are announced with empty
     * messages: room 100, device 101, IR key 103, preset 108, scene 110, camera 11122.
     */
    public transient Handler securityHandler;
    public transient Handler timeTaskHandler;
    public transient Handler chainTaskHandler;
    public transient Handler cameraHandler;
    public transient Handler presetHandler;
    public transient Handler lifeSceneHandler;
    public transient Handler irKeyHandler;
    public transient Handler deviceHandler;
    public transient Handler roomHandler;
    public transient Handler sceneHandler;
    public transient Handler sensorHandler;
    
    
	/**
	 * Raised when the gateway reports a new version but no Handler is set, and also set from the
	 * refresh argument of the request methods; the getters treat a raised flag as a stale list.
	 */
	public boolean cameraDataChanged = false;
	public boolean deviceDataChanged = false;
	public boolean roomDataChanged = false;
	public boolean irKeyDataChanged = false;
	public boolean securitySceneChanged = false;
	public boolean chainTaskSceneChanged = false;
	public boolean timeTaskSceneChanged = false;
	public boolean lifeSceneChanged = false;
	public boolean presetDataChanged = false;
	
	/**
	 * Size of each list when its last download completed, -1 before that. Getters compare it with
	 * the live size, so a list that is still filling, or was never loaded, counts as stale and is
	 * fetched again.
	 */
	public int roomCount = -1;
	public int deviceCount = -1;
	public int irKeyCount = -1;
	public int securitySceneCount  = -1;
	public int lifeSceneCount  = -1;
	public int timeTaskCount  = -1;
	public int chainTaskCount  = -1;
	public int cameraCount  = -1;
	public int presetCount  = -1;
	
	List<RoomInfo> roomList = new ArrayList<RoomInfo>();
	private List<RoomDeviceInfo> deviceList = new ArrayList<RoomDeviceInfo>();
	/**
	 * Per-channel entries expanded from each sensor in onSensorSaved; for example, a type 13
	 * sensor gives three entries. Entries for types 32, 3 and 5 go to allRoomDevicesAlarm instead.
	 */
	List<RoomDeviceInfo> allRoomDevicesNoState =new ArrayList<RoomDeviceInfo>();
	/**
	 * Raw sensors in arrival order, one per onSensorSaved item, whatever their type.
	 */
	List<AVIOCTRLDEFs.sSensorInfoType> allSensorDevices =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	/**
	 * Raw sensors received through onSensorDeleted, kept apart from allSensorDevices.
	 */
	List<AVIOCTRLDEFs.sSensorInfoType> allSensorDevicesNew =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	List<RoomDeviceInfo> allRoomDevicesAlarm =new ArrayList<RoomDeviceInfo>();
	List<AVIOCTRLDEFs.sSensorInfoType> allIrKeys = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	List<RoomDeviceInfo> presetList = new ArrayList<RoomDeviceInfo>();
	/**
	 * Rebuilt from allIrKeys each time the IR key list completes; getDeviceDisplayName looks key
	 * names up here.
	 */
	List<RoomDeviceInfo> irKeyRoomDevices = new ArrayList<RoomDeviceInfo>();
	List<DeviceInfo> cameraList = new ArrayList<DeviceInfo>();
	/**
	 * One sSensorInfoType per camera, appended together with each cameraList entry in
	 * onDeviceSaved.
	 */
	List<AVIOCTRLDEFs.sSensorInfoType> cameraSensorInfos = new ArrayList<>();
	
	List<SceneTabInfo> lifeSceneList = new ArrayList<SceneTabInfo>();
	private List<SceneTabInfo> timeTaskSceneList = new ArrayList<SceneTabInfo>();
	private List<SceneTabInfo> securitySceneList = new ArrayList<SceneTabInfo>();
	private List<SceneTabInfo> chainTaskSceneList = new ArrayList<SceneTabInfo>();
	private List<Env_Info> envInfoList;
	private List<MsgAlarmInfo> alarmInfoList;
	/**
	 * Target items per scene key, each list sorted, plus the tab header per key in sceneTabMap.
	 * resetData and the null guards in onSceneDeleted put a HashMap here instead of a TreeMap,
	 * after which key iteration no longer follows key order.
	 */
	Map<Integer,List<SceneMapString>> sceneMapList = new TreeMap<Integer,List<SceneMapString>>();
	Map<Integer,SceneTabInfo> sceneTabMap = new TreeMap<Integer,SceneTabInfo>();
	
	public long dataVersion =9;//数据版本号

	private transient int defaultLimit =8;
	 /**
	  * Private, so instances come only from getInstance or setInstance; callbacks are registered
	  * by those two methods, not here.
	  */
	 private DataCenterManager() {
		channelManager = ChannelManagement.getInstance();
		LogHelper.d("set Manager Data "+instance);

			
	}
	 
	/**
	 * channelManager is transient, so a deserialized instance holds null here; each public entry
	 * point calls this before using it.
	 */
	private void ensureChannelManager() {
		if (channelManager == null) {
			channelManager = ChannelManagement.getInstance();
		}
	}
	 
	/**
	 * Set when getAllIrKeys starts a fetch, and cleared when the IR key list completes in
	 * onRoomDeviceUpdated.
	 */
	transient boolean irKeyRequested = false;
	
	/**
	 * Registers the sensor-change callback bound to this instance. Both data callbacks ignore
	 * their second argument and pass this object's locationData instead: refresh true for an
	 * update and false for a reset.
	 */
	private void initCallbacks(){
		// Gives the instance a printable identity for the log lines in the save callbacks.
		dataCenterName = ""+this;
		SensorChangeDataCallback_Manager.getInstance().setCallback(new SensorChangeDataInterface(){
			@Override
			public void onSensorDataChanged(int liveSceneListVersion, int securitySceneListVersion,
					int linkageSceneListVersion, int timerSceneListVersion) {
			}

			@Override
			public void onSensorDataUpdated(SensorChangeData temp,
					SensorChangeData mlocationData) {
				if(locationData!=null){
					locationData.logData();
				}
				applySensorChange(temp, locationData, true);
			}

			@Override
			public void onSensorDataReset(SensorChangeData temp,
					SensorChangeData mlocationData) {
				if(locationData!=null){
					locationData.logData();
				}
				applySensorChange(temp, locationData, false);
			}
		});
		

	}
	
	
	String dataCenterName;
	/**
	 * Registers one DataChangeToSaveInterface whose methods each fill one list. In the methods
	 * below, success false delivers one item and success true marks the end of that list. The
	 * string arrays give the name suffixes for the per-channel entries built in onSensorSaved.
	 */
	private void registerSaveCallback() {
		final String[] channelName = {"-1路","-2路","-3路","-4路"};
		final String[] channelName1 = {"-1路","-2路","-3路","-4路"};
		final String[] channelName2 = {"-单击","-双击","-长按"};
		final String[] channelName3 = {"-下一曲","-上一曲","-暂停","-播放","-蓝牙模式","-tf卡模式"};
		DataChangeToSaveInterfaceCallback_Manager.getInstance().setCallback(new DataChangeToSaveInterface(){
			@Override
			public void onSceneSaved(SceneTabInfo iteminfo, boolean success,
					int pos) {
			}


			// Sensor list. Each item is expanded into per-channel entries and appended raw to
			// allSensorDevices. Completion copies IR key names from the sensors, clears
			// deviceDataChanged, sends 101, records deviceCount and the sensor-list version, and
			// saves.
			@Override
			public void onSensorSaved(AVIOCTRLDEFs.sSensorInfoType roomDeviceInfo,
					boolean success) {
				if(success){
					DataCenterManager.getInstance().deviceDataChanged = false;
					// The sensor list is complete here, so IR keys whose sensor index matches a
					// type 20 sensor take that sensor's name and defence index.
					sortIrKeyRooms();
					if(DataCenterManager.getInstance().deviceHandler!=null){
						DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
					}else{
						LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
								" ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" +dataCenterName );
					}
					deviceCount = allSensorDevices.size();
					// Marks the sensor list as current, so a later update with the same version
					// does not fetch it again.
					locationData.sensorListVersion = lastSensorData.sensorListVersion;
					//保存数据对象
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
				}else{
					// backid 1 marks the first item of a new download, so all three device lists
					// are emptied before this item is added.
					if(roomDeviceInfo.backid==1){
						allRoomDevicesNoState.clear();
						allSensorDevices.clear();
						allRoomDevicesAlarm.clear();
					}
					// Entries are built under dataLock, the lock the device-list comment above
					// names.
					synchronized (dataLock) {
						if(roomDeviceInfo.getbSensorType()>=11&&roomDeviceInfo.getbSensorType()<=14)
						{
							// Types 11 to 14 give one entry per channel, type minus 10 in all.
							// Type 13 runs j over 11, 12 and 13, giving channels 0 to 2 with
							// suffixes channelName[0] to channelName[2]; type 11 gives one entry
							// with the bare name.
							for(int j = 11;j<=roomDeviceInfo.getbSensorType();j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.name =  roomDeviceInfo.getbSensorType()==11?roomDeviceInfo.getNameStr():
									roomDeviceInfo.getNameStr()+ channelName[j-11];
								ri.connectState = 1;
								ri.displayType = 4;
								ri.channel = j-11;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesNoState.add(ri);
							}
						}
						else if(roomDeviceInfo.getbSensorType()>=18&&roomDeviceInfo.getbSensorType()<=19){
							// Types 18 and 19 count from 18 the same way: type 19 gives channels 0
							// and 1, each suffixed, and type 18 one entry with the bare name.
							for(int j = 18;j<=roomDeviceInfo.getbSensorType();j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.connectState = 1;
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.name = roomDeviceInfo.getbSensorType()==18?roomDeviceInfo.getNameStr():
									roomDeviceInfo.getNameStr()+channelName[j-18];
								ri.displayType = 1;
								ri.channel = j-18;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesNoState.add(ri);							
							}
						}
						else if(roomDeviceInfo.getbSensorType()>=16&&roomDeviceInfo.getbSensorType()<=17){
							// Types 16 and 17 take their channel count from
							// DeviceType.getDeviceChannelNum. Type 17 indexes channelName, which
							// has four entries, so its count must stay within four; type 16 keeps
							// the bare name on every entry.
							for(int j = 0;j<AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(roomDeviceInfo.getbSensorType());j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.connectState = 1;
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.name = roomDeviceInfo.getbSensorType()==16?roomDeviceInfo.getNameStr():roomDeviceInfo.getNameStr()+channelName[j];
								ri.displayType = 2;
								ri.connectState = 1;
								ri.channel = j;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesNoState.add(ri);							
							}
						}
						else if(roomDeviceInfo.getbSensorType()==15){
							// Type 15 is always suffixed, from channelName1, which also has four
							// entries.
							for(int j = 0;j<AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(roomDeviceInfo.getbSensorType());j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();						
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.connectState = 1;
								ri.name = roomDeviceInfo.getNameStr()+channelName1[j];
								ri.displayType = 4;
								ri.channel = j;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesNoState.add(ri);							
							}
						}
						else if(roomDeviceInfo.getbSensorType()==32){
							// Type 32 entries go to allRoomDevicesAlarm rather than
							// allRoomDevicesNoState, suffixed from the three entries of
							// channelName2.
							for(int j = 0;j<AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(roomDeviceInfo.getbSensorType());j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();						
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.connectState = 1;
								ri.name = roomDeviceInfo.getNameStr()+channelName2[j];
								ri.displayType = 4;
								ri.channel = j;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesAlarm.add(ri);							
							}
						}
						else if(roomDeviceInfo.getbSensorType() == 26){
							// Type 26 gives one entry per channel, all carrying the unsuffixed
							// sensor name.
							for(int j=0;j<AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(roomDeviceInfo.getbSensorType());j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();						
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.name = roomDeviceInfo.getNameStr();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.displayType = 4;
								ri.channel = j;
								ri.connectState = 1;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								allRoomDevicesNoState.add(ri);	
							}
						}
						else if(roomDeviceInfo.getbSensorType() == 10){
							// Type 10 gives a single channel-0 entry without any channel-count
							// lookup.
							RoomDeviceInfo ri = new RoomDeviceInfo();	
							ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
							ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
							ri.sensorName = roomDeviceInfo.getNameStr();
							ri.name = roomDeviceInfo.getNameStr();
							ri.displayType = 4;
							ri.channel = 0;
							ri.connectState = 1;
							ri.sensorType = roomDeviceInfo.getbSensorType();
							allRoomDevicesNoState.add(ri);	
						}
						else if(roomDeviceInfo.getbSensorType() == 27){
							// Type 27 joins the name, a dash and a channelName3 suffix; those
							// suffixes start with a dash themselves, so names carry two.
							for(int j = 0;j<AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(roomDeviceInfo.getbSensorType());j++){
								RoomDeviceInfo ri = new RoomDeviceInfo();	
								ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
								ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
								ri.sensorName = roomDeviceInfo.getNameStr();
								ri.name = roomDeviceInfo.getNameStr()+"-"+channelName3[j];
								ri.displayType = 7;
								ri.channel = j;
								ri.sensorType = roomDeviceInfo.getbSensorType();
								// Steps by 32 per channel: channels 0, 1 and 2 get 32, 64 and 96.
								ri.functionIndex = 32+32*j;
								ri.connectState = 1;
								allRoomDevicesNoState.add(ri);							
							}
						}

						// A separate if, outside the chain above: types 3 and 5 also get one alarm
						// entry, the only entries here that set showDeviceType.
						if(roomDeviceInfo.getbSensorType()==3||roomDeviceInfo.getbSensorType()==5){
							RoomDeviceInfo ri = new RoomDeviceInfo();
							ri.deviceIndex = roomDeviceInfo.getbSensorIndex();
							ri.defenceIndex = roomDeviceInfo.getbDefenceIndex();
							ri.name = roomDeviceInfo.getNameStr();
							ri.sensorName = ri.name;
							ri.connectState = 1;
							ri.showDeviceType = 4;
							LogHelper.d("","ri.ShowdeviceType ="+ri.showDeviceType);
							ri.displayType = 4;
							ri.channel = 0;
							ri.sensorType = roomDeviceInfo.getbSensorType();
							allRoomDevicesAlarm.add(ri);
						}
					}
					// Every type keeps its raw record, including types that produced no expanded
					// entry; this add runs outside the dataLock block.
					if(roomDeviceInfo!=null){
						allSensorDevices.add(roomDeviceInfo);
					}
				}
			}

			@Override
			public void onDeviceSaved(DeviceInfo cameraInfo, boolean success) {
				// Camera list. Each item is appended to cameraList and, wrapped as
				// sSensorInfoType, to cameraSensorInfos, and backid 1 clears both first.
				// Completion saves, clears cameraDataChanged, sends 11122, and records the
				// sub-device version and cameraCount.
				if(success){
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
					DataCenterManager.getInstance().cameraDataChanged= false;
					if(DataCenterManager.getInstance().cameraHandler!=null){
						DataCenterManager.getInstance().cameraHandler.sendEmptyMessage(11122);	
					}else{
						LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
								" ---> change camerahandler 获取camerahandler完成 camerahandler===null" +dataCenterName );
					}
				
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new uid sensor ---> 完成数据" +
							"  change DataCenterName="+dataCenterName );
					// Marks the camera list as current against the version reported in the last
					// update.
					locationData.subDevListVersion = lastSensorData.subDevListVersion;
					cameraCount = cameraList.size();			
				}else{
					if(cameraInfo!=null){
						if(cameraInfo.backid==1){
							cameraList.clear();
							cameraSensorInfos.clear();
						}
						cameraSensorInfos.add(new AVIOCTRLDEFs.sSensorInfoType(cameraInfo));
						cameraList.add(cameraInfo);
					}
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new uid sensor ---> change "
							+cameraInfo.uid +"    name:"+cameraInfo.name);
				
				}
			}
			
			@Override
			public void onRoomDeviceSaved(RoomDeviceInfo info, int pos,
					boolean success) {
			}

			@Override
			public void onRoomDeviceUpdated(RoomDeviceInfo newInfo, boolean success) {
				// IR key list. On completion it relabels keys from type 20 sensors, saves, clears
				// irKeyDataChanged and irKeyRequested, records irKeyCount, rebuilds
				// irKeyRoomDevices, copies the IR key version and sends 103 when irKeyHandler is
				// set.
				if(success){
					sortIrKeyRooms();
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
					DataCenterManager.getInstance().irKeyDataChanged =false;
					irKeyRequested = false;
					irKeyCount = allIrKeys.size();
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new sensor ---> change 红外表完成 IrKeyDataSize= "+irKeyCount);
					if(irKeyRoomDevices==null){
						irKeyRoomDevices = new ArrayList<RoomDeviceInfo>();
					}
					irKeyRoomDevices.clear();
					RoomDeviceInfo irInfo ;
					// Each key is wrapped as a RoomDeviceInfo. In P2P or UDP mode its isCollected
					// flag is reset to false first; otherwise it is wrapped unchanged.
					for(int i=0;i<allIrKeys.size();i++){
						if(ChannelManagement.isP2P){
							AVIOCTRLDEFs.sSensorInfoType irKey = allIrKeys.get(i);
							irKey.isCollected = false;
							irInfo = new RoomDeviceInfo(irKey);
							irKeyRoomDevices.add(irInfo);
						}else if(!ChannelManagement.isUdp){
							irInfo = new RoomDeviceInfo(allIrKeys.get(i));
							irKeyRoomDevices.add(irInfo);
						}else{
							AVIOCTRLDEFs.sSensorInfoType irKey = allIrKeys.get(i);
							irKey.isCollected = false;
							irInfo = new RoomDeviceInfo(irKey);
							irKeyRoomDevices.add(irInfo);
						}
					}
					locationData.irKeyListVersion = lastSensorData.irKeyListVersion;
					if(DataCenterManager.getInstance().irKeyHandler!=null){
						DataCenterManager.getInstance().irKeyHandler.sendEmptyMessage(103);
					}
				}else{
					
					// Incoming items arrive as RoomDeviceInfo and are stored converted to
					// sSensorInfoType; backid 1 empties allIrKeys first.
					AVIOCTRLDEFs.sSensorInfoType roomDeviceInfo = new AVIOCTRLDEFs.sSensorInfoType(newInfo);
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new sensor ---> change "
							+roomDeviceInfo.getNameStr());
					if(newInfo.backid == 1){
						allIrKeys.clear();
					}
					allIrKeys.add(roomDeviceInfo);
				}
			}

			@Override
			public void onRoomSaved(RoomInfo info, boolean success) {
				// Room list: items are appended to roomList, and backid 1 clears it first.
				// Completion saves, clears roomDataChanged, sends 100, records roomCount and
				// copies the room-list version.
				if(success){
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
					DataCenterManager.getInstance().roomDataChanged =false;
					if(DataCenterManager.getInstance().roomHandler!=null){
						DataCenterManager.getInstance().roomHandler.sendEmptyMessage(100);
						}else{
							LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
									" ---> change datacenter 获取房间完成 roomhandler===null" +dataCenterName );
						}
					roomCount = roomList.size();
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
							" ---> change datacenter 获取房间完成 "+dataCenterName);
					locationData.roomListVersion = lastSensorData.roomListVersion;
				}else{
					if(info!=null){
						if(info.backid==1){
							roomList.clear();
						}
						roomList.add(info);
					}
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
							" ---> change " +info.getRoomName() +"   DataCenterName="+dataCenterName );
				}
			}

			@Override
			public void onSceneDeleted(SceneTabInfo iteminfo, boolean success,int pos) {
				if(sceneTabMap==null)
				{
					sceneTabMap = new HashMap<Integer,SceneTabInfo>();
				}
				if(iteminfo==null){
					sceneTabMap.remove(pos);
				}
				if(iteminfo!=null){
					SceneTabInfo temp = sceneTabMap.get(pos);
					// In P2P or UDP mode a stored tab always starts inactive.
					if(ChannelManagement.isP2P||ChannelManagement.isUdp){
						iteminfo.active = false;
					}
					if(temp!=null){//保留更新前的ready状态
						iteminfo.ready = temp.ready;
					}
					sceneTabMap.put(pos, iteminfo);
					// Records the version of pos as fetched, so applySensorChange will not request
					// it again until the gateway reports a different version. Both maps must
					// already exist; applySensorChange creates them when it receives a non-null
					// update.
					savedSceneIndexMap.put(pos, sceneIndexMap.get(pos));
				}

				// The fixed tabs are rebuilt on every arrival, so they reappear even after the
				// full-list branch of applySensorChange cleared sceneTabMap.
				SceneTabInfo all1 = new SceneTabInfo();
				all1.setIndex(ROUTE_3);
				all1.setEntryCount(ROUTE_3);
				all1.setTabType(1);
				all1.setName("布防全开");

				SceneTabInfo all2 = new SceneTabInfo();
				all2.setIndex(ROUTE_4);
				all2.setEntryCount(ROUTE_4);
				all2.setTabType(1);
				all2.setName("布防全关");
				// Each tab sits one key below its own index: all1 (index -3) at -4, all2 (index
				// -4) at -5, and, further down, all3 (index -1) at -2 and all4 (index -2) at -3.
				// Their target lists in sceneMapList use the index itself, -1 to -4.
				sceneTabMap.put(ROUTE_4, all1);
				sceneTabMap.put(ROUTE_4-1, all2);
				RoomDeviceInfo rd = new RoomDeviceInfo(1);

				List<SceneMapString> mSceneMapList1 = new ArrayList<SceneMapString>();
				SceneMapString sceneMapString1 = new SceneMapString();
				sceneMapString1.roomDevice = rd;
				sceneMapString1.order = 0;
				sceneMapString1.name = "	布防全开";
				
				// Each fixed target list holds one item, order 0, wrapping RoomDeviceInfo(1).
				sceneMapList.put(ROUTE_3, mSceneMapList1);
				sceneMapList.get(ROUTE_3).add(sceneMapString1);

				RoomDeviceInfo rd2 = new RoomDeviceInfo(1);
				List<SceneMapString> mSceneMapList2 = new ArrayList<SceneMapString>();
				SceneMapString sceneMapString2 = new SceneMapString();
				sceneMapString2.roomDevice = rd2;
				sceneMapString2.order = 0;
				sceneMapString2.name = "	布防全关";
				sceneMapList.put(ROUTE_4, mSceneMapList2);
				sceneMapList.get(ROUTE_4).add(sceneMapString2);

				SceneTabInfo all3 = new SceneTabInfo();
				all3.setIndex(ROUTE_1);
				all3.setEntryCount(ROUTE_1);
				all3.setTabType(0);
				all3.setName(" 全开");

				SceneTabInfo all4 = new SceneTabInfo();
				all4.setIndex(ROUTE_2);
				all4.setEntryCount(ROUTE_2);
				all4.setTabType(0);
				all4.setName(" 全关");
				sceneTabMap.put(ROUTE_2, all3);
				sceneTabMap.put(ROUTE_3, all4);

				RoomDeviceInfo rd3 = new RoomDeviceInfo(1);
				List<SceneMapString> sms3 = new ArrayList<SceneMapString>();
				SceneMapString sms5 = new SceneMapString();
				sms5.roomDevice = rd3;
				sms5.order = 0;
				sms5.name = "	 全开";
				sceneMapList.put(ROUTE_1, sms3);
				sceneMapList.get(ROUTE_1).add(sms5);

				RoomDeviceInfo rd4 = new RoomDeviceInfo(1);
				List<SceneMapString> sms4 = new ArrayList<SceneMapString>();
				SceneMapString sms6 = new SceneMapString();
				sms6.roomDevice = rd4;
				sms6.order = 0;
				sms6.name = "	 全关";
				sceneMapList.put(ROUTE_2, sms4);
				sceneMapList.get(ROUTE_2).add(sms6);

				for(int key:sceneTabMap.keySet())
				{
					// Only keys -1 to -4 are skipped, so key -5, which holds all2 with tab type 1,
					// also goes through the rebuild below.
					if(key==ROUTE_2||key==ROUTE_1||key==ROUTE_4||key==ROUTE_3)
					{
						continue;
					}
					SceneTabInfo temp0 = sceneTabMap.get(key);
					if(temp0!=null&&(temp0.getTabType()==0||temp0.getTabType()==1))
					{
						if(sceneMapList==null)
						{
							sceneMapList = new HashMap<Integer,List<SceneMapString>>();
						}
						if(sceneMapList.get(key)==null){
							ArrayList<SceneMapString> msl = new ArrayList<SceneMapString>();
							sceneMapList.put(key, msl);
						}
						// Each rebuild starts from an empty list, so target items never pile up
						// across arrivals.
						sceneMapList.get(key).clear();
						// Ensures pos has a list as well, even when pos is not itself a tab of
						// type 0 or 1.
						if(sceneMapList.get(pos)==null){
							ArrayList<SceneMapString> msl = new ArrayList<SceneMapString>();
							sceneMapList.put(pos, msl);
						}

						if(temp0.responseInfos.size()!=0){
							for(RoomDeviceInfo mSceneMapItem : temp0.responseInfos){
								SceneMapString mSceneMapString = new SceneMapString();
								mSceneMapString.roomDevice = new  RoomDeviceInfo(mSceneMapItem);
								mSceneMapString.order =mSceneMapItem.getItemOrder();
								mSceneMapString.name =mSceneMapItem.getItemName();
								sceneMapList.get(key).add(mSceneMapString);
								// The sort runs after every insert, so the list ends in
								// SceneMapString's natural order.
								Collections.sort(sceneMapList.get((key)));
							}
						}
					}
				}
				if(DataCenterManager.getInstance().sceneHandler!=null){
					DataCenterManager.getInstance().sceneHandler.sendEmptyMessage(110);
				}

				// lifeSceneCount takes the life list's current size, while securitySceneCount
				// counts every sceneTabMap entry, fixed tabs included.
				lifeSceneCount = lifeSceneList.size();
				SerializableDataUtil.saveData(DataCenterManager.getInstance());
				securitySceneCount = sceneTabMap.size();
				LogHelper.tipOutPut(getClass().getSimpleName(),"have new securityhandler ---> change datacenter " +
						" ***场景完成 mSceneList.size()="+sceneTabMap.size());
			}
			@Override
			public void onSensorDeleted(
					AVIOCTRLDEFs.sSensorInfoType roomDeviceInfo, boolean success) {
				if(success){
					DataCenterManager.getInstance().deviceDataChanged = false;
					sortIrKeyRooms();
					if(DataCenterManager.getInstance().deviceHandler!=null){
						DataCenterManager.getInstance().deviceHandler.sendEmptyMessage(101);
					}else{
						LogHelper.tipOutPut(getClass().getSimpleName(),"have new roomData" +
								" ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" +dataCenterName );
					}
					deviceCount = allSensorDevices.size();
					locationData.sensorListVersion = lastSensorData.sensorListVersion;
					//保存数据对象
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
				}else{
					if(roomDeviceInfo.backid==1){
						allSensorDevicesNew.clear();
					}
					allSensorDevicesNew.add(roomDeviceInfo);
				}
			}
			@Override
			public void onRoomDeviceDeleted(RoomDeviceInfo newInfo,
					boolean success) {
				if(success){
					SerializableDataUtil.saveData(DataCenterManager.getInstance());
					DataCenterManager.getInstance().presetDataChanged = false;
					if(DataCenterManager.getInstance().presetHandler!=null){
						DataCenterManager.getInstance().presetHandler.sendEmptyMessage(108);
					}
					presetCount = presetList.size();
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new preset sensor" +
							" ---> change 获取预置位数据完成 DataCenterName"+dataCenterName );
					locationData.presetListVersion = lastSensorData.presetListVersion;				
				}else{
					if(newInfo!=null){
						if(newInfo.backid == 1){
							presetList.clear();
						}
						newInfo.connectState = 3;
						presetList.add(newInfo);
					}
					LogHelper.tipOutPut(getClass().getSimpleName(),"have new preset sensor" +
							" ---> change " +newInfo.name+" state="+newInfo.bStatus);
				}
			}
		});
	}

	/**
	 * For every sensor of type 20, copies its defence index and name onto each IR key with the
	 * same sensor index; the cost is sensors times keys. It is called when the device list or the
	 * IR key list completes, so keys are labelled whichever of the two finishes last.
	 */
	final void sortIrKeyRooms()
    {
		LogHelper.tipOutPut(getClass().getSimpleName(),"sorting irkey room");
        for (int j = 0; j < allSensorDevices.size(); j++)
        {
            AVIOCTRLDEFs.sSensorInfoType dev = allSensorDevices.get(j);
			if(dev.getbSensorType() == 20){
				for(int k=0;k<allIrKeys.size();k++){
					if(allIrKeys.get(k).getbSensorIndex() == dev.getbSensorIndex()){
						allIrKeys.get(k).setbDefenceIndex(dev.getbDefenceIndex());
						allIrKeys.get(k).hongwaiName = dev.getNameStr();
					}
				}
			}
        }
    }
	
	/**
	 * Resolves a label for a scene target: a preset matches the first presetList entry with the
	 * same bStatus, and a key matches an irKeyRoomDevices entry by index. Anything else, or no
	 * match, falls back to the item's own name.
	 */
	private String getDeviceDisplayName(RoomDeviceInfo mRoomDeviceInfo){
		//如果是预置位
		if(mRoomDeviceInfo.isPreset){
			for(int i=0;i<presetList.size();i++){
				RoomDeviceInfo temp = presetList.get(i);
				LogHelper.d(" isPreset isPreset isPreset " +
						"  index="+mRoomDeviceInfo.deviceIndex+
						"   mRoomDeviceInfo.iskey ="+temp.isKey+"   ispreset = "+temp.isPreset+
						"   mRoomDeviceInfo.deviceIndex="+temp.deviceIndex
						+"    Name = "+temp.name+"   bStatus="+temp.bStatus
						+ "   bStatus="+mRoomDeviceInfo.bStatus);
				if(temp.bStatus==mRoomDeviceInfo.bStatus){						
					return temp.name;
				}
			}
		}else if(mRoomDeviceInfo.isKey){
			for(int i=0;i<irKeyRoomDevices.size();i++){
				RoomDeviceInfo temp = irKeyRoomDevices.get(i);
				LogHelper.d(" key key key key "+
						"index="+mRoomDeviceInfo.deviceIndex+
						"   mRoomDeviceInfo.iskey ="+temp.isKey+"   ispreset = "+temp.isPreset+
						"   mRoomDeviceInfo.deviceIndex="+temp.irKeyIndex
						+"    Name = "+temp.name+"   bStatus="+temp.bStatus
						+ "   bStatus="+mRoomDeviceInfo.bStatus);
				// For bStatus 0x0305, (0x0305 >>> 8) & 0xff is 3, so the key whose irKeyIndex is 3
				// matches and the result is its name, a dash and keyName.
				if(temp.irKeyIndex==((mRoomDeviceInfo.bStatus>>>8)&0xff)){//bStatus 高位为索引
					return temp.name+"-"+mRoomDeviceInfo.keyName;
				}
			}
		}
		return mRoomDeviceInfo.name;
	}
	 /**
	  * The whole method is synchronized and checks a second time inside. The first call builds the
	  * instance, marks forceRefresh and registers both callbacks before returning it.
	  */
	 public static synchronized DataCenterManager getInstance() {  
	        if (instance == null) {  
	            synchronized (DataCenterManager.class) {  
	                if (instance == null) {  
	                	instance =new DataCenterManager();
	                    instance.forceRefresh =instance.markForceRefresh();
	                    instance.initCallbacks();
	                    instance.registerSaveCallback();
	                }
	            }
	        }  
	        return instance;  
	    }
	 
	 /**
	  * Single-list form of the version checks in applySensorChange, chosen by index: 0 live
	  * scenes, 1 security, 2 linkage, 3 timer, 5 rooms, 6 sensors, 7 sub-devices, 8 IR keys, 9
	  * presets. Other indexes, 4 among them, do nothing, and every fetch here passes refresh
	  * false.
	  */
	 private void updateChangeFlag(int version,int index,int type){
		 switch(index){
			 case 0:
				 if (version != locationData.liveSceneListVersion) {
					 if (lifeSceneHandler != null){
						 requestLifeSceneData(false);
					 }else{
						 lifeSceneChanged = true;
					 }
				 }else{
					 lifeSceneChanged = false;
				 }
				 break;
			 case 1:
				 if (version != locationData.securitySceneListVersion) {
					 if (securityHandler != null){
						 requestSecuritySceneData(false);
					 }else{
						 securitySceneChanged = true;
					 }
				 }else{
					 securitySceneChanged = false;
				 }
				 break;
			 case 2:
				 if (version != locationData.linkageSceneListVersion) {
					 if (chainTaskHandler != null){
						 requestChainTaskData(false);						
					 }else{
						 chainTaskSceneChanged = true;
					 }
				 }else{
					 chainTaskSceneChanged = false;
				 }
				 break;
			 case 3:
				 if (version != locationData.timerSceneListVersion) {
					 if(timeTaskHandler != null){
						 requestTimeTaskData(false);
					 }else{
						 timeTaskSceneChanged = true;
					 }
				 }else{
					 timeTaskSceneChanged = false;
				 }
				 break;
             case 5:
            	 if(version != locationData.roomListVersion)
                 {
                     if(roomHandler != null)
                     {
                         requestRoomData(false);
                     }else{
                    	 roomDataChanged = true;
                     }
                 }else {
                	 roomDataChanged = false;
                 }
                 break;             
             case 6:
            	 if(version != locationData.sensorListVersion)
                 {
                     if(deviceHandler != null)
                     {
                         requestDeviceData(false);
                     }else {
                    	 deviceDataChanged = true;
                     }
                 }else {
                	 deviceDataChanged = false;
                 }
                 break; 
			 case 7:
                 if(version != locationData.subDevListVersion)
                 {
                     if(cameraHandler != null)
                     {
                         requestCameraData(false);
                     }else {
                         cameraDataChanged = true;
                     }
                 }else {
                     cameraDataChanged = false;
                 }
                 break; 
             case 8:
            	 if(version != locationData.irKeyListVersion)
                 {
                     if(irKeyHandler != null)
                     {
                         requestIrKeyData(false);
                     }else {
                    	 irKeyDataChanged = true;
                     }
                 }
            	 else {
                     irKeyDataChanged = false;
                 }
                 break;
             case 9:
            	 // For presets, a changed version starts no fetch: it only raises
            	 // presetDataChanged, and only when cameraHandler is null.
            	 if(version != locationData.presetListVersion)
                 {
                     if(cameraHandler == null)
                     {
                    	 presetDataChanged = true;
                     }
                     break;
                 }else {
                	 presetDataChanged = false;
                 }
            	 break;
             default:
            	 
            	 break;
         
         }
	 
	 }
	 
	 /**
	  * Reconciles the cache with a gateway update. It stores the update's per-scene versions, then
	  * for each list compares the update with mlocationData. A mismatch fetches that list when its
	  * Handler is set; otherwise it only raises the changed flag. Scene tables are reconciled one
	  * by one while sceneHandler is set.
	  */
	 private void applySensorChange(SensorChangeData temp, SensorChangeData mlocationData, boolean refresh){
		 if(temp!=null){
			 // With no record yet of fetched tables, old target lists in sceneMapList are
			 // discarded as well.
			 if(savedSceneIndexMap==null){
				 savedSceneIndexMap = new TreeMap<Integer,SceneIndexType>();
				 sceneMapList.clear();
			 }
			 if(sceneIndexMap==null){
				 sceneIndexMap = new TreeMap<Integer,SceneIndexType>(); 
			 }
			 // Copies the update's per-scene versions, dropping any scene the update no longer
			 // lists.
			 sceneIndexMap.clear();
			 sceneIndexMap.putAll(temp.sceneIndexTypes);
		 }
		 // Stored so each list callback can copy its version into locationData when that list
		 // finishes.
		 lastSensorData = temp;
		 LogHelper.tipOutPut_w(getClass().getSimpleName(),"wSceneNs ="+sceneIndexMap.size() +"    场景item版本："
				 + "\nlocationdata:" + "\nSever---data:");
		
		 LogHelper.tipOutPut(getClass().getSimpleName(),"wSceneNs ="+sceneIndexMap.size() 
				 + "     数据统计："
		 		+ "\nRoomDataSize:" + roomCount
		 		+ "\n RoomDevicesDataSize :" + deviceCount
		 		+"\n RoomDataSize :" + roomCount
		 		+"\n IrKeyDataSize :" + irKeyCount
		 		+"\n SceneListLifeDataSize :" + lifeSceneCount
		 		+"\n SceneListSecurityDataSize :" + securitySceneCount
		 		+"\n SceneListTimetaskDataSize :" + timeTaskCount
		 		+"\n SceneListChainTaskDataSize :" + chainTaskCount
		 		+"\n CameraListDataSize :" + cameraCount);
		 
		 // No local versions yet: the update becomes locationData and every list is requested,
		 // whether or not its Handler is set; presets follow at the end of the method.
		 if(mlocationData==null){
			 LogHelper.tipOutPut(getClass().getSimpleName(),"locationData == null");
			 locationData = temp;
			 requestRoomData(refresh);
			 requestDeviceData(refresh);
			 requestIrKeyData(refresh);
			 requestLifeSceneData(refresh);
			 requestSecuritySceneData(refresh);
			 requestTimeTaskData(refresh);
			 requestChainTaskData(refresh);
			 requestCameraData(refresh);
		 }else{
			 // The same pattern repeats for each list below. A version mismatch fetches at once if
			 // that list's Handler exists; otherwise it only raises the flag, so the next getter
			 // call refetches. Equal versions clear the flag.
			 if (temp.roomListVersion != mlocationData.roomListVersion) {
				 if(roomHandler != null){
					 requestRoomData(refresh);
				 }else{
					 roomDataChanged = true;
				 }
			 }else{
				 roomDataChanged = false;
			 }
			 // ids collects the scene numbers to request, and deleIds those to forget.
			 if(sceneHandler!=null){
				 ArrayList<Integer> ids = new ArrayList<Integer>();
				 SceneIndexType oldInfo ;
				 // With stored versions, only changed or new scenes are requested: saved version 3
				 // against update version 4 for scene 7 adds 7, and a scene missing from
				 // savedSceneIndexMap is added too.
				 if((!markForceRefresh())&&savedSceneIndexMap!=null&&savedSceneIndexMap.size()!=0)
				 {
					 for(int i:sceneIndexMap.keySet())
					 {
						 LogHelper.d("for获取版本！！ 场景号：="+i);
						 oldInfo = savedSceneIndexMap.get(i);
						 if(oldInfo!=null)
						 {
							 SceneIndexType newInfo = sceneIndexMap.get(i);
							 if(oldInfo.getIndex()!=newInfo.getIndex())
							 {
								 ids.add(i);
								 LogHelper.d("getDwSceneIndexVersion！在本地，版本不同的获取 不同，" +
								 		" 不同， 不同，获取版本！！i="+i + "   旧版本号："+oldInfo.getIndex() +
								 		"   新版本号："+newInfo.getIndex() +"   场景号："+oldInfo.getType());
							 }else{
								 LogHelper.d("getDwSceneIndexVersion！在本地，版本  相同   相同   相同  不获取 ！！i="+i + 
										 "   旧版本号："+oldInfo.getIndex() +
										 "   新版本号："+newInfo.getIndex() +"   场景号："+oldInfo.getType());
							 }
						 }else {
							 ids.add(i);
							 LogHelper.d("getDwSceneIndexVersion！服务器有，本地没有的，获取版本！！i="+i + 
							 		"   无旧版本号："
									 +"   场景号："+i);
						 }
						 }
				 }else if(sceneIndexMap!=null){
					 // Full-list path: an id is added for every scene in the update, taken from
					 // getType() rather than the key, and sceneTabMap is cleared so arriving
					 // tables rebuild it.
					 for(int i:sceneIndexMap.keySet()){
						 SceneIndexType oldInfo1 = sceneIndexMap.get(i);
						 LogHelper.d("获取全部 版本！！ 场景号："+"="+i +
								 "   版本号："+oldInfo1.getIndex()
								 +"   场景号："+oldInfo1.getType());
						 ids.add(oldInfo1.getType());	
						 sceneTabMap.clear();
					 }
				 }
				 // Scenes held locally but absent from the update leave sceneTabMap at once. They
				 // leave savedSceneIndexMap in a second loop, because removing them while
				 // iterating its keySet would throw ConcurrentModificationException.
				 ArrayList<Integer> deleIds = new ArrayList<Integer>();
				 for(int k:savedSceneIndexMap.keySet()){
					 oldInfo = sceneIndexMap.get(k);					
					 if(oldInfo==null){
						 sceneTabMap.remove(k);
						 deleIds.add(k);
						 LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 获取版本！！ 场景号："+"="+k);
					 }
				 }
				 for(int k:deleIds){
					 LogHelper.d("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 删除 删除");
					 savedSceneIndexMap.remove(k);
				 }
				 // On a reset (refresh false), the scene screen gets 110 straight away so it can
				 // redraw from the pruned map.
				 if(getInstance().sceneHandler != null && !refresh){
						getInstance().sceneHandler.sendEmptyMessage(110);
				 }
				 // One request covers every collected id; an empty list sends nothing.
				 requestSceneTables(ids);
			 }
			 if (temp.sensorListVersion != mlocationData.sensorListVersion) {
				 if(deviceHandler != null){
					 requestDeviceData(refresh);
				 }else{
					 deviceDataChanged = true;
				 }
			 }else{
				 deviceDataChanged = false;
			 }
			 if (temp.irKeyListVersion != mlocationData.irKeyListVersion) {
				 if(irKeyHandler!=null){
					 requestIrKeyData(refresh);
					 }else{
							this.irKeyDataChanged = true;
					 }
				 }else{
				 this.irKeyDataChanged = false;
			 }			 
			 if (temp.liveSceneListVersion!= mlocationData.liveSceneListVersion) {
				 if(lifeSceneHandler != null){
					 requestLifeSceneData(refresh);
				 }else{
					 lifeSceneChanged = true;
				 }
			 }else{
				 lifeSceneChanged = false;
			 }			 
			 if (temp.securitySceneListVersion!= mlocationData.securitySceneListVersion) {
				 if(securityHandler != null){
					 requestSecuritySceneData(refresh);
				 }else{
					 securitySceneChanged = true;
				 }
			 }else{
				 securitySceneChanged = false;
			 }
			 if (temp.timerSceneListVersion!= mlocationData.timerSceneListVersion) {
				 if(timeTaskHandler != null){
					 requestTimeTaskData(refresh);
				 }else{
					 timeTaskSceneChanged = true;
				 }
			 }else{
				 timeTaskSceneChanged = false;
			 }
			 if (temp.linkageSceneListVersion!= mlocationData.linkageSceneListVersion) {
				 if(chainTaskHandler != null){
					 requestChainTaskData(refresh);
				 }else{
					 this.chainTaskSceneChanged = true;
				 }
				
			 }else{
				 this.chainTaskSceneChanged = false;
			 }	
			 if(temp.subDevListVersion!= mlocationData.subDevListVersion){
				 if(cameraHandler != null){
					 requestCameraData(refresh);
				 }else{
					 cameraDataChanged = true;
				 }
			 }else{
				 cameraDataChanged = false;
			 }
			 // Presets end the method. A mismatch with presetHandler set falls through to
			 // requestPresetData; a mismatch without it raises the flag and returns; equal
			 // versions clear the flag and return. The first-run branch also reaches
			 // requestPresetData.
			 if(temp.presetListVersion!= mlocationData.presetListVersion){
				 if(presetHandler==null){
					 presetDataChanged= true;
					 return;
				 }
			 }else{
				 presetDataChanged = false;
				 return;
			 }
		 }
		 requestPresetData(refresh);
	 }
	 
	 
	 
	 
	 
	 
	/**
	 * Sets every count back to -1 and puts fresh empty lists and maps in place, so every getter
	 * then treats its list as stale and refetches. Versions, saved scene indexes, changed flags
	 * and allSensorDevicesNew are left as they are.
	 */
	public void resetData(){
		roomCount = -1;
		deviceCount = -1;
		irKeyCount = -1;
		 lifeSceneCount = -1;
		 securitySceneCount = -1;
		 timeTaskCount = -1;
		 chainTaskCount = -1;
		 cameraCount = -1;
		 presetCount = -1;
		
		 roomList = new ArrayList<RoomInfo>();
		 deviceList = new ArrayList<RoomDeviceInfo>();
		 allRoomDevicesNoState =new ArrayList<RoomDeviceInfo>();
		 allSensorDevices =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		 allRoomDevicesAlarm =new ArrayList<RoomDeviceInfo>();
		 allIrKeys = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		 presetList = new ArrayList<RoomDeviceInfo>();
		 irKeyRoomDevices = new ArrayList<RoomDeviceInfo>();
		 cameraList = new ArrayList<DeviceInfo>();
		cameraSensorInfos = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		
		lifeSceneList = new ArrayList<SceneTabInfo>();
		 securitySceneList = new ArrayList<SceneTabInfo>();
		 timeTaskSceneList = new ArrayList<SceneTabInfo>();
		 chainTaskSceneList = new ArrayList<SceneTabInfo>();
		 sceneMapList = new HashMap<Integer,List<SceneMapString>>();
		 sceneTabMap = new HashMap<Integer,SceneTabInfo>();
	}
	 /**
	  * Returns null after starting a request when no list is held yet; setEnvInfoList fills it.
	  * With channelManager still null, the else branch returns the null field without any request.
	  */
	 public List<Env_Info> getEnvInfoList() {
		ensureChannelManager();
		if(envInfoList == null && channelManager !=null){
			channelManager.getAllEnvDevState(Constants.currentGatewayInfoUID);
			return null;
		}else {
			return envInfoList;
		}
	 }
	
	 /**
	  * Copies the items into the held list, clearing and reusing it when present, so references
	  * handed out earlier see the new contents.
	  */
	 public void setEnvInfoList(List<Env_Info> envInfoList){
		 if(this.envInfoList == null){
			 this.envInfoList = new ArrayList<Env_Info>();
		 }else {
			 this.envInfoList.clear();
		 }
		 this.envInfoList.addAll(envInfoList);
	 }
	 
	 /**
	  * Starts a request when nothing is held but still returns the field, which is null in that
	  * case; setAlarmInfoList fills it later.
	  */
	 public List<MsgAlarmInfo> getAlarmInfoList(){
		 ensureChannelManager();
		 if(alarmInfoList == null){
			 channelManager.getAllDeviceAlarmInfo(Constants.currentGatewayInfoUID);
		 }
		 return alarmInfoList;
	 }
	 
	 /**
	  * Same copy-into-existing-list behaviour as setEnvInfoList.
	  */
	 public void setAlarmInfoList(List<MsgAlarmInfo> alarmInfoList1){
		 if(alarmInfoList == null){
			 alarmInfoList = new ArrayList<MsgAlarmInfo>();
		 }else {
			 alarmInfoList.clear();
		 }
		 alarmInfoList.addAll(alarmInfoList1);
	 }
	
	
	 /**
	  * Returns the raw sensor list only when it looks complete: not forced, no changed flag,
	  * non-empty, and its size equal to deviceCount. Otherwise it requests all devices, puts empty
	  * device lists in place for onSensorSaved to refill, and returns null; the caller reads again
	  * after message 101.
	  */
	 public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevices(){
		 ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllSensorDevices");
    		// For example, deviceCount 5 with only 3 sensors received so far gives 5 != 3, so the
    		// list is fetched again; forceRefresh, which stays true once set, already selects this
    		// branch.
    		if(forceRefresh||allSensorDevices==null||deviceDataChanged||(allSensorDevices!=null&&deviceCount!=allSensorDevices.size())||(allSensorDevices!=null&&allSensorDevices.size()==0)){
    		   	channelManager.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
    			LogHelper.tipOutPut(getClass().getSimpleName(), " nodb ||allSensorDevices == null " +
    					" allSensorDevices  size ="+allSensorDevices.size());
				allRoomDevicesNoState =new ArrayList<RoomDeviceInfo>();
				allSensorDevices =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
				allRoomDevicesAlarm =new ArrayList<RoomDeviceInfo>();
    			return null;
    		}else{
    			LogHelper.tipOutPut(getClass().getSimpleName(),"allSensorDevices  size ="+allSensorDevices.size());
    			return allSensorDevices;
    		}
	}	
	 
	/**
	 * Applies the staleness test of allSensorDevices, but requests the second device set and
	 * returns allSensorDevicesNew.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesNew(){
		 ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllSensorDevices");
    		if(forceRefresh||allSensorDevices==null||deviceDataChanged||(allSensorDevices!=null&&deviceCount!=allSensorDevices.size())||(allSensorDevices!=null&&allSensorDevices.size()==0)){
    		   	channelManager.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
    			LogHelper.tipOutPut(getClass().getSimpleName(), " nodb ||allSensorDevices == null " +
    					" allSensorDevices  size ="+allSensorDevices.size());
				allSensorDevicesNew =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    			return null;
    		}else{
    			LogHelper.tipOutPut(getClass().getSimpleName(),"allSensorDevices  size ="+allSensorDevices.size());
    			return allSensorDevicesNew;
    		}
	}
	
	
	/**
	 * Returns the list as held, with no freshness check and no request.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesCached(){
		 ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllSensorDevices");
    	
    			LogHelper.tipOutPut(getClass().getSimpleName(),"allSensorDevices  size ="+allSensorDevices.size());

    			return allSensorDevices;
    		}
	

	/**
	 * Returns allSensorDevicesNew as held, with no freshness check and no request; the log line
	 * reports allSensorDevices' size.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllSensorDevicesNewCached(){
		 ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllSensorDevices");
    	
    			LogHelper.tipOutPut(getClass().getSimpleName(),"allSensorDevices  size ="+allSensorDevices.size());

    			return allSensorDevicesNew;
    		}
	
	/**
	 * Same staleness test as the device getters, using irKeyCount. On a fetch it sets
	 * irKeyRequested, asks for the remote controllers only when a gateway UID is set, empties
	 * allIrKeys and returns null; there is no early return on a missing UID.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllIrKeys(){
		ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllIrKey");
		 
		 if(forceRefresh||allIrKeys==null||irKeyDataChanged||(allIrKeys!=null&&irKeyCount!=allIrKeys.size())||(allIrKeys!=null&&allIrKeys.size()==0)){
				irKeyRequested  =true;
				  if(Constants.currentGatewayInfoUID!=null){
					  ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
				  }
		    		LogHelper.tipOutPut(getClass().getSimpleName(), "allIrKey   allIrKey == null ||  this.isChangedIrKeyData");
					allIrKeys = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		    		return null;
		    		}else{
				LogHelper.tipOutPut(getClass().getSimpleName(), "getAllIrKey  size ="+allIrKeys.size());
				return allIrKeys;
		    		}
	}
	
	/**
	 * Returns allIrKeys as held, for example after irKeyHandler has received 103.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllIrKeysByHandler(){
		ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getAllIrKey  byHander allIrKey.size="+allIrKeys.size());
		return allIrKeys;
	}
	
	 /**
	  * Linear search of cameraList by uid; returns null when nothing matches, an empty list
	  * included.
	  */
	 public DeviceInfo getCameraByUid(String udid) {
		 ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getCameraList");
		    for (DeviceInfo deviceInfo : cameraList) {
		         if(deviceInfo.uid.equals(udid)){
		         	return deviceInfo;
		         }
		    } 
		        return null;
		      
		} 
	    
	    
	 
	 public void release(){

	 }
	 
	 /**
	  * Requests the target table of a scene when its stored version differs from the current one.
	  * Indexes 253 and 254 are ignored, and the tab for index must exist in sceneTabMap.
	  */
	 public void checkSceneTrigger(int index){
		 LogHelper.tipOutPut(getClass().getSimpleName(),"校验生活场景触发目标 checkindex:"+index);
		if(index!=253&&index!=254){
		 SceneTabInfo temp = sceneTabMap.get(index);
		 if(temp.getIndexValue() == index){
			 // The fetch is skipped only when forceRefresh is false and locationData is null, or
			 // no fetched version is stored, or the stored version equals the current one; for
			 // example, stored 4 and current 4 means the table is up to date.
			 if(!forceRefresh&&(locationData==null||savedSceneIndexMap.get(index)==null||
					savedSceneIndexMap.get(index).getIndex() == sceneIndexMap.get(index).getIndex())){
				 LogHelper.tipOutPut(getClass().getSimpleName(), "校验生活场景触发目标 异常，不获取数据");						
			}else{
				ensureChannelManager();
				requestSceneTable(index);
				 LogHelper.tipOutPut(getClass().getSimpleName(),"have new lifesceneData" +
						 " ---> change datacenter 获取场景目标:"+temp.getName() + "   bSceneContent[checkindex]="
						 + (savedSceneIndexMap.get(index)==null?null:savedSceneIndexMap.get(index).getIndex())+"   bSceneContent_new[checkindex]="
						 + sceneIndexMap.get(index).getIndex() + "   locationData.bSceneContent[checkindex]  "
						 + locationData.sceneIndexTypes.get(index).getIndex());
			 }
		 }else if(locationData==null){
				 // When the tab's own index value differs from index and no local versions exist,
				 // the target is requested by the tab's scene index instead.
				 ensureChannelManager();
				 channelManager.getSceneTableTarget(Constants.currentGatewayInfoUID, temp.getSceneIndex());
		 }
		}
	 }
	 
	/**
	 * Sorts the held life list in place and returns it, whatever index is passed.
	 */
	public List<SceneTabInfo> getLifeScenesByHandler(int index){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListLife");
		LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size ="+lifeSceneList.size());
		Collections.sort(lifeSceneList);
		return lifeSceneList;
	}
	 
	/**
	 * Returns the held life list only when lifeSceneChanged is false and lifeSceneCount matches
	 * its size: count 5 with five items returns it, count -1 returns null. No request is started
	 * here.
	 */
	public List<SceneTabInfo> getLifeScenes(){
		ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListLife");
 		if(lifeSceneList!=null&&!lifeSceneChanged&&(lifeSceneList!=null&&lifeSceneCount==lifeSceneList.size())){
					LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size ="+lifeSceneList.size());
					Collections.sort(lifeSceneList);
					return lifeSceneList;
 		}else{
					LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size = null");
					return null;
 		}
	}
	
	/**
	 * Rebuilds the life list in place from every type 0 tab in sceneTabMap, so references handed
	 * out earlier see the new contents.
	 */
	public List<SceneTabInfo> getLifeScenesRebuilt(){
		ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListLife");
		 lifeSceneList.clear();
		 List<Integer> keyList = new ArrayList<Integer>();
		 for(int key:sceneTabMap.keySet())
		{keyList.add(key);}
		 for(int i=0;i<keyList.size();i++)
		 {
			int key = keyList.get(i);
		 	SceneTabInfo temp = sceneTabMap.get(key) ;
		 	if(temp!=null&&temp.getTabType()==0)
		 	{
		 		// Fixed tabs are put in front, but the sort below decides the final order.
		 		// Collections.sort is stable, so the front position only separates tabs that
		 		// compare equal.
		 		if(key == ROUTE_2 ||
		 				key == ROUTE_3 )
		 			lifeSceneList.add(0,temp);
		 		else
		 			lifeSceneList.add(temp);
		 	}
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size ="+lifeSceneList.size());
		 Collections.sort(lifeSceneList);
		 return lifeSceneList;
	}
	
	/**
	 * Builds a new list on each call from the tabs of type 0 and type 1, fixed tabs included,
	 * sorted by SceneTabInfo's natural order.
	 */
	public List<SceneTabInfo> getLifeAndSecurityScenesByHandler(){
		ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListLife");
			List<SceneTabInfo> temp = new ArrayList<SceneTabInfo>();
		 for(int key:sceneTabMap.keySet()){
			 SceneTabInfo sceneTabInfo = sceneTabMap.get(key) ;
			 if(sceneTabInfo!=null&&
					 (sceneTabInfo.getTabType()==0||sceneTabInfo.getTabType()==1)){
				 if(key == ROUTE_2 
						 || key ==ROUTE_4 
						 || key ==ROUTE_4-1
						 || key ==ROUTE_3){
					 temp.add(0,sceneTabInfo);
				 }else{
					 temp.add(sceneTabInfo);
				 }
			 }
		 }
		Collections.sort(temp);
		LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLifeAndSecuritybyHander size ="+temp.size());
		 return temp;
	}
	
	/**
	 * markForceRefresh() returns true, so !markForceRefresh() makes this test false and null is
	 * returned; rebuildSecurityScenes builds the list from sceneTabMap.
	 */
	public List<SceneTabInfo> getSecurityScenes(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListSecurity");
    		if(!markForceRefresh()&&securitySceneList!=null&&!securitySceneChanged&&(securitySceneList!=null&&securitySceneCount==securitySceneList.size())){
					LogHelper.tipOutPut(getClass().getSimpleName(), "return mSceneListSecurity size ="+securitySceneList.size());
					Collections.sort(securitySceneList);
				  return securitySceneList;
    		}else{
    			 return null;
    		}
	}
	
	/**
	 * Rebuilds the security list in place from the type 1 tabs of sceneTabMap, fixed tabs first
	 * before the stable sort.
	 */
	public List<SceneTabInfo> rebuildSecurityScenes(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		securitySceneList.clear();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListSecurity");
		LogHelper.tipOutPut(getClass().getSimpleName(), "return mSceneListSecurity size ="+securitySceneList.size());
		List<Integer> keyList = new ArrayList<Integer>();
		for(int key:sceneTabMap.keySet())
		{keyList.add(key);}
		 for(int i=0;i<keyList.size();i++){
			 int key = keyList.get(i);
			 if(sceneTabMap.get(key)!=null)
			 LogHelper.tipOutPut(getClass().getSimpleName(), "key= "+key+" and value= "
				 +sceneTabMap.get(key)+"   mSceneListSecuritygetName=  "+sceneTabMap.get(key).getName()+"  mSceneList.get(key).type ="+sceneTabMap.get(key).getTabType());
			 else{
				 LogHelper.tipOutPut(getClass().getSimpleName(), "key= "+key+" and value= "
						 +sceneTabMap.get(key));
			 }
				 SceneTabInfo temp = sceneTabMap.get(key);
				 if(temp!=null&&(temp.getTabType()==1)){					 
					 if(key == ROUTE_2 ||
					    key ==ROUTE_4 ||
					    key ==ROUTE_4-1||
					    key ==ROUTE_3){
						 securitySceneList.add(0,temp);
					 }else{
						 securitySceneList.add(temp);
					 }
				 }
			 }
		
		Collections.sort(securitySceneList);
		
		return securitySceneList;
	}
	
	/**
	 * Uses the same test form as getSecurityScenes, so markForceRefresh() returning true sends it
	 * to the null branch.
	 */
	public List<SceneTabInfo> getTimeTaskScenes(){
		ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListTimetaskList");
    		if(!markForceRefresh()&&timeTaskSceneList!=null&&!timeTaskSceneChanged&&(timeTaskSceneList!=null&&timeTaskCount==timeTaskSceneList.size())){
					LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList  size ="+timeTaskSceneList.size());
					Collections.sort(timeTaskSceneList);
  					return timeTaskSceneList;
    		}else{
    			return null;
    			}
	}
	
	/**
	 * Rebuilds the timer list in place from the type 3 tabs of sceneTabMap and sorts it.
	 */
	public List<SceneTabInfo> rebuildTimeTaskScenes(){
		ensureChannelManager();
		 if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListTimetaskList");
		LogHelper.tipOutPut(getClass().getSimpleName(), "getmSceneListTimetaskList  size ="+timeTaskSceneList.size());
				timeTaskSceneList.clear();
				 for(int key:sceneTabMap.keySet()){
					 LogHelper.tipOutPut(getClass().getSimpleName(), "key= "+key+" and value= "
					 +sceneTabMap.get(key)+"   mSceneListTimetaskList");
					 SceneTabInfo temp = sceneTabMap.get(key);
					 if(temp!=null&&(temp.getTabType()==3)){
						 timeTaskSceneList.add(temp);
					 }
				 }
			Collections.sort(timeTaskSceneList);
		return timeTaskSceneList;
	}
	
	/**
	 * Rebuilds the linkage list in place from the type 2 tabs of sceneTabMap and sorts it; unlike
	 * its neighbours, it has no gateway UID check.
	 */
	public List<SceneTabInfo> getChainTaskScenes(){
		ensureChannelManager();
		 LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneListChainTaskList");
				LogHelper.tipOutPut(getClass().getSimpleName(), "mSceneListChainTaskList  size ="+chainTaskSceneList.size());
				chainTaskSceneList.clear();
				 for(int key:sceneTabMap.keySet()){
					 LogHelper.tipOutPut(getClass().getSimpleName(), "key= "+key+" and value= "
					 +sceneTabMap.get(key)+"   mSceneListChainTaskList");
					 SceneTabInfo temp = sceneTabMap.get(key);
					 if(temp!=null&&(temp.getTabType()==2)){
						 chainTaskSceneList.add(temp);
					 }
				 }
		LogHelper.tipOutPut(getClass().getSimpleName(), "return getmSceneListLife size ="+chainTaskSceneList.size());
		 	Collections.sort(chainTaskSceneList);
			return chainTaskSceneList;
	}
	
	/**
	 * Tests allRoomDevicesNoState and the sensor count, but requests the second device set and
	 * returns allSensorDevicesNew. The leading markForceRefresh() is true, so every call requests,
	 * empties allSensorDevicesNew and returns null.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getAllRoomDevicesNoStateNew(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoomDevices_NoState");
    		if(markForceRefresh()||allRoomDevicesNoState==null||deviceDataChanged||(allSensorDevices!=null&&deviceCount!=allSensorDevices.size())||(allSensorDevices!=null&&allSensorDevices.size()==0)){
    		    channelManager.getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
				allSensorDevicesNew =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    			LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl == null || this.isChangedRoomDevicesData ");
    			return null;
    		}else{
    			LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_NoState  size ="+allRoomDevicesNoState.size());
    			return allSensorDevicesNew;
    			}
	}
	
	/**
	 * The leading markForceRefresh() is true, so every call requests all devices, puts empty
	 * device lists in place and returns null; the filled list comes from
	 * getRoomDevicesNoStateByHandler after 101.
	 */
	public List<RoomDeviceInfo> getAllRoomDevicesNoState(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoomDevices_NoState");
    	if(markForceRefresh()||allRoomDevicesNoState==null||deviceDataChanged||(allSensorDevices!=null&&deviceCount!=allSensorDevices.size())||(allSensorDevices!=null&&allSensorDevices.size()==0)){
    	   channelManager.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
			allRoomDevicesNoState =new ArrayList<RoomDeviceInfo>();
			allSensorDevices =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
			allRoomDevicesAlarm =new ArrayList<RoomDeviceInfo>();
    			LogHelper.tipOutPut(getClass().getSimpleName(), "getAllRoomDevices_NoState nodb ||allRoomDevices_CanCtl " +
    					"== null || this.isChangedRoomDevicesData ");
    			return null;
    		}else{
    			LogHelper.tipOutPut(getClass().getSimpleName(), "allRoomDevices_NoState  size ="+allRoomDevicesNoState.size());
    			return allRoomDevicesNoState;
    			}
	}
	
	
	/**
	 * Returns the live map itself, so changes made by the caller land in this cache.
	 */
	public Map<Integer,List<SceneMapString>> getSceneMapList(){
		LogHelper.tipOutPut(getClass().getSimpleName(),"getMapList");
		return sceneMapList;
	}
	
	/**
	 * Returns the cached targets of index1 only when forceRefresh is false, a list exists and the
	 * fetched version equals the current one; that comparison needs both version maps to hold
	 * index1. Otherwise it requests the targets and returns null.
	 */
	public List<SceneMapString> getSceneMapItems(int index1){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getMapListItemTarget");
    		if(!forceRefresh&&sceneMapList.get(index1)!=null&&(sceneMapList.get(index1)==null||savedSceneIndexMap.get(index1).getIndex() == sceneIndexMap.get(index1).getIndex())){
				LogHelper.tipOutPut(getClass().getSimpleName(), "getMapListItemTarget size = "+sceneMapList.get(index1).size());
  				return sceneMapList.get(index1);
    		}else{
    			channelManager.getSceneTableTarget(Constants.currentGatewayInfoUID, index1);
    			return null;
    			}
	}
	
	/**
	 * Returns whatever is held for index1, null included, without any request.
	 */
	public List<SceneMapString> getSceneMapItemsByHandler(int index1){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getMapListItemTargetbyHander");
 				return sceneMapList.get(index1);
	}
	
	
	/**
	 * Drops the target list of index1 and sets both stored versions to -1; with the list gone,
	 * getSceneMapItems takes its request branch for that index. Nothing happens when no list is
	 * held.
	 */
	public void clearSceneMapItem(int index1){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getMapListItemTarget");
    		if(sceneMapList.get(index1)!=null){
	    			sceneMapList.get(index1).clear();
		    		sceneMapList.remove(index1);
		    		if(savedSceneIndexMap.get(index1)!=null){
		    			savedSceneIndexMap.get(index1).setIndex(-1);
		    		}
		    		if(sceneIndexMap.get(index1)!=null){
		    			sceneIndexMap.get(index1).setIndex(-1);
		    		}
    		}
	}
	
	/**
	 * Returns the tab stored at index, or null when there is none or no gateway UID is set.
	 */
	public SceneTabInfo getSceneTab(int index){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID==null){
			 return null;
		 }
		LogHelper.tipOutPut(getClass().getSimpleName(),"getmSceneList  index="+index);		
		LogHelper.tipOutPut(getClass().getSimpleName(), "key= "+index+" and value= "
					 +sceneTabMap.get(index)+"   getmSceneList");
			return sceneTabMap.get(index);
	}
	
	/**
	 * Empties cameraList and sets cameraDataChanged to refresh, then requests every camera.
	 * cameraSensorInfos is not cleared here; onDeviceSaved clears it when an item with backid 1
	 * arrives.
	 */
	public void requestCameraData(boolean refresh) {
		if (cameraList == null) {
			cameraList = new ArrayList<DeviceInfo>();
			cameraSensorInfos = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		cameraList.clear();
		cameraDataChanged = refresh;
		ChannelManagement.getInstance().getAllCameraInGateway(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getCameraData");		
	}
	/**
	 * Empties or creates the preset list, sets presetDataChanged to refresh and requests the
	 * presets.
	 */
	public void requestPresetData(boolean refresh) {

		if (presetList != null) {
			presetList.clear();
		}else{
			presetList = new ArrayList<RoomDeviceInfo>();
		}
		presetList.clear();
		presetDataChanged = refresh;
		ensureChannelManager();
		channelManager.getPresetList(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getPresetList");		
	}
	/**
	 * Sets roomDataChanged to refresh and requests the rooms; roomList is emptied right after the
	 * request call.
	 */
	public void requestRoomData(boolean refresh) {
		if (roomList == null) {
			roomList = new ArrayList<RoomInfo>();
		}
		roomDataChanged = refresh;
		ChannelManagement.getInstance().getAllRoom(Constants.currentGatewayInfoUID);
		roomList.clear();
		LogHelper.d("数据获取，getRoomData");		
	}
	/**
	 * Only makes sure the four device lists exist, then requests both device sets. Nothing is
	 * cleared here; onSensorSaved and onSensorDeleted clear their lists when an item with backid 1
	 * arrives.
	 */
	public void requestDeviceData(boolean refresh) {
			if (allSensorDevices == null) {
				allSensorDevices = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
	}
			if (allSensorDevicesNew == null) {
						allSensorDevicesNew = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
			}
	        if (allRoomDevicesNoState == null) {
	            allRoomDevicesNoState = new ArrayList<RoomDeviceInfo>();
	        }
	        if (allRoomDevicesAlarm == null) {
	            allRoomDevicesAlarm = new ArrayList<RoomDeviceInfo>();
	        }
	        deviceDataChanged = refresh;
			ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
	        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);
		LogHelper.d("数据获取，getDeviceData");
	}

	/**
	 * Empties allIrKeys, sets irKeyDataChanged to refresh and requests the remote controllers.
	 */
	public void requestIrKeyData(boolean refresh) {
		if (allIrKeys == null) {
			allIrKeys = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		}
		allIrKeys.clear();
		irKeyDataChanged = refresh;
		ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
	}



	/**
	 * This method and the three after it share one pattern: make sure the list exists, empty it,
	 * set its changed flag to refresh and ask ChannelManagement for that scene table.
	 */
	public void requestLifeSceneData(boolean refresh) {
		if (lifeSceneList == null) {
			lifeSceneList = new ArrayList<SceneTabInfo>();
		}
		lifeSceneList.clear();
		lifeSceneChanged = refresh;
		ChannelManagement.getInstance().getLifeSceneTable(Constants.currentGatewayInfoUID);
	}
	
	public void requestSecuritySceneData(boolean refresh) {
		if (securitySceneList == null) {
			securitySceneList = new ArrayList<SceneTabInfo>();
		}
		securitySceneList.clear();
		securitySceneChanged = refresh;
		ChannelManagement.getInstance().getSecuritySceneTable(Constants.currentGatewayInfoUID);
	}

	public void requestChainTaskData(boolean refresh) {
		if (chainTaskSceneList == null) {
			chainTaskSceneList = new ArrayList<SceneTabInfo>();
		}
		chainTaskSceneList.clear();
		LogHelper.tipOutPut(getClass().getSimpleName(), 
				"have new  sceneData ---> change datacenter 获取联动任务 ");
		chainTaskSceneChanged = refresh;
		ChannelManagement.getInstance().getChainTaskSceneTable(Constants.currentGatewayInfoUID);
	}
	public void requestTimeTaskData(boolean refresh) {
		if (timeTaskSceneList == null) {
			timeTaskSceneList = new ArrayList<SceneTabInfo>();
		}
		timeTaskSceneList.clear();
		LogHelper.tipOutPut(getClass().getSimpleName(),"have new  sceneData" +
				" ---> change datacenter 获取定时任务 ");
		timeTaskSceneChanged = refresh;
		ChannelManagement.getInstance().getTimeTaskSceneTable(Constants.currentGatewayInfoUID);
	}
	
	
	/**
	 * Installs sdata as the singleton, or a new instance when sdata is null, then registers both
	 * callbacks on it. Its transient fields start empty after deserialization, so the callbacks
	 * must be registered again for updates to reach it.
	 */
	public void setInstance(DataCenterManager sdata){
		instance = sdata;		
		if(sdata!=null)
		{
		sdata.initCallbacks();
		// markForceRefresh runs on the instance this method was called on, setting its flag too,
		// and its true result is stored in sdata.forceRefresh.
		sdata.forceRefresh = markForceRefresh();
		}
		else
			{
			sdata = new DataCenterManager();
			instance = sdata;
			sdata.forceRefresh =markForceRefresh();
			sdata.initCallbacks();
			}
		sdata.registerSaveCallback();
		// Sets channelManager on the instance this was called on, not on sdata; sdata gets its own
		// value lazily through ensureChannelManager.
		channelManager = ChannelManagement.getInstance();
		LogHelper.d("set Manager Data "+instance);
		

	}
	
	/**
	 * Sends one request for all listed scene tables: the count, the indexes as shorts, and the
	 * last index as the final argument. An empty list returns before anything is sent.
	 */
	public void requestSceneTables(ArrayList<Integer> indexs){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"mSceneList");
		short [] dwSceneIndex = new short [indexs.size()];
		for(short i=0;i<indexs.size();i++){
			// The value is unboxed to int and then narrowed to short; values above 32767 wrap, so
			// 40000 becomes -25536.
			dwSceneIndex[i] = (short) (int)indexs.get(i);
		}
		if(indexs.size()==0){
			return; 
		}
		ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, 
				indexs.size(), dwSceneIndex,indexs.get(indexs.size()-1).intValue());
	}
	
	/**
	 * Requests one scene table: count 1, the index in the first slot of a two-element array whose
	 * second slot stays 0, and 0 as the final argument.
	 */
	public void requestSceneTable(int index){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"mSceneList"+" index="+index);
		int length =1;
		short [] dwSceneIndex = new short [2];
		for(int i=0;i<length;i++){
			dwSceneIndex[i] = (short) index;
		}
		 ChannelManagement.getInstance().
		 getAllSceneTableWithRespone(Constants.currentGatewayInfoUID,
				 length, dwSceneIndex, 0);
	}
	/**
	 * Besides the usual staleness checks, the room list is refetched when the first room's index
	 * has low byte 0xff, as in 0x02ff & 0x00ff == 0xff. The size()==0 test comes earlier in the ||
	 * chain, so get(0) runs only on a non-empty list.
	 */
	public List<RoomInfo> getAllRooms() {
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoom");
		if(markForceRefresh()||roomList == null||roomDataChanged ||(roomList!=null&&roomCount!=roomList.size())||(roomList!=null&&roomList.size()==0)||(roomList!=null&&(roomList.get(0).getRoomIndex()&0x00ff)==0xff)){
		if(Constants.currentGatewayInfoUID!=null){
		channelManager.getAllRoom(Constants.currentGatewayInfoUID);
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),
				"getAllRoom   allRoom == null ||  this.isChangedRoomData ="+roomDataChanged);
							roomList = new ArrayList<RoomInfo>();
			return null;
		}else{
			LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoom   allRoo Size ="+roomList.size()+"   allRoom"+roomList);
			return roomList;
		}
 	}

	/**
	 * Returns the list as held without any check or request, for example after deviceHandler has
	 * received 101.
	 */
	public List<RoomDeviceInfo> getRoomDevicesNoStateByHandler(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoomDevices_NoState byHander");
		return  allRoomDevicesNoState;
	}
	
	public List<AVIOCTRLDEFs.sSensorInfoType> getRoomDevicesNoStateNewByHandler(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllRoomDevices_NoState byHander");
		return  allSensorDevicesNew;
	}
	
	/**
	 * The leading markForceRefresh() is true, so every call requests all devices, puts empty
	 * device lists in place and returns null; getAllRoomDevicesAlarmByHandler returns the list
	 * once it is filled.
	 */
	public List<RoomDeviceInfo> getAllRoomDevicesAlarm(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"allRoomDevices_Alarm");
		if(markForceRefresh()||allRoomDevicesAlarm==null||deviceDataChanged||(allSensorDevices!=null&&deviceCount!=allSensorDevices.size())||(allSensorDevices!=null&&allSensorDevices.size()==0)){
		   	channelManager.getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
			allRoomDevicesNoState =new ArrayList<RoomDeviceInfo>();
			allSensorDevices =new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
			allRoomDevicesAlarm =new ArrayList<RoomDeviceInfo>();
			return null;
		}else{
			LogHelper.tipOutPut(getClass().getSimpleName(),"allRoomDevices_Alarm  size ="+allRoomDevicesAlarm.size());
			return allRoomDevicesAlarm;
		}		
	}
	
	public List<RoomDeviceInfo> getAllRoomDevicesAlarmByHandler(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"byHander allRoomDevices_Alarm");
		return  allRoomDevicesAlarm;
	}
	
	/**
	 * Judges staleness by presetCount against the list size; the leading markForceRefresh() is
	 * true, so it requests presets and returns null on every call. There is no gateway UID check
	 * here.
	 */
	public List<RoomDeviceInfo> getAllPresets(){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllPreset");
			if(markForceRefresh()||presetList==null||presetDataChanged||(presetList!=null&&presetCount!=presetList.size())||(presetList!=null&&presetList.size()==0)){
			channelManager.getPresetList(Constants.currentGatewayInfoUID);
			presetList = new ArrayList<RoomDeviceInfo>();
			 return null;
			}else{
			LogHelper.tipOutPut(getClass().getSimpleName(),"allpreset  size ="+presetList.size());
			return presetList;
		}
		
	}

	public List<RoomDeviceInfo> getAllPresetsByHandler(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"getAllPreset  byHander");
		return  presetList;
	}
	
	
	
	/**
	 * Judges staleness by cameraCount against cameraList's size. The leading markForceRefresh() is
	 * true, so each call requests the cameras, empties both camera lists and returns null.
	 */
	public List<DeviceInfo> getCameraList() {
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"getCameraList");
	    if(markForceRefresh()||cameraList==null||cameraDataChanged||(cameraList!=null&&cameraCount!=cameraList.size())||(cameraList!=null&&cameraList.size()==0)){
	    	if(Constants.currentGatewayInfoUID != null){
	    		channelManager.getAllCameraInGateway(Constants.currentGatewayInfoUID);
	    	}
			LogHelper.tipOutPut(getClass().getSimpleName(),"getCameraList  cameraList == null || this.isChangedCameraListData");
			cameraList = new ArrayList<DeviceInfo>();
			cameraSensorInfos = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
			return null;
	    }else{
			LogHelper.tipOutPut(getClass().getSimpleName(),"cameraList  size ="+cameraList.size());
			return cameraList;
		}

	    
	}

	public List<DeviceInfo> getCameraListByHandler(){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"getCameraList  byHander ");
		return  cameraList;
	}
	
	/**
	 * Judges staleness by cameraList rather than cameraSensorInfos itself, and like getCameraList
	 * it always takes the request branch.
	 */
	public List<AVIOCTRLDEFs.sSensorInfoType> getCameraSensorInfos(){
		ensureChannelManager();
		if(Constants.currentGatewayInfoUID == null){
			return null;
		}
		LogHelper.tipOutPut(getClass().getSimpleName(),"camerasSensorInfoTypeList");
		if(markForceRefresh()||cameraSensorInfos==null||cameraDataChanged||(cameraList!=null&&cameraCount!=cameraList.size())||(cameraList!=null&&cameraList.size()==0)){
		   channelManager.getAllCameraInGateway(Constants.currentGatewayInfoUID);
			cameraList = new ArrayList<DeviceInfo>();
			cameraSensorInfos = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
		return null;
		}else{
			return cameraSensorInfos;
		}
	}
	
	public List<AVIOCTRLDEFs.sSensorInfoType> getCameraSensorInfosByHandler(){
		ensureChannelManager();
		LogHelper.tipOutPut(getClass().getSimpleName(),"camerasSensorInfoTypeList  byHander");
		return  cameraSensorInfos;
	}
	
	/**
	 * Returns roomList as held, with no freshness check, UID check or request.
	 */
	public List<RoomInfo> getRoomList() {
		ensureChannelManager();
		return roomList;
	}

	/**
	 * Sets forceRefresh and returns true on every call. A test written as !markForceRefresh() is
	 * therefore always false, and one written as markForceRefresh()|| ... is always true.
	 */
	public boolean markForceRefresh(){
		this.forceRefresh = true;
		return true;
	}

}
