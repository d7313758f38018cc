/*
 * Holds what the app knows about one camera or gateway device: account and connection data from
 * the many constructors, capability bits unpacked into the capN fields, and settings filled in
 * later by setDeviceBasicInfo and setDevice420Info. The byte-array constructor parses a LAN search
 * reply into devUid, capability, ipAddr, port and devId. It does not split the capability integer;
 * the setCapability overloads do that, and their call to setCap21 also sets the zigbee flag.
 * Equality and hashing rest on uid alone, so collections treat two entries with the same uid as
 * one device. deepCopy clones through Java serialization, which drops the transient snapshot.
 */
package com.sylato.calvanix.bean;

import android.graphics.Bitmap;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 设备信息类
 */
public class DeviceInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int devIndex;
    public boolean hidden;
    /**
     * 由 ipAddr 拼出的点分十进制 IP 字符串
     */
    public String ipAddress;
    public boolean impactSupport;
    public int capacity;

    /**
     * 能力位标志，cap 后的数字为能力值中的位序号
     */
    int cap31;
    int displayMode;
    /**
     * Each of the three status flags holds 0 or 1 when written by setStatusFlags, which takes them
     * from bits 0, 1 and 2 of one byte.
     */
    int statusFlag0;
    int statusFlag1;
    int statusFlag2;

    public int channelCount;
    public int sensorCount;
    public int alarmState;
    public int alarmLevel;
    public int alarmDelay;
    public int alarmOutputMode;
    public int recordTime;
    public int recordDuration;
    public int motionSensitivity;
    public int soundInput;
    public int irMode;
    public int brightness;
    public int contrast;
    public int videoQuality;
    public boolean pirEnabled;
    public boolean externalAlarmEnabled;
    public String wifiSsid;
    public String wifiCompanyName;

    /**
     * Each capN holds bit N of the capability value as 0 or 1, as written by setCapability; cap18
     * is the exception and holds bits 18 and 19 together as 0 to 3. Bits 13 to 15 and bit 30 have
     * no field, so those bits are dropped.
     */
    int cap0;
    int cap1;
    int cap2;
    int cap3;
    int cap4;
    int cap5;
    int cap6;
    int cap7;
    int cap8;
    int cap9;
    int cap10;
    int cap11;
    int cap16;
    int cap17;
    int cap18;
    int cap20;
    int cap21;
    int cap22;
    int cap23;
    int cap24;
    int cap12;
    int cap25;
    int cap26;
    int cap27;
    int cap28;
    int cap29;

    public int netCard;
    int workMode;
    private String label;
    private DevIpInfo devIpInfo;
    public byte[] configData;
    public String modelName;
    public String firmwareVersion;
    public String serialNumber;
    public String macAddress;
    public String hostName;
    public int errorCount;
    public String model;
    public int type;
    public boolean secure;
    public boolean checked = false;
    /**
     * -1 is the not-yet-assigned value here, as it is for selectedIndex, channel and unitId below;
     * the six-argument constructor sets channel and unitId.
     */
    public int index = -1;
    public boolean needsAuth = false;
    public boolean shown = true;
    public boolean isShare = false;
    /**
     * Eight slots, all zero until written; nothing in this class reads or writes them.
     */
    public int[] extSensorPirMap = new int[8];
    public boolean isFavor = false;
    public boolean isEdit = false;
    /**
     * Starts at 144 and is replaced by setSettingKey or by setDeviceBasicInfo.
     */
    private int settingKey = 144;
    public int groupIndex = 0;
    public int sortOrder = 0;
    public int colorIndex = 0;
    public int selectedIndex = -1;
    public int channel = -1;
    public int unitId = -1;
    public boolean updated = false;
    public boolean notSupportShare = false;
    public int accountId = 0;
    public int shareLevel = 0;
    /**
     * 设备UID
     */
    public String devUid = null;
    /**
     * Defaults to true and changes only inside setCap21, which sets it to whether the bit-21 value
     * is exactly 1; isZigbeeMode returns it.
     */
    private boolean zigbeeMode = true;
    /**
     * This block and the basic-info strings stay at -1 or null until setDeviceBasicInfo fills them
     * and sets configured to true, so configured tells whether these values have been received.
     */
    public int wifiP2pVersion = -1;
    public int wifiSignal = -1;
    public int wifiMode = -1;
    public int zoneType = -1;
    public int doorbellType = -1;
    public int volumeType = -1;
    public int ptzType = -1;
    public int playbackSupport = -1;
    public int addSupport = -1;
    public int batterySupport = -1;
    public int passwordSupport = -1;
    public int turnLightSupport = -1;
    public int layoutSupport = -1;
    public int extendedSupport = -1;
    public int versionSupport = -1;
    public int lanPort = -1;
    public int mainVersion = -1;
    public int secondaryVersion = -1;
    public int p2pServerIp = -1;
    public int lanMask = -1;
    public int ptzSpeed = -1;
    public int baudRate = -1;
    public int streamNumber = -1;
    public boolean configured = false;
    /**
     * Starts at -1; the two-argument setCapability stores its regCap argument here.
     */
    int lastStatus = -1;
    /**
     * Stays 0 until setP2pVersion runs, and after that holds the unsigned byte value 0 to 255.
     */
    private int p2pVersion = 0;
    public boolean reachable = false;
    public boolean enrolled = false;
    int retryCount = -1;

    public String uid;
    public String name;
    public String userName;
    public String password;
    public String groupId;
    public long id;
    public int deviceType;
    public int status;
    public boolean active;
    public boolean remote;
    public boolean tagSerial;
    /**
     * 摄像机的缩略图在本地的路径
     */
    public String thumbnailPath;
    /**
     * 摄像机的快照
     */
    public transient Bitmap snapshot;
    public String serial;
    public boolean visible;
    public boolean accessible;
    public boolean readOnly;
    public String dToken;
    public String secret;
    /**
     * Holds the same array that was passed to the byte-array constructor, not a copy, so later
     * writes into that buffer show up here.
     */
    public byte[] rawData;
    /**
     * Raw capability integer from a search reply; storing it does not fill the capN fields.
     */
    public int capability;
    /**
     * 设备的IP地址（整数形式）
     */
    public int ipAddr;
    /**
     * Set by the byte-array constructor to a value from 0 to 65535.
     */
    public int port;
    public int devId;

    public DeviceInfo() {
    }

    /** 1 marks the first camera of a list answered again. */
    public int backid;

    /**
     * Stores only the identity, credentials, channel and unit; every other field keeps its
     * declared default, and channel and unitId here replace their -1 values.
     */
    public DeviceInfo(int unitId, String uid, String name, String userName, String password, int channel) {
        super();
        this.uid = uid;
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.channel = channel;
        this.unitId = unitId;
    }

    /**
     * groupId starts as "0" and active as true, and needsAuth is false.
     */
    public DeviceInfo(long id, String name, String uid, String userName, String password, int deviceType, int status, boolean remote, boolean tagSerial) {
        super();
        this.groupId = "0";
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        this.deviceType = deviceType;
        this.status = status;
        this.needsAuth = false;
        this.active = true;
        this.remote = remote;
        this.tagSerial = tagSerial;
    }

    /**
     * groupId is left null here, unlike the nine-argument form above, which sets it to "0".
     */
    public DeviceInfo(long id, String name, String uid, String userName, String password, int deviceType, int status, boolean remote, boolean tagSerial, String dToken) {
        super();
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        this.deviceType = deviceType;
        this.status = status;
        this.needsAuth = false;
        this.active = true;
        this.remote = remote;
        this.tagSerial = tagSerial;
    }

    /**
     * remote, tagSerial, visible and accessible keep their false defaults; snapshot is kept as
     * given but is lost on serialization because the field is transient.
     */
    public DeviceInfo(long id, String groupId, String name, String uid, String userName, String password, String thumbnailPath, int deviceType, int status, Bitmap snapshot) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        this.thumbnailPath = thumbnailPath;
        this.deviceType = deviceType;
        this.status = status;
        this.snapshot = snapshot;
        this.needsAuth = false;
        this.active = true;
    }

    /**
     * Adds serial, dToken, secret and the access flags to the picture fields, and forces active to
     * true.
     */
    public DeviceInfo(long id, String name, String uid, String serial, String userName, String password, String thumbnailPath, int deviceType, int status, Bitmap snapshot,
            boolean accessible, boolean visible, boolean remote, boolean tagSerial, boolean readOnly, String dToken, String secret) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.uid = uid;
        this.serial = serial;
        this.userName = userName;
        this.password = password;
        this.thumbnailPath = thumbnailPath;
        this.deviceType = deviceType;
        this.status = status;
        this.snapshot = snapshot;
        this.needsAuth = false;
        this.active = true;
        this.visible = visible;
        this.accessible = accessible;
        this.remote = remote;
        this.tagSerial = tagSerial;
        this.readOnly = readOnly;
        this.dToken = dToken;
        this.secret = secret;
    }

    /**
     * active is not assigned here and keeps its false default, unlike the other constructors
     * taking a long id.
     */
    public DeviceInfo(long id, String groupId, String name, String uid, String serial, String userName, String password, int status, boolean accessible, boolean visible,
            boolean remote, boolean tagSerial, boolean readOnly, String dToken, String secret) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.uid = uid;
        this.serial = serial;
        this.userName = userName;
        this.password = password;
        this.status = status;
        this.needsAuth = false;
        this.visible = visible;
        this.accessible = accessible;
        this.remote = remote;
        this.tagSerial = tagSerial;
        this.readOnly = readOnly;
        this.dToken = dToken;
        this.secret = secret;
    }

    /**
     * Sets both userName and password to admin and marks the entry writable; needsAuth is taken
     * from the caller.
     */
    public DeviceInfo(String uid, String name, String serial, String dToken, String secret, boolean needsAuth) {
        super();
        this.uid = uid;
        this.serial = serial;
        this.name = name;
        this.dToken = dToken;
        this.secret = secret;
        this.readOnly = false;
        this.needsAuth = needsAuth;
        this.userName = "admin";
        this.password = "admin";
    }

    /**
     * Defaults the credentials to admin/admin, status to 0 and tagSerial to false; needsAuth ends
     * up as the caller's value.
     */
    public DeviceInfo(String uid, String name, String serial, boolean accessible, boolean visible, boolean remote, boolean needsAuth) {
        super();
        this.uid = uid;
        this.name = name;
        this.serial = serial;
        this.userName = "admin";
        this.password = "admin";
        this.status = 0;
        this.needsAuth = false;
        this.visible = visible;
        this.accessible = accessible;
        this.remote = remote;
        this.needsAuth = needsAuth;
        this.tagSerial = false;
    }

    /**
     * 从局域网搜索应答数据中解析设备信息
     */
    public DeviceInfo(byte[] buf, int id) {
        // buf must hold at least 118 bytes: uid in bytes 0 to 31, the capability block in 32 to
        // 107, the IP in 108 to 111, the device id in 112 to 115 and the port in 116 and 117. A
        // shorter array makes System.arraycopy throw ArrayIndexOutOfBoundsException.
        rawData = buf;
        byte[] by_cap = new byte[76];
        byte[] by_uid = new byte[32];
        byte[] by_ip = new byte[4];
        byte[] by_devId = new byte[4];
        byte[] by_port = new byte[2];
        System.arraycopy(buf, 0, by_uid, 0, 32);
        System.arraycopy(buf, 32, by_cap, 0, 76);
        System.arraycopy(buf, 108, by_ip, 0, 4);
        System.arraycopy(buf, 112, by_devId, 0, 4);
        System.arraycopy(buf, 116, by_port, 0, 2);

        // The id argument is only logged and is never stored.
        LogHelper.i("test", ">>>>>>>>>>>>>>>>>:" + StringUtils.getHex(by_port, 2) + ";devID===" + id);

        // capability is kept raw and not split here, so the cap getters still return 0 until
        // setCapability runs. The uid bytes go to devUid, not to uid, which equals and hashCode
        // use.
        capability = Packet.byteArrayToInt_Little(by_cap);
        devUid = StringUtils.getStringFromByte(by_uid);
        ipAddr = Packet.byteArrayToInt_Little(by_ip);
        // The two port bytes decode to a signed short; masking with 0xFFFF lifts it into 0 to
        // 65535, so a short of -1 becomes port 65535.
        port = (Packet.byteArrayToShort_Little(by_port, 0)) & 0xFFFF;
        devId = Packet.byteArrayToInt_Little(by_devId);

        LogHelper.i("test", "capability---" + capability + ";DevUid---" + devUid + ";IPaddr--" + getIpAddress() + ";port:" + port + ";DevId:" + devId);
    }

    /**
     * Returns 0 to 3, because setCapability keeps bits 18 and 19 together here.
     */
    public int getCap18() {
        return cap18;
    }

    public void setCap20(int cap20) {
        this.cap20 = cap20;
    }

    public int getCap20() {
        return cap20;
    }

    /**
     * Besides storing the value, recomputes zigbeeMode: true only for exactly 1, so 0 or any other
     * value turns Zigbee mode off.
     */
    public void setCap21(int cap21) {
        this.cap21 = cap21;
        LogHelper.d("网关属性： this.fgSupportZibeeMode:" + this.cap21 + "      UID:" + uid);
        this.zigbeeMode = (cap21 == 1);
    }

    public int getCap21() {
        return cap21;
    }

    public void setCap22(int cap22) {
        this.cap22 = cap22;
    }

    public int getCap22() {
        return cap22;
    }

    public void setCap31(int cap31) {
        this.cap31 = cap31;
    }

    public int getCap31() {
        return cap31;
    }

    public void setCap23(int cap23) {
        this.cap23 = cap23;
    }

    public int getCap23() {
        return cap23;
    }

    public void setCap24(int cap24) {
        this.cap24 = cap24;
    }

    public int getCap24() {
        return cap24;
    }

    /**
     * 按位解析设备能力值
     */
    public void setCapability(int value) {
        // Example: 0x00240003 gives cap0 = 1, cap1 = 1, cap18 = (0x240003 >> 18) & 3 = 9 & 3 = 1,
        // and cap21 = 1, which makes zigbeeMode true; every other cap is 0. This form reads bit 31
        // into cap31 but leaves cap12 and lastStatus untouched, while the two-argument form sets
        // cap12 and lastStatus and leaves cap31 alone.
        setCap0(value & 0x1);
        setCap1((value >> 1) & 0x1);
        setCap2((value >> 2) & 0x1);
        setCap3((value >> 3) & 0x1);
        setCap4((value >> 4) & 0x1);
        setCap5((value >> 5) & 0x1);
        setCap6((value >> 6) & 0x1);
        setCap7((value >> 7) & 0x1);
        setCap8((value >> 8) & 0x1);
        setCap9((value >> 9) & 0x1);
        setCap10((value >> 10) & 0x1);
        setCap11((value >> 11) & 0x1);
        setCap16((value >> 16) & 0x1);
        setCap17((value >> 17) & 0x1);
        setCap18((value >> 18) & 0x3);
        setCap20((value >> 20) & 0x1);
        setCap21((value >> 21) & 0x1);
        setCap22((value >> 22) & 0x1);
        setCap23((value >> 23) & 0x1);
        setCap24((value >> 24) & 0x1);
        setCap25((value >> 25) & 0x1);
        setCap26((value >> 26) & 0x1);
        setCap27((value >> 27) & 0x1);
        setCap28((value >> 28) & 0x1);
        setCap29((value >> 29) & 0x1);
        // For a negative value the shift fills with ones, but the mask keeps only the lowest bit,
        // so cap31 is 0 or 1.
        setCap31((value >> 31) & 0x1);
    }

    /**
     * Writes the same cap11 field as setCap11, and getCap11Flag and getCap11 both read that field.
     */
    public void setCap11Flag(int cap11) {
        this.cap11 = cap11;
    }

    /**
     * 是否是zigbee模式
     * @return 返回true 表示Zigbee模式
     */
    public boolean isZigbeeMode() {
        // Logs cap21 but returns the cached flag, which reflects the last setCap21 call and is
        // true if setCap21 was never called.
        LogHelper.d("网关属性： this.fgSupportZibeeMode:" + cap21 + "      UID:" + uid);
        return zigbeeMode;
    }

    /**
     * 通过序列化得到对象的深拷贝，失败时返回 null
     */
    public Object deepCopy() {
        // Writes the whole object graph to a byte buffer and reads it back, giving a new
        // DeviceInfo with its own arrays and strings; snapshot comes back null because it is
        // transient. Any failure, such as a field value that isn't Serializable, is caught and
        // null is returned, so callers must cast the result and check it for null.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            new ObjectOutputStream(baos).writeObject(this);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            return new ObjectInputStream(bais).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public Bitmap getSnapshot() {
        return this.snapshot;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getCap11Flag() {
        return cap11;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public int getP2pVersion() {
        return this.p2pVersion;
    }

    public String getLabel() {
        return this.label;
    }

    public DevIpInfo getDevIpInfo() {
        return this.devIpInfo;
    }

    public int getWorkMode() {
        return workMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSettingKey() {
        return this.settingKey;
    }

    /**
     * 按位解析状态标志字节
     */
    public void setStatusFlags(byte flags) {
        // >> binds tighter than &, so each term is (flags >> n) & 1. For example, flags 0x05 gives
        // flag0 = 1, flag1 = 0 and flag2 = 1. A negative byte is sign-extended first, but masking
        // with 1 still picks the right bit.
        setStatusFlag0(flags & 1);
        setStatusFlag1(flags >> 1 & 1);
        setStatusFlag2(flags >> 2 & 1);
    }

    public void setSettingKey(int settingKey) {
        this.settingKey = settingKey;
    }

    /**
     * 按位解析设备能力值，regCap 为附加能力值
     */
    public void setCapability(int totalCap, int regCap) {
        // Uses the same bit layout as the one-argument form, with three differences: bit 11 goes
        // through setCap11Flag into the same field, bit 12 is read into cap12, and bit 31 is
        // ignored. regCap is not decoded at all and is stored as lastStatus.
        setCap0(totalCap & 0x1);
        setCap1((totalCap >> 1) & 0x1);
        setCap2((totalCap >> 2) & 0x1);
        setCap3((totalCap >> 3) & 0x1);
        setCap4((totalCap >> 4) & 0x1);
        setCap5((totalCap >> 5) & 0x1);
        setCap6((totalCap >> 6) & 0x1);
        setCap7((totalCap >> 7) & 0x1);
        setCap8((totalCap >> 8) & 0x1);
        setCap9((totalCap >> 9) & 0x1);
        setCap10((totalCap >> 10) & 0x1);
        setCap11Flag((totalCap >> 11) & 0x1);
        setCap12((totalCap >> 12) & 0x1);
        setCap16((totalCap >> 16) & 0x1);
        setCap17((totalCap >> 17) & 0x1);
        setCap18((totalCap >> 18) & 0x3);
        setCap20((totalCap >> 20) & 0x1);
        setCap21((totalCap >> 21) & 0x1);
        setCap22((totalCap >> 22) & 0x1);
        setCap23((totalCap >> 23) & 0x1);
        setCap24((totalCap >> 24) & 0x1);
        setCap25((totalCap >> 25) & 0x1);
        setCap26((totalCap >> 26) & 0x1);
        setCap27((totalCap >> 27) & 0x1);
        setCap28((totalCap >> 28) & 0x1);
        setCap29((totalCap >> 29) & 0x1);
        setLastStatus(regCap);
    }

    public void setSnapshot(Bitmap snapshot) {
        LogHelper.d("", uid + "    setSnapshot:" + snapshot);
        this.snapshot = snapshot;
    }

    public void setDevIpInfo(DevIpInfo devIpInfo) {
        this.devIpInfo = devIpInfo;
    }

    /**
     * Copies the identity, group, credential and access fields from device and keeps every other
     * field of this object, including capabilities, settings and snapshot. device must not be
     * null.
     */
    public void update(DeviceInfo device) {
        this.id = device.id;
        this.groupId = device.groupId;
        this.name = device.name;
        this.uid = device.uid;
        this.serial = device.serial;
        this.userName = device.userName;
        this.password = device.password;
        this.status = device.status;
        this.visible = device.visible;
        this.accessible = device.accessible;
        this.remote = device.remote;
        this.tagSerial = device.tagSerial;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stores each argument in the matching field, except reserved, which is dropped. settingKey
     * replaces its default, and configured becomes true to mark that basic info has arrived.
     */
    public void setDeviceBasicInfo(String wifiSsid, String wifiCompanyName, int wifiP2pVersion, int wifiSignal, int wifiMode,
            int zoneType, int doorbellType, int volumeType, int ptzType, int playbackSupport, int addSupport,
            int batterySupport, int settingKey, int passwordSupport, int turnLightSupport, int layoutSupport,
            int extendedSupport, int versionSupport, int lanPort, int mainVersion, int secondaryVersion,
            int p2pServerIp, int lanMask, int ptzSpeed, int baudRate, int streamNumber, int reserved,
            byte[] configData, String modelName, String firmwareVersion, String serialNumber, String macAddress,
            String hostName, int displayMode, int netCard) {
        this.wifiSsid = wifiSsid;
        this.wifiCompanyName = wifiCompanyName;
        this.wifiP2pVersion = wifiP2pVersion;
        this.wifiSignal = wifiSignal;
        this.wifiMode = wifiMode;
        this.zoneType = zoneType;
        this.doorbellType = doorbellType;
        this.volumeType = volumeType;
        this.ptzType = ptzType;
        this.playbackSupport = playbackSupport;
        this.addSupport = addSupport;
        this.batterySupport = batterySupport;
        this.settingKey = settingKey;
        this.passwordSupport = passwordSupport;
        this.turnLightSupport = turnLightSupport;
        this.layoutSupport = layoutSupport;
        this.extendedSupport = extendedSupport;
        this.versionSupport = versionSupport;
        this.lanPort = lanPort;
        this.mainVersion = mainVersion;
        this.secondaryVersion = secondaryVersion;
        this.p2pServerIp = p2pServerIp;
        this.lanMask = lanMask;
        this.ptzSpeed = ptzSpeed;
        this.baudRate = baudRate;
        this.streamNumber = streamNumber;
        this.configData = configData;
        this.modelName = modelName;
        this.firmwareVersion = firmwareVersion;
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
        this.hostName = hostName;
        this.configured = true;
        this.displayMode = displayMode;
        this.netCard = netCard;
    }

    /**
     * Keeps only the alarm, record, motion, sound, IR, picture quality, channel and sensor values.
     * The names, version strings, data array and the remaining ints are not stored.
     */
    public void setDevice420Info(String deviceName, String serialNo, String modelText, int capacityValue, int streamCount,
            int alarmLevel, int alarmOutputMode, int alarmTiming, int alarmDuration, int alarmDelay, int recordTime,
            int soundInput, int recordDuration, int motionSensitivity, int soundCapability, int pirState,
            int channelCount, int contrast, int brightness, int microphoneState, int speakerState, int ircutControl,
            int displayType, int reservedValue, int irMode, int externalAlarmState, int videoQuality, int sensorCount,
            int reserved, byte[] data, String hardwareVersion, String softwareVersion, String firmwareText,
            String macText, String hostText) {
        this.videoQuality = videoQuality;
        this.channelCount = channelCount;
        this.sensorCount = sensorCount;
        // Only exactly 1 counts as enabled, so 0, 2 or any other value gives false; pirState is
        // handled the same way.
        this.externalAlarmEnabled = externalAlarmState == 1;
        this.pirEnabled = pirState == 1;
        this.alarmLevel = alarmLevel;
        this.alarmDelay = alarmDelay;
        this.alarmOutputMode = alarmOutputMode;
        this.recordTime = recordTime;
        this.recordDuration = recordDuration;
        this.motionSensitivity = motionSensitivity;
        this.soundInput = soundInput;
        this.irMode = irMode;
        // Values outside 0 to 255 fall back to 155, so a brightness of 300 or -1 is stored as 155,
        // while 0 and 255 are kept. Contrast below follows the same rule.
        if (brightness <= 255 && brightness >= 0) {
            this.brightness = brightness;
        } else {
            this.brightness = 155;
        }
        if (contrast <= 255 && contrast >= 0) {
            this.contrast = contrast;
        } else {
            this.contrast = 155;
        }
        this.deviceType = this.recordDuration;
    }

    public String getIpAddress() {
        ipAddress = "" + ((ipAddr >> 24) & 0xFF) + "." + ((ipAddr >> 16) & 0xFF) + "." + ((ipAddr >> 8) & 0xFF) + "." + ((ipAddr & 0xFF));

        return ipAddress;
    }

    public void setP2pVersion(byte version) {
        LogHelper.d("", uid + "    bP2pVersion:" + version);
        // Masks the signed byte into 0 to 255, so (byte) 0x81, which is -127, is stored as 129.
        this.p2pVersion = version & 0xff;
    }

    public void setCap12(int cap12) {
        this.cap12 = cap12;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCap12() {
        return cap12;
    }

    public void setStatusFlag0(int statusFlag0) {
        this.statusFlag0 = statusFlag0;
    }

    public int getStatusFlag0() {
        return statusFlag0;
    }

    public void setStatusFlag2(int statusFlag2) {
        this.statusFlag2 = statusFlag2;
    }

    public int getStatusFlag2() {
        return statusFlag2;
    }

    public void setStatusFlag1(int statusFlag1) {
        this.statusFlag1 = statusFlag1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) o;
        if (uid == null) {
            if (other.uid != null) {
                return false;
            }
        } else if (!uid.equals(other.uid)) {
            return false;
        }
        return true;
    }

    public int getStatusFlag1() {
        return statusFlag1;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setCap29(int cap29) {
        this.cap29 = cap29;
    }

    public int getCap29() {
        return cap29;
    }

    public void setCap25(int cap25) {
        this.cap25 = cap25;
    }

    @Override
    public int hashCode() {
        // Built from uid alone to stay consistent with equals; a null uid hashes to 31.
        return 31 + (uid == null ? 0 : uid.hashCode());
    }

    public int getCap25() {
        return cap25;
    }

    public void setCap26(int cap26) {
        this.cap26 = cap26;
    }

    public int getCap26() {
        return cap26;
    }

    public void setCap27(int cap27) {
        this.cap27 = cap27;
    }

    public int getCap27() {
        return cap27;
    }

    public void setCap28(int cap28) {
        this.cap28 = cap28;
    }

    public int getCap28() {
        return cap28;
    }

    public void setCap0(int cap0) {
        this.cap0 = cap0;
    }

    public int getCap0() {
        return cap0;
    }

    public void setCap1(int cap1) {
        this.cap1 = cap1;
    }

    public int getCap1() {
        return cap1;
    }

    public void setCap2(int cap2) {
        this.cap2 = cap2;
    }

    public int getCap2() {
        return cap2;
    }

    public void setCap3(int cap3) {
        this.cap3 = cap3;
    }

    public int getCap3() {
        return cap3;
    }

    public void setCap4(int cap4) {
        this.cap4 = cap4;
    }

    public int getCap4() {
        return cap4;
    }

    public void setCap5(int cap5) {
        this.cap5 = cap5;
    }

    public int getCap5() {
        return cap5;
    }

    public void setCap6(int cap6) {
        this.cap6 = cap6;
    }

    public int getCap6() {
        return cap6;
    }

    public void setCap7(int cap7) {
        this.cap7 = cap7;
    }

    public int getCap7() {
        return cap7;
    }

    public void setCap8(int cap8) {
        this.cap8 = cap8;
    }

    public int getCap8() {
        return cap8;
    }

    public void setCap9(int cap9) {
        this.cap9 = cap9;
    }

    public int getCap9() {
        return cap9;
    }

    public void setCap10(int cap10) {
        this.cap10 = cap10;
    }

    public int getCap10() {
        return cap10;
    }

    public void setCap11(int cap11) {
        this.cap11 = cap11;
    }

    public int getCap11() {
        return cap11;
    }

    public void setCap16(int cap16) {
        this.cap16 = cap16;
    }

    public int getCap16() {
        return cap16;
    }

    public void setCap17(int cap17) {
        this.cap17 = cap17;
    }

    public int getCap17() {
        return cap17;
    }

    public void setCap18(int cap18) {
        this.cap18 = cap18;
    }
}
