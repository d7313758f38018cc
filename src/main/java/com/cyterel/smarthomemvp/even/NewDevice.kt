package com.cyterel.smarthomemvp.even

/**
 * <网关发现新设备监听>
 * data is the raw JSON object of the new device group (mac, type, num, pic), parsed by the view.
 */
class NewDevice(val data: String)
