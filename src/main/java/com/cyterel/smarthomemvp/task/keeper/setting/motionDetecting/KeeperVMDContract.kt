/*
 * Defines the motion detection view, which receives request results and state changes, and its
 * presenter base.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object KeeperVMDContract {

    interface View: IView {
        fun operationFeedback(success: Boolean)
        fun stateChange(state:Int,level:Int)
    }

    abstract class Presenter: BasePresenter<View>() {

    }
}
