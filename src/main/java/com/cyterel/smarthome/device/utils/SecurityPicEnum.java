/*
 * Security device type codes with a lenient lookup. getDevicePicEnum returns the constant whose
 * name exactly matches the string, and UNKONW for anything else, including null. DeviceOperations
 * tests AF_YK's name as a substring, so types such as AF_YK_BF also count as that kind.
 */
package com.cyterel.smarthome.device.utils;

public enum SecurityPicEnum {
    AF_MC,
    AQ_FJ,
    AF_HWML,
    AF_WDCGQ,                // 温度采集器
    AQ_MQXL,                 // 煤气泄露
    AQ_YWGY,
    AQ_JJQJ,                 // 紧急求救
    AF_RTGY,
    AF_HWDG,                 // 玻璃门窗式布防（圆形特色）
    AF_HWGJ,
    AF_HWLB,                 // 普通红外类型布防（可全屏显示）
    AF_JSGYQ,
    AF_ZDGYQ,
    AF_YK,                 //  遥控
    AF_YK_BF,               // 遥控布防
    AF_YK_CF,    			 // 遥控撤防
    AF_YK_JJ,                // 遥控紧急求救
    AF_YK_ZX,                 // 遥控呼叫中心
    AF_SJ,
    AQ_YYHT,
    UNKONW;

    public static SecurityPicEnum getDevicePicEnum(String type) {
        SecurityPicEnum securityPicEnum;
        try {
            securityPicEnum = SecurityPicEnum.valueOf(type);
        } catch (Exception e) {
            securityPicEnum = SecurityPicEnum.UNKONW;
        }
        return securityPicEnum;
    }
}
