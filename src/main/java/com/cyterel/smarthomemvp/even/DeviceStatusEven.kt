package com.cyterel.smarthomemvp.even

import com.cyterel.smarthome.device.entity.Device

/**
 * <设备状态监听>
 *
 */
class DeviceStatusEven(val device: Device)
