/*
 * Connects the motion detection screen to the camera manager. setMotionEnableInfo forwards uid,
 * state and level and hands the callback's result to the view. motionDetectingState receives
 * KeeperMotionDetectingEven from EventBus on the main thread and passes its state and level to the
 * view.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperMotionDetectingEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.callback.KeeperOperationCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeeperVMDPresenter: KeeperVMDContract.Presenter() {


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun motionDetectingState(even: KeeperMotionDetectingEven) {
        getView()?.stateChange(even.state, even.level)
    }

    fun setMotionEnableInfo(uid: String, state:Int,level: Int) {
        KeeperCameraManager.getInstance().setMotionEnableInfo(uid, state, level, object : KeeperOperationCallback {
            override fun operatingResult(uid: String?, ret: Boolean?) {
                // Runs on the callback's thread; the safe call skips the view whenever getView()
                // returns null.
                getView()?.operationFeedback(ret!!)
            }
        })
    }
}
