/*
 * Declares the MVP contract for the security screen. View lists the UI updates a presenter can ask
 * for, and Presenter is a BasePresenter bound to that View.
 */
package com.cyterel.smarthomemvp.task.main.security

import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object SecurityFragmentContract {
    interface View: IView {
        fun updateSingleDeviceStatus(device: Device)
        fun updateSecurityList()
        fun updateDefendingNumber()
        fun updateCameraList()
        fun startFinishAnimate()
        fun startWaitingAnimate()
        fun notifyCameraData()
        fun showToast(string: String)
        fun showToast(int: Int)
        fun updateDevicePoser(mac: String)
    }
    /**
     * It adds nothing of its own, and concrete presenters extend it.
     */
    abstract class Presenter: BasePresenter<SecurityFragmentContract.View>() {
    }
}
