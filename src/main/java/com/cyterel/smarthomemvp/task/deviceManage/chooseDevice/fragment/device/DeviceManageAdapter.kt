/*
 * Binds the child rows of the device-management list. Each row gets an icon drawable looked up
 * from the device's pic code, a signal-strength image chosen from a reading kept per MAC address,
 * and a hidden mark. updateSignal stores a reading and updateDevice matches by dev_id; both only
 * ask the expandable manager to redraw matching rows, which runs handleChild again. A new reading
 * must therefore be stored in signalMap before the rows are redrawn.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.device

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceAdapter
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceViewHolder
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup
import java.util.Locale

@SuppressLint("SetTextI18n", "LogNotTimber")
class DeviceManageAdapter(context: Context, data: MutableList<DeviceControlGroup>, manager: RecyclerViewExpandableItemManager) : ChooseDeviceAdapter(context, data, 1, manager) {

    /**
     * Latest signal reading per dev_mac, filled only by updateSignal; a device with no entry shows
     * no signal image.
     */
    private val signalMap = HashMap<String, Int>()

    override fun handleChild(holder: ChooseDeviceViewHolder, device: Device, viewType: Int) {
        //"AF" devices use the AF_DEF icon
        if (device.pic == "AF") {
            // This changes the Device itself, so later binds of the same object already see
            // "AF_DEF".
            device.pic = "AF_DEF"
        }

        var name = device.pic + "_ON"
            // For example, pic "AF" becomes "AF_DEF_ON" and then "af_def_on", the form Android
            // drawable names use.
            name = name.lowercase(Locale.ENGLISH)

        // getIdentifier returns 0 when no drawable has that name, which selects the kg_lig_on
        // fallback below.
        val resId = context.resources.getIdentifier(name, "drawable", MyApplication.getInstance().packageName)
        if (resId != 0)
            holder.binding.ivIcon.setImageResource(resId)
        else {
            holder.binding.ivIcon.setImageResource(R.drawable.kg_lig_on)
        }
        holder.binding.tvName.text = device.dev_mc
        val signal = signalMap[device.dev_mac]
        // Buckets: null or -1 hides the image, any other value under 60 (negatives too) is
        // signal1, 60–79 is signal2, 80–99 is signal3, and 100 or more is signal4; for example, 75
        // shows signal2.
        when {
            signal == null -> {
                holder.binding.ivData.visibility = View.INVISIBLE
            }
            signal == -1 -> {
                holder.binding.ivData.visibility = View.INVISIBLE
            }
            signal < 60 -> {
                holder.binding.ivData.visibility = View.VISIBLE
                holder.binding.ivData.setImageResource(R.drawable.signal1)
            }
            signal < 80 -> {
                holder.binding.ivData.visibility = View.VISIBLE
                holder.binding.ivData.setImageResource(R.drawable.signal2)
            }
            signal < 100 -> {
                holder.binding.ivData.visibility = View.VISIBLE
                holder.binding.ivData.setImageResource(R.drawable.signal3)
            }
            else -> {
                holder.binding.ivData.visibility = View.VISIBLE
                holder.binding.ivData.setImageResource(R.drawable.signal4)
            }
        }
        holder.binding.tvRoom.visibility = View.GONE

        // A level of "-1" is the value the presenter sets when a device is hidden, so the row
        // shows hide_sign.
        if (device.level == "-1") {
            holder.binding.ivMid.setImageResource(R.drawable.hide_sign)
            holder.binding.ivMid.visibility = View.VISIBLE
        }
        else {
            holder.binding.ivMid.visibility = View.GONE
        }

    }

    /**
     * The map is written before the notify calls so the rebind reads the new value. Every matching
     * row in every group is notified, and the reading is also copied onto each matching Device.
     */
    fun updateSignal(mac: String, signal: Int) {
        this.signalMap[mac] = signal
        for ((i, group) in data.withIndex()) {
            for ((i2, device) in group.list.withIndex()) {
                if (mac == device.dev_mac) {
                    Log.i("signalLog", "notifyChildItemChanged == $i   $i2")
                    device.signal = signal
                    manager.notifyChildItemChanged(i, i2)
                }
            }
        }
    }

    /**
     * Rows are matched by dev_id and redrawn from the list's own Device objects; no field of d is
     * copied into the list.
     */
    fun updateDevice(d: Device) {
        for ((i, group) in data.withIndex()) {
            for ((i2, device) in group.list.withIndex()) {
                if ((d.dev_id == device.dev_id)) {
                    Log.i("signalLog", "notifyChildItemChanged == $i   $i2")
                    manager.notifyChildItemChanged(i, i2)
                }
            }
        }
    }
}
