/*
 * Passes screen requests to the KeeperCameraManager singleton and routes the replies back to the
 * attached view. Mode changes and formatting answer through callbacks given to the manager. SD
 * card size, recording mode and schedule replies arrive as bus events handled on the main thread.
 * Any reply is dropped when view is null.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.record

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperRecordModeEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperRecordTimeEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperSDCardInfoEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.callback.KeeperOperationCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeeperRecordSettingPresenter : KeeperRecordSettingContract.Presenter() {
    fun getRecordTime(uid: String, model: Int) {
        KeeperCameraManager.getInstance().getRecordTime(uid, model)
    }

    fun getRecordInfo(uid: String) {
        KeeperCameraManager.getInstance().getDeviceInfo(uid)
    }

    /**
     * @param type 1：全天录像，2：报警录像 0：取消录像,
     */
    fun setRecordType(uid: String, type: Int, recordTime: ByteArray) {
        // The schedule bytes are sent along with the new type, and the result goes to
        // operationFeedback.
        KeeperCameraManager.getInstance().setRecordModelInfo(uid, type, recordTime, object : KeeperOperationCallback {
            override fun operatingResult(uid: String?, success: Boolean?) {
                view?.operationFeedback(success!!)
            }
        })
    }

    fun formatSDCard(uid: String) {
        KeeperCameraManager.getInstance().formatSDCard(uid, object : KeeperOperationCallback {
            override fun operatingResult(uid: String?, success: Boolean?) {
                view?.operationFeedback(success!!)
            }
        })
    }

    /**
     * Handlers run on the main thread, so they can update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sdCardSize(even: KeeperSDCardInfoEven) {
        view?.showSDCardSize(even.availableSize, even.totalSize)
    }

    /**
     * @param state 1：全天录像，2：报警录像 0：取消录像,
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordMode(even: KeeperRecordModeEven) {
        view?.showRecordType(even.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordTime(even: KeeperRecordTimeEven) {
        // The uid and bytes are passed on as they arrive; the view decides whether to keep them.
        view?.getRecordTime(even.uid, even.recordTime, even.length)
    }
}
