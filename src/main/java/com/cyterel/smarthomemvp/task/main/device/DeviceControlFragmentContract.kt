/*
 * Defines the device control screen's MVP contract: a view that takes grouped device lists,
 * single-device status updates and refresh calls, and a presenter typed to that view.
 */
package com.cyterel.smarthomemvp.task.main.device

import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

object DeviceControlFragmentContract {
    interface View : IView {
        fun updateList(list: List<DeviceControlGroup>)
        fun updateRoomList()
        fun updateSingleDeviceStatus(device: Device)

        fun updateDeviceList()
    }

    abstract class Presenter : BasePresenter<View>() {
    }
}
