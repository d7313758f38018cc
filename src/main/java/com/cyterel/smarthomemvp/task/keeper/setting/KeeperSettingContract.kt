/*
 * Defines the settings screen contract for a Keeper camera. The view shows motion detection,
 * timezone, flip, audio, recording mode, SD card and connection state, and reports delete or
 * rename results.
 */
package com.cyterel.smarthomemvp.task.keeper.setting

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class KeeperSettingContract {
    interface View : IView {
        fun motionDetectingState(isSupport: Boolean, state: Int, level: Int)
        fun showSelectTimezone(GMTDiff: Int)
        fun videoFlip(state: Int)
        fun audioInfo(volumeValue: Int, microValue: Int)
        fun showRecordType(state: Int)
        fun showSDCardSize(availableSize: Int, totalSize: Int)
        fun cameraState(code: Int)
        fun deleteCameraSuccess()
        fun updateCameraFail()
        fun updateCameraNameSuccess(name: String)
    }

    abstract class Presenter : BasePresenter<View>()
}
