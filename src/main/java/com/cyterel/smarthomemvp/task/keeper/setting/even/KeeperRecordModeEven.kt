package com.cyterel.smarthomemvp.task.keeper.setting.even

/**
 * KeeperRecordModeEven.kt
 * @state 录像模式
 */
class KeeperRecordModeEven(val state:Int)
