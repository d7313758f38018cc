/*
 * Binds a device row whose state is a two-character code that a tap toggles between "00" and "01".
 * handleData replaces a bad state, hides both extra views and draws the icon. control flips
 * curSta, redraws, and sends a model built from the device's mac, its port and the new state
 * through sendCMD. updateIcon looks up a local drawable by name and falls back to a remote image
 * with a bundled default.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * des: 开关
 */
class KGHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun handleData(device: Device) {
        // Any state that is not exactly two characters long becomes "00".
        if (device.sta.isNullOrBlank() || device.sta.length != 2) device.sta = "00"
        curSta = device.sta
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

    }

    override fun control(device: Device) {
        // Only "00" counts as off, so any other stored value, such as "64", toggles to "00".
        this.curSta = if (this.curSta == "00") "01" else "00"
        updateIcon(device.pic)
        val kGModel = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(kGModel)
    }

    private fun updateIcon(pic: String) {
        // Every state other than "00" picks the _ON image.
        val image = if (this.curSta == "00") {
            "${pic}_OFF".lowercase(Locale.ENGLISH)
        } else {
            "${pic}_ON".lowercase(Locale.ENGLISH)
        }

        val id: Int =
            context.resources.getIdentifier(image, "drawable", context.packageName)
        // A result of 0 means no local drawable has that name. The remote image then loads, with
        // kg_lig_off or kg_lig_on as its placeholder and error image.
        if (id == 0) {
            // 本地不存在对应的图片
            val default = if (this.curSta == "00") R.drawable.kg_lig_off else R.drawable.kg_lig_on
            Glide.with(context).load("http://images.example/jsimg/android/phone/" + image + ".png")
                .placeholder(default) //占位图
                .error(default) //加载错误图
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(id)
        }
    }
}
