/*
 * Holds availableSize and totalSize as integers in one event object.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperSDCardInfoEven(val availableSize:Int,val totalSize:Int)
