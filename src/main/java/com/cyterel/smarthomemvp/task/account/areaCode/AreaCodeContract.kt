/*
 * Pairs the area-code view callback with an abstract presenter base typed to that view.
 */
package com.cyterel.smarthomemvp.task.account.areaCode

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object AreaCodeContract {
    interface View: IView {
        fun showAreaCode(areaCodes: MutableList<AreaCode>?)
    }
    abstract class Presenter: BasePresenter<View>() {
    }
}
