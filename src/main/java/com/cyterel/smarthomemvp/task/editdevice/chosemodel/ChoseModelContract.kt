/*
 * Pairs a view that shows loading, toasts and model lists with a presenter base class that adds
 * nothing to BasePresenter.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean

object ChoseModelContract {

    interface View: IView {
        fun showLoadingDialog()
        fun hideLoadingDialog()

        fun showToast(text: String)

        /**
         * Receives the full list together with its two parts, split by lid.
         */
        fun updateModelList(allModelList: List<ModelBean>, hxdList: List<ModelBean>, studyList: List<ModelBean>)
    }

    abstract class Presenter : BasePresenter<View>() {
    }

}
