/*
 * Ties the device-list presenter to a view that can refresh its list when notified.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

/**
 * 类描述: MVP:Presenter和View类
 */

object ChooseDeviceFragmentContract {
    abstract class Presenter : BasePresenter<View>() {
    }

    interface View : IView {
        fun updateDeviceList()
    }
}
