/*
 * Declares the two sides of the home tab: the presenter pushes device lists, single device
 * updates, lock refreshes, banner settings and voice replies into View, and Presenter only fixes
 * BasePresenter's view type to View.
 */
package com.cyterel.smarthomemvp.task.main.home

import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

/**
 * Contract pairing the home tab (quick controls, locks, banner, voice) with its presenter.
 */
object HomeFragmentContract {
    /**
     * HomeFragmentPresenter calls these from EventBus MAIN subscribers and from a post to a
     * main-looper Handler, so there they run on the UI thread.
     */
    interface View : IView {
        fun updateQuickList(list: List<Device>)
        fun updateSingleDeviceStatus(device: Device)
        fun updateLockList()
        fun showToast(text: String)
        fun setVoiceStatus(on: Boolean)
        /**
         * Refreshes the add/delete icons and the empty tip from the quick list's current size.
         */
        fun updateQuickListButton()
        /**
         * pageNum chooses the exhibition style: 0 one picture, 1 a banner without indicator,
         * anything else a banner with dots.
         */
        fun handleCustomMessage(customName: String, customVer: String, pageNum: Int, adVer: Int)
        fun voiceFeedback(result: String)
    }

    abstract class Presenter : BasePresenter<View>() {
    }
}
