/*
 * Defines the contract between the brand-choosing screen and its presenter. The view shows or
 * hides a loading dialog, displays a brand list and shows toast text.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity.BrandBean

object ChoseBrandContract {

    interface View : IView {

        fun showLoadingDialog()

        fun hideLoadingDialog()

        fun updateBrandList(brandGroupList: List<BrandBean>)

        fun showToast(text: String)
    }

    abstract class Presenter : BasePresenter<ChoseBrandContract.View>() {

    }
}
