/*
 * Fills one device-manager tab from the application's in-memory device list and lets the user edit
 * or hide devices. newInstance stores the tab type in the arguments. onCreate copies the type into
 * the inherited type field, then attaches the presenter and subscribes it to the bus; onDestroy
 * undoes both. Each updateDeviceList call runs InitDeviceDataTask off the main thread, and the
 * task hands its groups to the adapter built in initAdapter. deviceSignal, updateDevice and
 * showLoading are this tab's side of the contract: they change single rows or show progress.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.device

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.widget.StaDialog
import com.cyterel.smarthome.device.activity.EditDeviceActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceFragment
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

/**
 * One tab of the device manager: every device of the gateway grouped by room, with its signal.
 * Type 0 lists the ordinary devices, type 1 the security ones (AF_/AQ_). A tap opens the device's
 * settings, a long press hides or shows it for the users.
 */
class DeviceManagerFragment : ChooseDeviceFragment(), DeviceManageContract.View {

    /**
     * The presenter is created with the fragment but attached only in onCreate, so its view is
     * null before that and again after onDestroy.
     */
    var mDeviceManagePresenter = DeviceManagePresenter()

    private var progressDialog: ProgressDialog? = null

    companion object {
        const val TYPE_DEVICE = 0
        const val TYPE_SECURITY = 1

        fun newInstance(type: Int): DeviceManagerFragment {
            val fragment = DeviceManagerFragment()
            val bundle = Bundle(1)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, type keeps the value the base class gives it.
            type = it.getInt("type")
        }
        mDeviceManagePresenter.attachView(this)
        // The subscription lasts until onDestroy, including while the tab is not on screen.
        mDeviceManagePresenter.registerBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        mDeviceManagePresenter.detachView()
        mDeviceManagePresenter.unregisterBus()
    }

    override fun initAdapter() {
        // expMgr has to be set by the base class before this runs, or the !! throws.
        val manageAdapter = DeviceManageAdapter(context!!, arrayListOf(), expMgr!!)
        manageAdapter.setOnDeviceClickListener { device -> openDeviceSetting(device) }
        manageAdapter.setOnDeviceLongClickListener { device -> askHideDevice(device) }
        adapter = manageAdapter
    }

    override fun initData() {
        updateDeviceList()
    }

    override fun updateDeviceList() {
        // Each call starts a new task that rebuilds the whole list from scratch.
        InitDeviceDataTask(type).execute()
    }

    /**
     * Same extras as the device settings screen takes from the old device manager: IR devices
     * (HW_*) by id under "code" with type 2, the IR forwarder by "id", the others by "mac".
     */
    private fun openDeviceSetting(device: Device) {
        val intent = Intent(mContext, EditDeviceActivity::class.java)
        var editType = 0
        // The contains check comes before the exact "HW" match. Plain "HW" does not contain "HW_",
        // so only the IR forwarder falls to the second branch.
        if (device.type.contains("HW_")) {
            editType = 2
            intent.putExtra("code", device.dev_id)
        } else if (device.type == "HW") {
            intent.putExtra("id", device.dev_id)
        } else {
            intent.putExtra("mac", device.dev_mac)
        }
        // Every case opens the settings screen in mode 1 with the port; editType stays 0 unless
        // the type contains HW_.
        intent.putExtra("mode", 1)
        intent.putExtra("port", device.dev_port)
        intent.putExtra("type", editType)
        startActivity(intent)
    }

    private fun askHideDevice(device: Device) {
        // Either button calls hideDevice: the negative one with false (show), the positive one
        // with true (hide).
        StaDialog.Builder(mContext)
                .setTitle(R.string.hide_tips)
                .setNegativeButton(R.string.show) { _, _ -> mDeviceManagePresenter.hideDevice(device, false) }
                .setPositiveButton(R.string.hide) { _, _ -> mDeviceManagePresenter.hideDevice(device, true) }
                .create()
                .show()
    }

