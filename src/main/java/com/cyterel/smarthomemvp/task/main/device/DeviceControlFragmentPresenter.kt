/*
 * Builds the grouped device list for the device control screen and relays device events to its
 * view. initDeviceList runs a task that reads the application's device list off the main thread.
 * The task buckets devices by type prefix or by room, sorts the groups and their members, and
 * passes the result to the view in onPostExecute. Event handlers either make the view reload
 * everything or hand it one changed device.
 */
package com.cyterel.smarthomemvp.task.main.device

import android.content.Context
import android.os.AsyncTask

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.even.DeviceListEven
import com.cyterel.smarthomemvp.even.DeviceStatusEven
import com.cyterel.smarthomemvp.even.HWStatusEven
import com.cyterel.smarthomemvp.even.NormalStatusEven
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceControlFragmentPresenter : DeviceControlFragmentContract.Presenter() {
    fun initDeviceList(context: Context, type: Int) {
        // A fresh task is created on each call because an AsyncTask instance may be executed only
        // once.
        UpdateGroupListTask(context, type).execute()
    }

    /**
     * These three list events are delivered on a background thread, so the view's updateDeviceList
     * is called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun updateDeviceList(even: DeviceListEven) {
        view?.updateDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun updateNormalDeviceStatus(even: NormalStatusEven) {
        view?.updateDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun updateHWDeviceStatus(even: HWStatusEven) {
        view?.updateDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSingleDeviceStatus(even: DeviceStatusEven) {
        view?.updateSingleDeviceStatus(even.device)
    }

    inner class UpdateGroupListTask(
        private val context: Context,
        private val type: Int
    ) : AsyncTask<Void?, Void?, List<DeviceControlGroup>>() {
        override fun doInBackground(vararg params: Void?): List<DeviceControlGroup> {
            val data = mutableListOf<DeviceControlGroup>()
            val groupMap = mutableMapOf<String, MutableList<Device>>()

            val devices = MyApplication.getInstance().deviceList
            // 2 groups devices by their type, anything else groups them by room
            if (type == 2){
                devices.forEach { device ->
                    val type = when{
                        device.type.contains("HW_") -> "HW_"
                        device.type.contains("CJQ_") -> "CJQ_"
                        device.type.contains("ZT_") -> "CJQ_"
                        else -> {
                            device.type
                        }
                    }
                    groupMap[type]?.run {
                        add(device)
                    } ?: kotlin.run {
                        // The group keeps the same list object as the map, so devices added later
                        // through the map also appear in the group already created.
                        val itemCurrent = mutableListOf(device)
                        groupMap[type] = itemCurrent
                        data.add(DeviceControlGroup("0", type, itemCurrent))
                    }
                }
            }else{
                devices.forEach { device ->
                    val type = device.room_id
                    groupMap[type]?.run {
                        add(device)
                    } ?: kotlin.run {
                        val itemCurrent = mutableListOf(device)
                        groupMap[type] = itemCurrent
                        val room = MyApplication.getInstance().roomMap[type]
                        data.add(
                            DeviceControlGroup(
                                room?.xh ?: "999",
                                type,
                                itemCurrent
                            )
                        )
                    }
                }
            }
            // Groups are sorted first, then the members of each group.
            data.sort()
            data.forEach {
                it.list.sort()
            }
            return data
        }

        override fun onPostExecute(data: List<DeviceControlGroup>?) {
            super.onPostExecute(data)
            data?.let {
                view?.updateList(data)
            }
        }
    }
}
