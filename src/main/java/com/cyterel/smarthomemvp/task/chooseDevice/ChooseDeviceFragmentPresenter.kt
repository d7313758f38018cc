/*
 * Forwards each DeviceListEven from the event bus to the attached view as a list refresh.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import com.cyterel.smarthomemvp.even.DeviceListEven

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述:选择设备Presenter
 */

class ChooseDeviceFragmentPresenter : ChooseDeviceFragmentContract.Presenter() {
    /**
     * 子线程更新设备数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun updateDeviceList(even: DeviceListEven) {
        // BACKGROUND mode means this can run off the main thread.
        view?.updateDeviceList()
    }
}
