/*
 * Defines the device-management screen's view and presenter: the view takes signal readings as
 * strings, redraws updated devices and toggles a loading state.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.device

import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class DeviceManageContract {

    interface View : IView {
        fun deviceSignal(mac: String, signal: String)
        fun updateDevice(device: Device)
        fun showLoading(isShow: Boolean)
    }

    abstract class Presenter: BasePresenter<View>()
}
