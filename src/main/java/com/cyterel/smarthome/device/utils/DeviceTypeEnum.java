/*
 * Device type codes with a lenient lookup. getDeviceTypeEnum returns the constant whose name
 * exactly matches the string, case included. Any other string, including null, makes valueOf
 * throw; the exception is caught and UNKONW is returned. DeviceOperations compares device types
 * against several of these names through toString.
 */
package com.cyterel.smarthome.device.utils;

public enum DeviceTypeEnum {
    KG,     //开关
    CZ,     //插座
    WKQ,
    HW_KT,       //空调
    HW_ZYKT,
    HW_DSJ,         //电视机
    HW_JDH,         //机顶盒
    HW_JHQ,         //净化器
    HW_BJYY,         //背景音乐
    HW_GH,
    HW_DVD,
    HW_TYY,
    HW_ZDY,
    CL,
    BYCL,
    KTCL,
    KTG,
    RGB,        //可调光智能灯（RGB）

    LOCK,       // 普通锁
    LOCK_HOME,  // 入户锁
    LOCK_HOTEL, // 酒店门锁
    ZT_MC,
    MUSIC, //音乐盒
    ROBOT,
    CGW,

    CJQ_WD, // 温度采集器
    CJQ_SD, // 湿度采集器
    CJQ_NH,
    CJQ_GL,
    CJQ_YLCGQ,
    ZT_RTGY,

    USER_FAU1,
    FAU, // 新风
    RFH,
    ZNKK,
    LDKG,
    DISCONNECTALL,
    XF,
    FLOOR_HEATING,
    FRESH_AIR,
    UNKONW;


    public static DeviceTypeEnum getDeviceTypeEnum(String type) {
        DeviceTypeEnum deviceTypeEnum;
        try {
            deviceTypeEnum = DeviceTypeEnum.valueOf(type);

        } catch (Exception e) {
            deviceTypeEnum = DeviceTypeEnum.UNKONW;
        }
        return deviceTypeEnum;
    }

}
