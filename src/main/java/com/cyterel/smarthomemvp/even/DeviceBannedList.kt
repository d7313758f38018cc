package com.cyterel.smarthomemvp.even

/**
 * <智能宝设备封禁列表监听>
 *
 */
class DeviceBannedList(var userId: String, var data: String)