    /**
     * The signal comes as four hex digits (gateway link, device link) and the weaker one counts,
     * as in the old device manager; a plain number is taken as it is and anything else hides the
     * indicator (-1).
     */
    override fun deviceSignal(mac: String, signal: String) {
        var value = -1
        try {
            // Any four-character string takes the hex path, so "1234" is read as 0x12 and 0x34,
            // not as 1234. For example, "3A50" gives 58 and 80, and 58 is passed on.
            if (signal.length == 4) {
                val first = Integer.parseInt(signal.substring(0, 2), 16)
                val second = Integer.parseInt(signal.substring(2, 4), 16)
                value = if (first >= second) second else first
            } else {
                // trim lets " 42 " count as 42. A non-numeric string throws here.
                value = signal.trim().toInt()
            }
        } catch (e: NumberFormatException) {
            // On a parse error value stays -1 and the adapter is still told, so the row hides its
            // indicator.
            Log.i("signalLog", "signal == $signal $e")
        }
        (adapter as? DeviceManageAdapter)?.updateSignal(mac, value)
    }

    override fun updateDevice(device: Device) {
        (adapter as? DeviceManageAdapter)?.updateDevice(device)
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            // The dialog is created on first show and reused after that.
            if (progressDialog == null) {
                progressDialog = ProgressDialog(mContext).apply {
                    setMessage(getString(R.string.loading_tips))
                    setCanceledOnTouchOutside(false)
                }
            }
            progressDialog!!.show()
        } else {
            // Hiding before any show does nothing, since the dialog is still null.
            progressDialog?.dismiss()
        }
    }

    /**
     * Groups all devices by room (rooms in their order, unknown rooms last), keeping only the
     * security types for TYPE_SECURITY and leaving them out otherwise.
     */
    @SuppressLint("StaticFieldLeak")
    inner class InitDeviceDataTask(private val listType: Int) : AsyncTask<Void?, Void?, List<DeviceControlGroup>>() {
        override fun doInBackground(vararg params: Void?): List<DeviceControlGroup> {
            val list = arrayListOf<DeviceControlGroup>()
            val groupMap = hashMapOf<String, ArrayList<Device>>()
            // The loop runs over a copy of the application's list, so changes made to that list
            // meanwhile do not reach it.
            val deviceList = ArrayList(MyApplication.getInstance().allDeviceList)
            for (device in deviceList) {
                // A device counts as security if its type contains AF_ or AQ_ anywhere, not only
                // at the start.
                val security = device.type.contains("AF_") || device.type.contains("AQ_")
                if (listType == TYPE_SECURITY && !security) {
                    continue
                }
                // Any type value other than TYPE_SECURITY, not just TYPE_DEVICE, keeps only the
                // non-security devices.
                if (listType != TYPE_SECURITY && security) {
                    continue
                }
                // Devices with a null room id are grouped together under one key.
                val roomId = device.room_id ?: ""
                val roomDevices = groupMap[roomId]
                if (roomDevices != null) {
                    roomDevices.add(device)
                } else {
                    val newList = arrayListOf(device)
                    groupMap[roomId] = newList
                    // A group is created the first time its room comes up, so the list holds each
                    // room once. A room missing from roomMap still gets a group, with "999" as its
                    // order value.
                    val room = MyApplication.getInstance().roomMap[roomId]
                    // The title is the room id; the adapter shows the room's name.
                    val group = if (room != null) DeviceControlGroup(room.xh, roomId, newList)
                    else DeviceControlGroup("999", roomId, newList)
                    list.add(group)
                }
            }
            try {
                // Groups are sorted first, then each group's devices, both by their own ordering.
                list.sort()
                for (group in list) {
                    group.list.sort()
                }
            } catch (e: Exception) {
                // If a sort throws, it is only logged, and the groups are shown in whatever order
                // they have by then.
                Log.i("DeviceManagerLog", "sort failed: $e")
            }
            return list
        }

        override fun onPostExecute(result: List<DeviceControlGroup>) {
            super.onPostExecute(result)
            // This runs on the main thread; if no adapter was set, the result is dropped.
            adapter?.updateList(result)
        }
    }
}
