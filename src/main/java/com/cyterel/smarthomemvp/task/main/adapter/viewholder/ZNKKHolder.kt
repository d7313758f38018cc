/*
 * Binds a device row from an 82-character hex status. handleData normalizes the status into
 * curSta, shows it through updateIcon, and on a long press passes mac, port, dev_mc and the status
 * to AirSwitchActivity. updateIcon picks the icon from chars 0..2, the fallback image and label
 * colour from chars 8..10, and the power figure from chars 34..50.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.AirSwitchActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

class ZNKKHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun control(device: Device) {

    }

    override fun handleData(device: Device) {
        // A status that is null, blank or not exactly 82 characters becomes all zeros and is
        // written back, so the activity receives the same value the row shows.
        device.sta = device.sta.takeUnless {
            it.isNullOrBlank() || it.length != 82
        } ?: "0000000000000000000000000000000000000000000000000000000000000000000000000000000000"
        curSta = device.sta

        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

        binding.root.setOnLongClickListener {
            Intent(context, AirSwitchActivity::class.java).apply {
                putExtra("dev_mac", device.dev_mac)
                putExtra("dev_port", device.dev_port)
                putExtra("dev_mc", device.dev_mc)
                putExtra("sta", device.sta)
                context.startActivity(this)
            }
            true
        }

    }

    private fun updateIcon(pic: String) {
        Log.i("ZNKKLog", "pic == " + pic)
        val iconUrlEng = when (curSta.substring(0, 2)) {
            "01" -> pic + "_ON"
            else -> pic + "_OFF"
        }.lowercase(Locale.ENGLISH)
        // A result of 0 means no bundled drawable has this name, so Glide loads a PNG of the same
        // name with a built-in placeholder.
        val resId = context.resources.getIdentifier(iconUrlEng, "drawable", context.packageName)
        if (resId == 0) {
            val defaultId = when (curSta.substring(8, 10)) {
                "01" -> R.drawable.znkk_off
                else -> R.drawable.znkk_on
            }
            Glide.with(context)
                .load("http://www.smarthome-cdn.example/jsimg/android/phone/$iconUrlEng.png")
                .placeholder(defaultId)
                .error(defaultId)
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(resId)
        }

        // hex chars 34..50 hold the power reading; keep one decimal place
        val wAll = DeviceControlUtils.analysisData(curSta.substring(34, 50))
        val lastDotIndex = wAll.indexOf(".")
        // This cuts after the first digit past the dot, without rounding: "123.456" gives "123.4".
        val wAllResult = wAll.substring(0, lastDotIndex + 2)

        // If chars 8..10 equal "01", the label is coloured blue; any other value colours it grey.
        when (curSta.substring(8, 10)) {
            "01" -> binding.tvDate.setTextColor(Color.parseColor("#00a8ff"))
            else -> binding.tvDate.setTextColor(Color.parseColor("#999999"))
        }
        binding.tvDate.text = "${wAllResult}W"
    }


}
