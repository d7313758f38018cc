package com.cyterel.smarthomemvp.even

/**
 * <刷新智能宝设备列表>
 *
 */
class DeviceListEven // 刷新智能宝设备列表
