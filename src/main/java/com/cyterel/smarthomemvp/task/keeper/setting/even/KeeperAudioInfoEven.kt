/*
 * Carries two integers, volumeValue and microValue, as one event object.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperAudioInfoEven(val volumeValue:Int,val microValue:Int)
