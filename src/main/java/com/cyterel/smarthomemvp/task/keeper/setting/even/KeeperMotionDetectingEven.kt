/*
 * Carries support flag, state and level; KeeperVMDPresenter passes state and level to its view.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

class KeeperMotionDetectingEven(val isSupport:Boolean,val state:Int,val level:Int)
