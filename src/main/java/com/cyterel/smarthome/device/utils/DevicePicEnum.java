package com.cyterel.smarthome.device.utils;

/**
 * Picture styles for a device type; the names must match type strings exactly for valueOf.
 */
public enum DevicePicEnum {
    KG_FM, //             1路开关，灰白
    KG_FS, //           1路开关，土黄砂岩
    KG_PQS,        //1路开关，磨砂黑
    KG_LIG,       // 智能灯（选项1）
    CL_HOR,     // 1路窗帘（水平）
    CL_VER,        // 1路窗帘（垂直）
    CL_TS,
    HW_KT_HAN,
    HW_KT_STA, //       空调类
    HW_KT_ZF, // 空调类（转发）
    KG_DES,  //三路开关（灰白沙发）
    KG_DRO,  //三路开关（灰白落地）
    KG_FLO,  //三路开关（砂岩地面）
    KG_SHO,  //三路开关（砂岩鞋柜）
    KG_WAL,  //三路开关（砂岩墙面）
    RGB_LIG, // RGB_LIG 智能灯
    KTG_LIG,
    WKQ_HAN,
    WKQ_STA,
    WKQ_ZF,
    HW_CFX,
    RF_CFX,
    CZ_SK,
    CZ_JSQ,  //  插座（计数器）
    HW_DSJ_STA,  //  电视机
    HW_JDH_CFX,
    HW_JHQ,  //  净化器
    HW_GH_STA,
    HW_DVD_CFX,   //  DVD
    HW_TYY_STA,
    KG_DP,    //  单泡开关
    KG_FLO_FS,  //  砂岩地面三联开关（防水）
    KG_TAB,    //  智能餐桌（单泡）
    AF_HWLB,  //  普通红外类型布防（可全屏显示）
    AF_HWDG,  //  玻璃门窗式布防（圆形特色）
    LOCK_MS,  //  锁类型
    KG_LIG_2,
    KG_DG,  //双孔三路开关（多功能扩展）
    KG_DRO_2,  //开关类型（智能灯）
    CL_ROLL_VER, //卷帘（有左右方向）
    UNKONW;

    /**
     * Any unmatched or null type gives UNKONW instead of throwing.
     */
    public static DevicePicEnum getDevicePicEnum(String type) {
        DevicePicEnum devicePicEnum;
        try {
            devicePicEnum = DevicePicEnum.valueOf(type);
        } catch (Exception e) {
            devicePicEnum = DevicePicEnum.UNKONW;
        }
        return devicePicEnum;
    }
}
