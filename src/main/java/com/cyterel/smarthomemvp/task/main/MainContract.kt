/*
 * Sets the contract for the main screen: View lists the UI updates and navigation a presenter can
 * request, covering gateway, user, warning, welcome, scene and LAN prompts, and Presenter ties
 * BasePresenter to that View without adding members.
 */
package com.cyterel.smarthomemvp.task.main

import com.cyterel.smarthome.scene.entity.Scene
import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.dordenex.bean.GateWayDevice

object MainContract {
    interface View : IView {
        fun updateGatewayName(gatewayName: String)
        fun updateUserIcon(iconUrl: String)
        fun updateUserName(userName: String)
        fun updateWarning(message: Int?)
        fun showWelcome()
        fun hideWelcome()
        fun updateSceneList(sceneList: List<Scene>)
        fun showRingingActivity(gateWayDevice: GateWayDevice)
        fun updateLayout()
        fun backToLogin()
        fun backToScan()
        fun askForLAN(ip: String, level: Int)
        fun showToast(text: String)
    }


    abstract class Presenter : BasePresenter<View>() {

    }
}
