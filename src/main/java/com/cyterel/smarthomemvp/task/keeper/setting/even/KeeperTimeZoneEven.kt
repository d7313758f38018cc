/*
 * Holds a single integer GMTDiff as one event object.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperTimeZoneEven(val GMTDiff:Int)
