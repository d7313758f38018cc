/*
 * Pairs the Keeper live-view screen's callbacks for password, upload and connection-state results
 * with an empty presenter base bound to that view.
 */
package com.cyterel.smarthomemvp.task.keeper.realplay

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class KeeperRealPlayContract {
     interface View : IView {
         fun changePasswordSuccess()
         fun changePasswordFail()
         fun uploadCameraFail()
         fun cameraState(code: Int)
     }

    abstract class Presenter : BasePresenter<View>(){

    }
}
