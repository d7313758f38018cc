/*
 * Declares what the banning-device presenter can push to its view: room-grouped devices, a raw
 * banned-list string for a user, and the result of a single ban change.
 */
package com.cyterel.smarthomemvp.task.banningDevice.device

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.even.SetBlackListResultEven
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

object BanningDeviceContract {
	interface View : IView {
		fun showDeviceList(list: List<DeviceControlGroup>)
		fun newBannedList(userId: String, data: String)
		fun bannedDevice(even: SetBlackListResultEven)
	}

	abstract class Presenter : BasePresenter<View>() {
	}
}
