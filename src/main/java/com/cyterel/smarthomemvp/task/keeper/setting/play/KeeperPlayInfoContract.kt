/*
 * Pairs the presenter base type with the callbacks the screen implements to receive write results
 * and refreshed flip and volume values.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.play

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

object KeeperPlayInfoContract {

  abstract class Presenter : BasePresenter<View>()

  interface View : IView {
    fun operationFeedback(success: Boolean)
    fun showFlip(flip: Int)
    fun showVideoVol(videoVol: Int)
    fun showMicVol(micVol: Int)
  }

}
