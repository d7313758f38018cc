/*
 * Relays four kinds of EventBus events to the attached view. Each is handled on the main thread
 * and passes the event's payload to one view method. When no view is attached, view is null and
 * the safe calls drop the event.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice

import com.cyterel.smarthomemvp.even.DeviceStatusEven
import com.cyterel.smarthomemvp.even.GwEnableAdd
import com.cyterel.smarthomemvp.even.GwEnableAddReturn
import com.cyterel.smarthomemvp.even.NewDevice

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanDevicePresenter : ScanDeviceContract.Presenter() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSingleDeviceStatus(even:DeviceStatusEven){
        view?.deviceControl(even.device)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newDevice(even:NewDevice){
        view?.newDevice(even.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun GwEnableAdd(even:GwEnableAdd){
        view?.gwEnableAdd(even.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun GwEnableAddReturn(even:GwEnableAddReturn){
        view?.gwEnableAddReturn(even.data)
    }
}
