package com.cyterel.smarthomemvp.even

/**
 * <设备电量变化监听>
 * Carries only the mac; the new power value is read from MyApplication's devicePowerMap.
 */
class DevicePowerChangeEven(val mac: String)
