/*
 * Defines the contract between the password-reset screen and its presenter. View lists the
 * callbacks the presenter may call, and Presenter is an empty abstract base bound to that View
 * through BasePresenter.
 */
package com.cyterel.smarthomemvp.task.account.forgetPassword

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object ForgetPasswordContract {

    interface View : IView {
        /**
         * 给View提供显示toast的方法
         */
        fun showToast(str: String)

        fun setVerificationCode(code:String)

        fun getCodeStatus(enable:Boolean,text:String)

        fun isShowLoadingDialog(isShow:Boolean)

        fun setPasswordResult(success:Boolean,tipsId:Int?)
    }

    abstract class Presenter : BasePresenter<View>() {

    }

}
