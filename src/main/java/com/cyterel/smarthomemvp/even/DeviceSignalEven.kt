package com.cyterel.smarthomemvp.even

/**
 * <设备信号监听>
 *
 */
class DeviceSignalEven(val mac: String, val signal: String)
