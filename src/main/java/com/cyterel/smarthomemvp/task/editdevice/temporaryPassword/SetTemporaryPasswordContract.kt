/*
 * Defines the presenter and view pair for the temporary-password screen. The presenter adds
 * nothing to BasePresenter. The view exposes loading, toast and result callbacks.
 */
package com.cyterel.smarthomemvp.task.editdevice.temporaryPassword

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object SetTemporaryPasswordContract {

    abstract class Presenter : BasePresenter<View>() {

    }


    interface View : IView {

        fun showLoadingDialog()

        /**
         * The presenter calls this before it hands each reply to the view.
         */
        fun hideLoadingDialog()

        fun showToast(text: String)
        /**
         *刷新临时密码
         * @param temporaryPassword
         */
        fun updateTemporaryPassword(temporaryPassword: TemporaryPasswordBean?)
        /**
         * 关联密码返回结果
         * @param code
         */
        fun setTemporaryPasswordResult(code:String)

    }
}
