/*
 * Carries a success flag together with an IP address string.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperIpAddressEven(val isSucceed:Boolean,val ipAddress:String)
