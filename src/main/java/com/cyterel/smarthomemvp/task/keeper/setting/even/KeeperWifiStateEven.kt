/*
 * Holds an ssid string with two integers, state and result.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperWifiStateEven(val ssid:String,val state:Int,val result:Int)
