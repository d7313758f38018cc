/*
 * Connects the timezone settings screen to the camera manager. getTimeZoneInfo only sends a
 * device-info request for the given uid and reads no reply. setTimezone passes the chosen index
 * and offset and forwards the boolean outcome to the view. Timezone readings arrive as EventBus
 * events and go to the view.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.timezone

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperTimeZoneEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.callback.KeeperOperationCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeeperTimezonePresenter : KeeperTimezoneContract.Presenter() {

    fun getTimeZoneInfo(uid: String) {
        KeeperCameraManager.getInstance().getDeviceInfo(uid)
    }

    fun setTimezone(uid: String, index: Int, hour: Int, min: Int) {

        KeeperCameraManager.getInstance().setTimeZone(uid, index, hour, min, object : KeeperOperationCallback {
            // The message text is ignored; only the result flag reaches the view, and only while a
            // view is attached.
            override fun operatingResult(message: String?, result: Boolean?) {
                view?.operationFeedback(result!!)
            }
        })
    }

    /**
     * 接收处理时区指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timezone(even: KeeperTimeZoneEven) {
        // MAIN thread mode lets the view update widgets directly, and the event is only delivered
        // while this presenter is registered with EventBus.
        view?.showSelectTimezone(even.GMTDiff)
    }

}
