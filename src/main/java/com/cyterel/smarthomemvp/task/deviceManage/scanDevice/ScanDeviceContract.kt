/*
 * Pairs the scan screen's presenter, a BasePresenter typed to View, with the callbacks that screen
 * implements for device events, new-device JSON and gateway add responses.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice

import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class ScanDeviceContract {

    abstract class Presenter : BasePresenter<View>()

    interface View : IView {
        fun deviceControl(device: Device)

        fun newDevice(data: String)

        fun gwEnableAdd(data: String)

        fun gwEnableAddReturn(data: String)
    }
}
