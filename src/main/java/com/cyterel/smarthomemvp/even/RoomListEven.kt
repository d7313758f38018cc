package com.cyterel.smarthomemvp.even

/**
 * <刷新房间列表>
 *
 */
class RoomListEven // 刷新房间列表
