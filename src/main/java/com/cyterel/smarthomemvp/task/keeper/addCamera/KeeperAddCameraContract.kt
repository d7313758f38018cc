/*
 * Defines the two sides of the add-camera screen: the activity calls Presenter operations to add a
 * camera, change its password or disconnect, and the presenter reports back through the View
 * callbacks.
 */
package com.cyterel.smarthomemvp.task.keeper.addCamera

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class KeeperAddCameraContract {

    interface View : IView {
        fun addCameraSuccess()
        /**
         * 添加摄像头失败
         * @param code com.valsadex.keepercamera.utils.ErrorCode
         */
        fun addCameraFail(code: Int)
        fun uploadCameraFail()
        fun changePasswordSuccess()
        fun setNewPasswordFail()

    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The activity passes "keeper_doorbell" or "keeper_camera" as type.
         */
        abstract fun addCamera(name: String, uid: String, password: String, type: String)
        abstract fun disConnectCamera(uid: String)
        abstract fun setNewPassword(name: String, id: String, password: String, newPassword: String, type: Int)
        abstract fun changePassword(sysId: String, cameraId: String, password: String, newPassword: String)
    }

}
