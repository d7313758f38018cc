package com.cyterel.smarthomemvp.even

/**
 * <智能宝摄像头封禁列表监听>
 *
 */
class CameraBannedList(var userId: String, var data: String)
