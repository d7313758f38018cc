/*
 * Binds a device row whose whole status string is the on/off state. handleData defaults the
 * status, stores it in curSta, shows the label and hides the data image, and then updateIcon picks
 * the icon.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import java.util.Locale

class ZTHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun control(device: Device) {
    }

    override fun handleData(device: Device) {
        Log.i("ZTLog", device.toString())
        // Only a null or blank status is replaced with "00". No length check is needed, because
        // updateIcon compares the whole string.
        device.sta = device.sta.takeUnless {
            it.isNullOrBlank()
        } ?: "00"
        curSta = device.sta

        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

    }

    private fun updateIcon(pic: String) {
        // Only an exact "00" is off; any other value, such as "01" or "0000", shows the on icon.
        val iconUrlEng = when (curSta) {
            "00" -> pic + "_OFF"
            else -> pic + "_ON"
        }.lowercase(Locale.ENGLISH)
        val resId = context.resources.getIdentifier(iconUrlEng, "drawable", context.packageName)
        if (resId == 0) {
            val defaultId = when (curSta) {
                "00" -> R.drawable.kg_lig_off
                else -> R.drawable.kg_lig_on
            }
            Glide.with(context)
                .load("http://www.smarthome-cdn.example/jsimg/android/phone/$iconUrlEng.png")
                .placeholder(defaultId)
                .error(defaultId)
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(resId)
        }


    }

}
