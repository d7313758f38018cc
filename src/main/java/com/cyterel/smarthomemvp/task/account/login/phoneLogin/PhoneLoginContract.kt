/*
 * Declares the phone-login MVP pair: a view the presenter drives for the loading dialog, tips,
 * verification code and its button state, register navigation and the login outcome, plus an empty
 * presenter base typed to that view.
 */
package com.cyterel.smarthomemvp.task.account.login.phoneLogin

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object PhoneLoginContract {

    interface View : IView {

        fun isShowLoadingDialog(isShow: Boolean)

        fun showToast(str: String)

        fun jumpToRegister()

        fun setVerificationCode(code: String)

        fun getCodeStatus(enable: Boolean, text: String)

        fun loginResult(success: Boolean, tipsId: Int?, unionid: String?)

    }

    abstract class Presenter : BasePresenter<View>()


}
