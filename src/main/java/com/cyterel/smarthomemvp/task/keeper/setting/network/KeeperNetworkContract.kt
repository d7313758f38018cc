/*
 * Pairs the network settings screen's display callbacks with a presenter base type bound to that
 * view.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.network

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.dordenex.bean.SWifiAp

/**
 * des：页面通信协议
 */
class KeeperNetworkContract {
    interface View :IView{
        fun showLoading()
        fun showLoadError()
        fun showSetFail()
        fun showSetOk()
        fun showWifiList(wifiApList: List<SWifiAp>, currentSSID: String, state: Int, getAddressOk: Boolean, ipAddress: String?)
        /**
         * Used for state replies that arrive while no list load is waiting.
         */
        fun showState(ssid: String, state: Int)
    }
    abstract class Presenter : BasePresenter<View>()
}
