/*
 * Relays camera ban events from the bus to the view on the main thread, dropping them while no
 * view is attached.
 */
package com.cyterel.smarthomemvp.task.banningDevice.camera

import com.cyterel.smarthomemvp.even.CameraBannedList
import com.cyterel.smarthomemvp.even.SetBlackListResultEven
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BanningCameraPresenter : BanningCameraContract.Presenter() {

    /**
     * Sticky, so registering delivers the last posted list even if it was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun newBannedList(even : CameraBannedList){
        view?.newBannedList(even.userId,even.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bannedCamera(even : SetBlackListResultEven){
        if (even.type == "camera") {
            view?.bannedCamera(even)
        }
    }

}
