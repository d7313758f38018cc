/*
 * Binds a device row from a 16-character hex status. handleData normalizes the status into curSta
 * and opens WKQControlActivity on a long press. control flips the on/off flag and sends the new
 * status. Both then call updateIcon, which takes the icon, the label colour and the temperature
 * from curSta alone.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.WKQControlActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

class WKQHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {


    override fun control(device: Device) {
        // Chars 2..4 remain the on/off flag in the result, so updateIcon reads "04ff" as on and
        // "0400" as off.
        curSta = when (curSta.substring(2, 4)) {
            "00" -> "04ff"
            else -> "0400"
        }
        updateIcon(device.pic)
        sendCMD(DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta))
    }

    override fun handleData(device: Device) {
        // A status that is null, blank or not exactly 16 characters becomes a fixed default and is
        // written back to the device, so the later substrings stay in range.
        device.sta = device.sta.takeUnless {
            it.isNullOrBlank() || it.length != 16
        } ?: "0000011300130808"
        curSta = device.sta

        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

        binding.root.setOnLongClickListener {
            Intent(context, WKQControlActivity::class.java).apply {
                putExtra("mac", device.dev_mac)
                putExtra("port", device.dev_port)
                context.startActivity(this)
            }
            true
        }

    }


    private fun updateIcon(pic: String) {
        val iconUrlEng = when (curSta.substring(2, 4)) {
            "00" -> pic + "_OFF"
            else -> pic + "_ON"
        }.lowercase(Locale.ENGLISH)

        // getIdentifier returns 0 when no bundled drawable has this name. Glide then fetches a PNG
        // of that name and shows the built-in icon while loading and on error.
        val resId = context.resources.getIdentifier(iconUrlEng, "drawable", context.packageName)
        if (resId == 0) {
            val defaultId = when (curSta.substring(2, 4)) {
                "00" -> R.drawable.wkq_zf_off
                else -> R.drawable.wkq_zf_on
            }
            Glide.with(context)
                .load("http://www.smarthome-cdn.example/jsimg/android/phone/$iconUrlEng.png")
                .placeholder(defaultId)
                .error(defaultId)
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(resId)
        }

        var tempData = 0.0
        // This check covers the 4-character status that control sets: the label then shows 0.0℃
        // instead of failing on substring(6, 8).
        if (curSta.length == 16) {
            // hex chars 6..8 hold the whole degrees, 8..10 the tenths
            val tempInt = curSta.substring(6, 8).toInt(16)
            val tempDecimal = curSta.substring(8, 10).toInt(16)
            // For example, "17" and "05" give 23 + 0.5 = 23.5.
            tempData = tempDecimal / 10.0 + tempInt
        }

        when (curSta.substring(2, 4)) {
            "00" -> binding.tvDate.setTextColor(Color.parseColor("#999999"))
            else -> binding.tvDate.setTextColor(Color.parseColor("#00a8ff"))
        }
        binding.tvDate.text = "$tempData℃"


    }

}
