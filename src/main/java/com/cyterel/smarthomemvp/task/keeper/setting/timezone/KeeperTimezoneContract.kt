/*
 * Defines the view callbacks the time zone screen implements and the presenter base type bound to
 * that view.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.timezone

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object KeeperTimezoneContract {
    interface View : IView {

        fun showLoading()

        fun showSelectTimezone(timezone: Int)

        fun operationFeedback(success: Boolean)
    }

    abstract class Presenter : BasePresenter<View>()
}
