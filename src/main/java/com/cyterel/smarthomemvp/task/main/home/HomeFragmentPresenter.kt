/*
 * Turns EventBus events about devices, voice and login into calls on the home view. Every
 * subscriber runs on the main thread. The list events all end in initQuickList, which copies the
 * application's quick list and hands it over with a button refresh, while the lock list is
 * refreshed only on full list or full status events. The login message is read as a sticky event
 * and deferred through a main-looper Handler, and getImageList builds the banner picture URLs the
 * view asks for.
 */
package com.cyterel.smarthomemvp.task.main.home

import android.os.Handler
import android.os.Looper

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.even.DeviceListEven
import com.cyterel.smarthomemvp.even.DeviceStatusEven
import com.cyterel.smarthomemvp.even.HWStatusEven
import com.cyterel.smarthomemvp.even.LoginMessageEven
import com.cyterel.smarthomemvp.even.NormalStatusEven
import com.cyterel.smarthomemvp.even.QuickListEven
import com.cyterel.smarthomemvp.even.VoiceFeedback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragmentPresenter : HomeFragmentContract.Presenter() {

    /**
     * Bound to the main looper, so a post runs on the UI thread after the current message; this is
     * what lets loginMessage wait for the view.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The quick list lives in MyApplication: the socket handler fills it from the user key
     * (app_get_user_key) and rebuilds it whenever the device list is replaced. The view gets a
     * copy, so its adapter never shares the application's list.
     */
    fun initQuickList() {
        val quickList = ArrayList<Device>(MyApplication.getInstance().quickList)
        // view is null while no view is attached, and then neither update happens.
        view?.let {
            it.updateQuickList(quickList)
            it.updateQuickListButton()
        }
    }

    /**
     * Banner pictures of this customer version: pageNum pictures (at least one) named
     * "<customVer>_<adVer>_<n>.png" under HttpInterfaces.PIC_URL, n counting from 1. A new ad
     * version gives new names, so cached pictures are not shown again.
     */
    fun getImageList(customVer: String, adVer: Int, pageNum: Int): List<String> {
        // A pageNum of 0 or less still yields one picture; e.g. customVer "v2", adVer 3 and
        // pageNum 0 give the single name v2_3_1.png after PIC_URL.
        val count = if (pageNum < 1) 1 else pageNum
        val list = ArrayList<String>(count)
        for (n in 1..count) {
            list.add(HttpInterfaces.PIC_URL + customVer + "_" + adVer + "_" + n + ".png")
        }
        return list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateQuickList(even: QuickListEven) {
        initQuickList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSingleDeviceStatus(even: DeviceStatusEven) {
        view?.updateSingleDeviceStatus(even.device)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceList(even: DeviceListEven) {
        view?.updateLockList()
        initQuickList()
    }

    /**
     * A full status refresh changes the device objects in place; the lists are handed to the view
     * again so their rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNormalDeviceStatus(even: NormalStatusEven) {
        view?.updateLockList()
        initQuickList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHWDeviceStatus(even: HWStatusEven) {
        // Only the quick list is redrawn here; the lock list is left as it is.
        initQuickList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun voiceFeedback(even: VoiceFeedback) {
        view?.voiceFeedback(even.result)
    }

    /**
     * Sticky, because the login message usually arrives before the home tab exists. A sticky
     * event is delivered while the fragment registers in onCreate, before its view exists, so the
     * call is posted to run after the view is made. The ad version is not part of the login
     * message, so 0 is used.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginMessage(even: LoginMessageEven) {
        // Blanks around the number are dropped; a missing or non-numeric value becomes 0, which
        // handleCustomMessage treats as a single picture.
        val pageNum = even.homePageNum.trim().toIntOrNull() ?: 0
        mainHandler.post {
            view?.handleCustomMessage(even.verName, even.ver, pageNum, 0)
        }
    }
}
