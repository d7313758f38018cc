package com.cyterel.smarthomemvp.even

/**
 * <智能宝摄像头列表变化监听>
 *
 */
class CameraListUpdateEven // 刷新智能宝摄像头列表
