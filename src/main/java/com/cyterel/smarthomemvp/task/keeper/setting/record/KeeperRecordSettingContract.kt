/*
 * Pairs the screen's presenter and view. The presenter adds nothing to BasePresenter, and the view
 * lists the four callbacks the presenter calls.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.record

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object KeeperRecordSettingContract {
    abstract class Presenter : BasePresenter<View>() {

    }

    interface View : IView {
        fun showRecordType(state: Int)
        fun showSDCardSize(availableSize: Int, totalSize: Int)
        fun operationFeedback(success: Boolean)
        fun getRecordTime(uid: String?, recordTime: ByteArray?, length: Int)
    }
}
