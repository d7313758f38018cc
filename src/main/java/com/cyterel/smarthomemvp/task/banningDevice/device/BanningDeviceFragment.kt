/*
 * Shows one user's devices, and each tap asks the server through SocketOperations to ban or unban
 * that device. The change appears only when the presenter relays the result event. That event
 * updates both bannedList and the adapter. onCreate reads the arguments before attaching the
 * presenter and registering it on the bus. onDestroy undoes both. bannedList mirrors the adapter's
 * set so the click handler can choose the flag.
 */
package com.cyterel.smarthomemvp.task.banningDevice.device

import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthomemvp.even.SetBlackListResultEven
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceFragment
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

class BanningDeviceFragment : ChooseDeviceFragment(), BanningDeviceContract.View {

	var mBanningDevicePresenter = BanningDevicePresenter()

	private var userId = ""
	private var bannedList = arrayListOf<String>()

	companion object {
		// onCreate reads these arguments. If "user_id" is missing, the !! there throws.
		fun newInstance(type: Int, userId: String) : BanningDeviceFragment {
			val fragment = BanningDeviceFragment()
			val bundle = Bundle(2)
			bundle.putInt("type", type)
			bundle.putString("user_id", userId)
			fragment.arguments = bundle
			return fragment
		}
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			type = it.getInt("type")
			userId = it.getString("user_id")!!
		}
		// The view is attached before registration because the sticky banned-list event can arrive
		// as soon as the presenter registers.
		mBanningDevicePresenter.attachView(this)
		mBanningDevicePresenter.registerBus()
	}


	override fun showDeviceList(list: List<DeviceControlGroup>) {
		adapter?.updateList(list)
	}

	override fun newBannedList(userId: String, data: String) {
		Log.i("BanCameraLog", "${userId}  thisId == ${this.userId} type == $type data == $data")
		// Lists for other users are ignored.
		if (userId == this.userId) {
			Log.i("BanCameraLog", "userId == this.userId")
			try {
				val gson = Gson()
				// The data must be a JSON array of strings, such as ["a","b"]. If parsing fails,
				// the error is logged and both lists are left as they were. An empty array also
				// leaves them as they were.
				val list = gson.fromJson<List<String>>(data, object : TypeToken<List<String>>() {}.type)
				Log.i("BanCameraLog", "${list.size}  type == $type")
				if (list.isNotEmpty()) {
					bannedList.clear()
					bannedList.addAll(list)
					(adapter as BanningDeviceAdapter).updateBannedList(list)
				}
			} catch (e: Exception) {
				Log.i("BanCameraLog", e.toString())
			}
		}
	}

	override fun bannedDevice(even: SetBlackListResultEven) {
		// Results for other users are ignored. ban true adds the id, and false removes it.
		if (userId == even.userId) {
			if (even.ban) {
				bannedList.add(even.devId)
				(adapter as BanningDeviceAdapter).banDevice(even.devId)
			} else {
				bannedList.remove(even.devId)
				(adapter as BanningDeviceAdapter).remoteBan(even.devId)
			}
		}
	}

	override fun initData() {
		mBanningDevicePresenter.initData(type)
	}

	override fun initAdapter() {
		// The adapter is seeded with bannedList, so any ids received before this point appear at
		// once.
		adapter = BanningDeviceAdapter(context!!, arrayListOf(), expMgr!!)
		(adapter as BanningDeviceAdapter).updateBannedList(bannedList)
		adapter?.setOnDeviceClickListener {
			// The click sends "0" for a device that is already banned and "1" otherwise.
			if (bannedList.contains(it.dev_id)) {
				SocketOperations.setBlackList(userId, it.dev_id, "0", "device")
			} else {
				SocketOperations.setBlackList(userId, it.dev_id, "1", "device")
			}
		}
	}

	override fun updateDeviceList() {
		// A refresh rebuilds the grouped list from scratch.
		mBanningDevicePresenter.initData(type)
	}

	override fun onDestroy() {
		super.onDestroy()
		mBanningDevicePresenter.detachView()
		mBanningDevicePresenter.unregisterBus()
	}

}
