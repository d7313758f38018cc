/*
 * Declares the callbacks the camera ban presenter forwards to its view; the presenter base adds
 * nothing to BasePresenter.
 */
package com.cyterel.smarthomemvp.task.banningDevice.camera

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.even.SetBlackListResultEven

object BanningCameraContract {

    interface View : IView {

        fun newBannedList(userId : String,data : String)

        fun bannedCamera(even: SetBlackListResultEven)



    }

    abstract class Presenter : BasePresenter<View>(){

    }

}
