/*
 * Shows one RGB light row whose 8-character hex state is off when its last two characters are 00.
 * handleData normalizes the state and draws the icon from curSta. control toggles that byte and
 * sends the new state through sendCMD. A long press builds an RGBLightView for the device.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.layout.RGBLightView
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/*sta 第 7-8 位为 00 表示关*/
class RGBHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun control(device: Device) {
        // Turning off keeps the first six characters and zeroes the last byte, so "12345680"
        // becomes "12345600". Turning on always sends "ffffffff", which drops any earlier first
        // six characters.
        curSta = if (curSta.substring(6, 8) != "00") {
            curSta.substring(0, 6) + "00"
        } else {
            "ffffffff"
        }
        updateIcon(device.pic)
        val model = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(model)
    }

    override fun handleData(device: Device) {
        // A missing or wrong-length state becomes all zeros, so a new row shows as off.
        if (device.sta.isNullOrBlank() || device.sta.length != 8) {
            device.sta = "00000000"
        }
        curSta = device.sta
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.VISIBLE
        updateIcon(device.pic)
        binding.root.setOnLongClickListener {
            RGBLightView(context, device)
            true
        }
    }

    //更新图标
    private fun updateIcon(pic: String) {
        var icon: String
        if (curSta.substring(6, 8) == "00") {
            icon = "${pic}_OFF"
            icon = icon.lowercase(Locale.ENGLISH)
        } else {
            icon = "${pic}_ON"
            icon = icon.lowercase(Locale.ENGLISH)
        }
        val i = context.getResources()
            .getIdentifier(icon, "drawable", context.getPackageName())
        // getIdentifier gives 0 when the drawable is absent. The icon then comes from the remote
        // image, with the bundled RGB icon as fallback.
        if (i == 0) {
            val default = if (curSta.substring(6, 8) == "00") {
                R.drawable.rgb_lig_off
            } else {
                R.drawable.rgb_lig_on
            }
            val url = "http://www.images.example/jsimg/android/phone/$icon.png"
            Glide.with(context).load(url).placeholder(default).error(default).into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(i)
        }
    }

}
