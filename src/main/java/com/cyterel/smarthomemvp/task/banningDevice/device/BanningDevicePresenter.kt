/*
 * Builds room-grouped device lists on a background task and forwards EventBus events to the
 * attached view. initData filters the app's devices by type, groups them by room_id, sorts them,
 * and hands the result to the view on the main thread. The banned-list subscription is sticky, so
 * a list posted before registration still reaches the view. Ban results pass through only when
 * their type is "device".
 */
package com.cyterel.smarthomemvp.task.banningDevice.device

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.even.DeviceBannedList
import com.cyterel.smarthomemvp.even.SetBlackListResultEven
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BanningDevicePresenter : BanningDeviceContract.Presenter() {

	companion object {
		/**
		 * With TYPE_DEVICE, devices whose type contains "AF_" or "AQ_" are dropped. With
		 * TYPE_SECURITY, only those devices are kept. Any other value keeps every device.
		 */
		val TYPE_DEVICE = 0
		var TYPE_SECURITY = 1
			private set
	}

	fun initData(type: Int) {
		InitDeviceDateTask(type).execute()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun newBannedList(even: DeviceBannedList) {
		Log.i("BanCameraLog", even.data)
		// If no view is attached, the event is only logged.
		view?.let {
			Log.i("BanCameraLog", "view != null")
			it.newBannedList(even.userId, even.data)
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun bannedDevice(even: SetBlackListResultEven) {
		view?.let {
			if ("device" == even.type) {
				it.bannedDevice(even)
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	inner class InitDeviceDateTask(val type: Int) : AsyncTask<Void?, Void?, List<DeviceControlGroup>?>() {
		override fun doInBackground(vararg p0: Void?): List<DeviceControlGroup>? {
			val list = arrayListOf<DeviceControlGroup>()
			val groupMap = hashMapOf<String, ArrayList<Device>>()
			val deviceList = MyApplication.getInstance().allDeviceList
			Log.i("BanLog", "deviceList.size == ${deviceList.size}")
			for (device in deviceList) {

				if (type == TYPE_DEVICE) {
					// A type such as "AF_DOOR" is skipped here but kept under TYPE_SECURITY.
					if (device.type.contains("AF_")) {
						continue
					}
					if (device.type.contains("AQ_")) {
						continue
					}
				} else if (type == TYPE_SECURITY) {
					if (!(device.type.contains("AF_") || device.type.contains("AQ_"))) {
						continue
					}
				}

				var list1: ArrayList<Device>
				val room_id = device.room_id
				// The first device of a room creates the group. Later devices are added to the
				// same list object, so the group already created sees them.
				if (groupMap.containsKey(room_id)) {
					list1 = groupMap[room_id]!!
					list1.add(device)
				} else {
					list1 = arrayListOf<Device>()
					list1.add(device)
					groupMap[room_id] = list1
					val room = MyApplication.getInstance().roomMap[room_id]
					// A room missing from roomMap gets "999" in place of its xh value.
					val group =
						if (null != room) DeviceControlGroup(room.xh, room_id, list1)
						else DeviceControlGroup("999", room_id, list1)
					list.add(group)
				}
			}
			// Groups are sorted, then the devices inside each group, by their natural ordering.
			list.sort()
			for (group in list) {
				group.list.sort()
			}
			return list
		}

		override fun onPostExecute(list: List<DeviceControlGroup>?) {
			super.onPostExecute(list)
			// If the view has detached by the time the task finishes, the result is dropped.
			if (null != list) {
				view?.run {
					showDeviceList(list)
				}
			}
		}
	}
}
