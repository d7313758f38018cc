/*
 * Shows and toggles a curtain device whose status is a two-character string. handleData resets any
 * status that is not exactly two characters to "00" and stores it in curSta. It then shows the
 * image field instead of the text, draws the icon, and sets a long press to open CurtainView2.
 * control flips curSta between "00" and "02", redraws the icon, and sends the command from
 * DeviceControlUtils.getModel through sendCMD.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.layout.CurtainView2
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

class CLHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun handleData(device: Device) {
        if (device.sta.isNullOrBlank() || device.sta.length != 2) {
            device.sta = "00"
        }
        this.curSta = device.sta
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.VISIBLE
        updateIcon(device.pic)
        //长按
        binding.root.setOnLongClickListener {
            CurtainView2(context, device)
            true
        }
    }

    override fun control(device: Device) {
        // Only "00" becomes "02"; any other status, e.g. "01", becomes "00".
        curSta = if (curSta == "00") "02" else "00"
        updateIcon(device.pic)
        val cmd = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(cmd)
    }

    private fun updateIcon(pic: String) {
        var type: String
        // Status "00" picks the "_ON" image and any other the "_OFF" image, e.g. pic "CL_HOR" with
        // "02" gives "cl_hor_off".
        if (curSta == "00") {
            type = "${pic}_ON".lowercase(Locale.ENGLISH)
        } else {
            type = "${pic}_OFF".lowercase(Locale.ENGLISH)
        }
        val resId = context.resources.getIdentifier(type, "drawable", context.packageName)
        if (resId == 0) {
            // When no bundled drawable matches, the image is loaded from the server, with
            // cl_hor_on or cl_hor_off as the placeholder and error image, chosen by the same
            // status rule.
            val error = if (curSta == "00") R.drawable.cl_hor_on else R.drawable.cl_hor_off
            val url = "http://images.example/jsimg/android/phone/$type.png"
            Glide.with(context).load(url).placeholder(error).error(error).into(binding.ivIcon)
        } else binding.ivIcon.setImageResource(resId)
    }
}
