package com.cyterel.smarthomemvp.task.keeper.setting.even

/**
 * KeeperRecordTimeEven.kt
 * @recordTime :时间戳byte[]
 * @length :时间戳byte[]的长度
 */
class KeeperRecordTimeEven(val uid:String,val recordTime: ByteArray,val length:Int)
