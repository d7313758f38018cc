/*
 * Binds a device row whose state is a 14-character hex string that a tap can toggle. handleData
 * repairs a bad state, copies it into curSta, shows the text field, draws the icon and sets up a
 * long press that opens HWKTControlActivity. control edits fixed slices of curSta, redraws, and
 * hands the result to DeviceControlUtils.getHWKTModel and then to sendCMD. updateIcon reads curSta
 * to pick the icon and its colour, and shows the first two characters as a temperature.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.HWKTControlActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * des: 空调
 */
class HWKTHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun handleData(device: Device) {
        // Any null or blank state, or one whose length is not exactly 14, is replaced with a fixed
        // default. This keeps the substring offsets used later in range. The replacement is
        // written back into the device itself.
        if (device.sta.isNullOrBlank() || device.sta.length != 14) device.sta = "1a010200000101"

        // Later taps change curSta but leave device.sta as it is, so the long press always passes
        // the state that was bound.
        curSta = device.sta
        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)

        // 长按事件
        binding.root.setOnLongClickListener {
            // The handler captures this device. hw_code is sent under the key "lid", and "mode" is
            // always 1.
            val intent = Intent(context, HWKTControlActivity::class.java)
            intent.putExtra("dev_mac", device.dev_mac)
            intent.putExtra("dev_port", device.dev_port)
            intent.putExtra("sta", device.sta)
            intent.putExtra("lid", device.hw_code)
            intent.putExtra("dev_mc", device.dev_mc)
            intent.putExtra("dev_id", device.dev_id)
            intent.putExtra("mode", 1)
            context.startActivity(intent)
            true
        }
    }

    override fun control(device: Device) {
        // Characters 8–10 are the on/off field. "00" becomes "01", and any other value becomes
        // "00".
        val switch = curSta.substring(8, 10)
        if (switch == "00") {
            curSta = "${curSta.substring(0, 8)}01${curSta.substring(10, 14)}"
        } else {
            curSta = "${curSta.substring(0, 8)}00${curSta.substring(10, 14)}"
        }
        // After the toggle, characters 10–12 are always forced to "01", whatever they held before.
        curSta = "${curSta.substring(0, 10)}01${curSta.substring(12, 14)}"
        updateIcon(device.pic)
        val model = DeviceControlUtils.getHWKTModel(device, curSta)
        sendCMD(model)
    }

    private fun updateIcon(pic: String) {
        // The drawable name is pic plus _ON or _OFF, lowercased with the English locale. For
        // example, pic "HW_KT" in the on state looks up "hw_kt_on".
        val image = if (curSta.substring(8, 10) == "01") {
            "${pic}_ON".lowercase(Locale.ENGLISH)
        } else {
            "${pic}_OFF".lowercase(Locale.ENGLISH)
        }
        val id: Int = context.getResources()
            .getIdentifier(image, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name. In that case the image is loaded
        // remotely, and the bundled on or off icon is shown while it loads and if loading fails.
        if (id == 0) {
            // 本地不存在对应的图片
            val default = if (curSta.substring(8, 10) == "01") R.drawable.hw_kt_han_on else R.drawable.hw_kt_han_off
            Glide.with(context).load("http://images.example/jsimg/android/phone/" + image + ".png")
                .placeholder(default) //占位图
                .error(default) //加载错误图
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(id)
        }

        // The first two characters are parsed as hex, so "1e" becomes 30 and is shown as "30.0℃".
        // A non-hex pair throws NumberFormatException.
        val temperature = curSta.substring(0, 2).toInt(16).toDouble()
        if (curSta.substring(8, 10) == "01") {
            binding.tvDate.setTextColor(Color.parseColor("#00a8ff"))
        } else {
            binding.tvDate.setTextColor(Color.parseColor("#999999"))
        }
        binding.tvDate.text = temperature.toString() + "℃"
    }
}
