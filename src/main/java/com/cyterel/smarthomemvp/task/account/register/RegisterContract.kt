/*
 * Defines how the register screen and its presenter talk to each other: the View callbacks the
 * presenter uses to report code countdowns, results, navigation and loading state, and a Presenter
 * base class typed to that View.
 */
package com.cyterel.smarthomemvp.task.account.register

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object RegisterContract {

    interface View : IView {

        fun getCodeStatus(enable : Boolean, text : String)

        fun registerFalse(string: String)

        fun registerFalse(tipsId: Int?)

        fun jumpToScan()

        fun jumpToMain()

        fun setVerificationCode(code : String)

        fun showToast(str: String)

        fun updSuccess()

        fun isShowLoadingDialog(isShow: Boolean)

    }

    abstract class Presenter : BasePresenter<View>() {

    }

}
