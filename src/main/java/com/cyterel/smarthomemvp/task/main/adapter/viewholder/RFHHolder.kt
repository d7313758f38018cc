/*
 * Shows one device row whose state is a 24-character hex string, where characters 3–4 being 00
 * means off. handleData normalizes the state and sets a tap listener that toggles curSta, redraws
 * the icon and sends the new state through sendCMD. A long press opens the detail activity with
 * the device's identifiers.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.FloorHeatingActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/*sta 第 3-4 位为 00 表示关*/
class RFHHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun handleData(device: Device) {
        // Any missing or wrong-length state is replaced with a fixed 24-character default and
        // written back into device.
        if (device.sta.isNullOrBlank() || device.sta.length != 24) {
            device.sta = "0101000007d00009c4000258"
        }
        curSta = device.sta
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.VISIBLE
        updateIcon(device.pic)
        binding.root.setOnClickListener {
            // The toggle rewrites the first four characters as a whole, so the first byte also
            // becomes "01" and only the rest from index 4 is kept. For example, "0201…" becomes
            // "0100…".
            curSta = if (curSta.substring(2, 4) == "00") {
                "0101" + curSta.substring(4)
            } else {
                "0100" + curSta.substring(4)
            }
            updateIcon(device.pic)
            val model = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
            sendCMD(model)
        }
        binding.root.setOnLongClickListener {
            val intent = Intent(context, FloorHeatingActivity::class.java)
            intent.putExtra("dev_mac", device.dev_mac)
            intent.putExtra("dev_port", device.dev_port)
            intent.putExtra("dev_mc", device.dev_mc)
            // This sends device.sta as set by handleData, not curSta.
            intent.putExtra("sta", device.sta)
            context.startActivity(intent)
            true
        }
    }

    override fun control(device: Device) {
    }

    /**
     * Builds the icon name the same way as the other holders, but decides on or off from
     * characters 3–4.
     */
    private fun updateIcon(pic: String) {
        var icon: String
        if (curSta.substring(2, 4) == "00") {
            icon = "${pic}_OFF"
            icon = icon.lowercase(Locale.ENGLISH)
        } else {
            icon = "${pic}_ON"
            icon = icon.lowercase(Locale.ENGLISH)
        }
        val i = context.getResources()
            .getIdentifier(icon, "drawable", context.getPackageName())
        // When no drawable has the built name, the remote image is loaded, with the floor-heating
        // icon as placeholder and error image.
        if (i == 0) {
            val default = if (curSta.substring(2, 4) == "00") {
                R.drawable.rfh_off
            } else {
                R.drawable.rfh_on
            }
            val url = "http://www.images.example/jsimg/android/phone/$icon.png"
            Glide.with(context).load(url).placeholder(default).error(default).into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(i)
        }
    }

}
