/*
 * Binds a row whose two-character hex state is shown as a percentage. A tap toggles between "00"
 * and "64", then sends the result through DeviceControlUtils.getModel and sendCMD. A long press
 * constructs one of four view classes, chosen by substrings of pic. updateIcon uses the same
 * local-or-remote icon lookup as the other holders, colours the text and writes the percentage.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.layout.DKCLView
import com.cyterel.smarthome.device.layout.JLCLView
import com.cyterel.smarthome.device.layout.KTCLView
import com.cyterel.smarthome.device.layout.SKCLView
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * des: 开停窗帘
 */
class KTCLHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun control(device: Device) {
        // "00" becomes "64", which updateIcon parses as hex and shows as 100%. Any other value,
        // including partial ones like "32", becomes "00".
        this.curSta = if (this.curSta == "00") "64" else "00"
        updateIcon(device.pic)
        val kGModel = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(kGModel)
    }

    override fun handleData(device: Device) {
        // Any state that is not exactly two characters long becomes "00", which is shown as 0%.
        if (device.sta.isNullOrBlank() || device.sta.length != 2) device.sta = "00"
        curSta = device.sta
        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

        binding.root.setOnLongClickListener {

            // The checks run in order, so a pic containing both "WIN" and "HOR" gets DKCLView. A
            // pic matching none of the three gets KTCLView. The constructed view is not stored.
            if (device.pic.contains("WIN")) {
                DKCLView(context, device)
            } else if (device.pic.contains("HOR")) {
                SKCLView(context, device)
            } else if (device.pic.contains("VER")) {
                JLCLView(context, device)
            } else {
                KTCLView(context, device)
            }
            true
        }

    }

    private fun updateIcon(pic: String) {
        val image = if (this.curSta == "00") {
            "${pic}_OFF".lowercase(Locale.ENGLISH)
        } else {
            "${pic}_ON".lowercase(Locale.ENGLISH)
        }

        val id: Int = context.resources.getIdentifier(image, "drawable", context.packageName)
        if (id == 0) {
            // 本地不存在对应的图片
            val default = if (this.curSta == "00") R.drawable.cl_hor_off else R.drawable.cl_hor_on
            Glide.with(context).load("http://images.example/jsimg/android/phone/" + image + ".png")
                .placeholder(default) //占位图
                .error(default) //加载错误图
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(id)
        }

        // The state is parsed as hex, so "32" becomes 50 and is shown as "50%". A non-hex state
        // throws NumberFormatException.
        val percent = curSta.toInt(16)
        // A state of 0 gets the grey colour, and any other value gets the highlight colour.
        if (percent == 0) {
            binding.tvDate.setTextColor(Color.parseColor("#999999"))
        } else {
            binding.tvDate.setTextColor(Color.parseColor("#009fd3"))
        }
        binding.tvDate.text = "$percent%"
    }
}
