package com.cyterel.smarthomemvp.task.keeper.setting.even

/**
 * KeeperVideoFlipEven.kt
 * @state 显示方式
 */
class KeeperVideoFlipEven(val state:Int)
