/*
 * Forwards play-setting writes to the KeeperCameraManager singleton and relays results to the
 * attached view. Write results arrive through callbacks and go to operationFeedback. Current
 * values arrive separately as EventBus events, which are delivered only while the presenter is
 * registered. The ?. calls skip the view when none is attached.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.play

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperAudioInfoEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperVideoFlipEven
import com.valsadex.keepercamera.KeeperCameraManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @function:播放设置
 */
class KeeperPlayInfoPresenter : KeeperPlayInfoContract.Presenter() {
    /**
     * Only requests the info. Its results come back through the event handlers below, not from
     * this call.
     */
    fun getPlayInfo(uid: String) {
        KeeperCameraManager.getInstance().getDeviceInfo(uid)
    }

    fun setFlipState(uid: String, flip: Int) {
        KeeperCameraManager.getInstance().setVideoFlipMode(uid, flip) { _, success ->
            view?.operationFeedback(success)
        }
    }

    fun setVideoVol(uid: String, videoVol: Int) {
        KeeperCameraManager.getInstance().setVolumeValue(uid, videoVol) { _, success ->
            view?.operationFeedback(success)
        }
    }

    fun setMicVol(uid: String, micVol: Int) {
        KeeperCameraManager.getInstance().setMicroValue(uid, micVol) { _, success ->
            view?.operationFeedback(success)
        }
    }

    /**
     * Runs on the main thread so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoFilp(even: KeeperVideoFlipEven) {
        view?.showFlip(even.state)
    }

    /**
     * A single event carries both volumes, so both controls refresh together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioInfo(even: KeeperAudioInfoEven) {
        view?.showVideoVol(even.volumeValue)
        view?.showMicVol(even.microValue)
    }

}
