/*
 * Lists the callbacks the personal-information screen implements. They cover loading state and
 * messages for the account fetch, the parsed account info, and the notices the presenter relays
 * from EventBus events. An empty presenter base is typed to that view.
 */
package com.cyterel.smarthomemvp.task.setting.personalInformation

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object PersonalInformationContract {
    //声明所有要实现的ui接口
    interface View : IView {
        fun showLoading()

        fun hideLoading()

        fun showMsg(msg: String)

        fun updateAccountInfo(accountInfoBean: AccountInfoBean)

        fun uploadIcon(fileName: String)

        fun updateNameSuccess()

        fun updateIconSuccess()
    }

    //声明所有Presenter接口
    abstract class Presenter : BasePresenter<View>() {
    }

}
