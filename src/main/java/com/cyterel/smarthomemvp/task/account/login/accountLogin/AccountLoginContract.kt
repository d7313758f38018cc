/*
 * Declares the account-login MVP pair: a view that receives login outcomes and toggles a loading
 * dialog, and an empty presenter base bound to that view.
 */
package com.cyterel.smarthomemvp.task.account.login.accountLogin

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object AccountLoginContract {

    interface View : IView {

        fun loginResult(success: Boolean, tipsId: Int?, unionid: String?)

        fun isShowLoadingDialog(isShow: Boolean)

    }

    abstract class Presenter : BasePresenter<AccountLoginContract.View>() {

    }

}
