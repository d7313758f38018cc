/*
 * Pairs the callbacks the change-password screen implements with an empty presenter base typed to
 * that view.
 */
package com.cyterel.smarthomemvp.task.setting.changePassword

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object ChangePasswordContract {
    //声明所有要实现的ui接口
    interface View : IView {
        fun showLoading()

        fun hideLoading()

        fun updatePasswordSuccess()

        fun updatePasswordFail(reason: String)
    }

    //声明所有Presenter接口
    abstract class Presenter : BasePresenter<View>() {
    }

}
