/*
 * Shows one device row whose state must be a 44-character string, with a fixed default used
 * otherwise. The icon is always the on drawable, whatever the state. A long press opens XFActivity
 * with the device's MAC, port and dev_mc.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.view.View
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.XFActivity
import com.cyterel.smarthome.device.entity.Device

/**
 * This holder sets no tap listener, so only the long press reacts.
 */
class UserFAUHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun handleData(device: Device) {
        // The default is written back into device, so it replaces any state of the wrong length.
        if (device.sta.isNullOrBlank() || device.sta.length != 44) {
            device.sta = "0100000001010002020003840008fc00000000000003"
        }
        curSta = device.sta
        binding.ivIcon.setImageResource(R.drawable.fau_on)
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.VISIBLE
        binding.root.setOnLongClickListener {
            val intent = Intent(context, XFActivity::class.java)
            intent.putExtra("dev_mac", device.dev_mac)
            intent.putExtra("dev_port", device.dev_port)
            intent.putExtra("dev_mc", device.dev_mc)
            context.startActivity(intent)
            true
        }
    }

    override fun control(device: Device) {
    }

}
