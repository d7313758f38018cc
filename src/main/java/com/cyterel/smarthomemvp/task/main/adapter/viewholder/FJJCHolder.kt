/*
 * Binds a device row with a fixed icon. The status is normalized to 30 characters and kept in
 * curSta. A long press opens ZhiMingCJQActivity with the device's MAC, port, dev_mc and status.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.view.View
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.ZhiMingCJQActivity
import com.cyterel.smarthome.device.entity.Device

class FJJCHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun handleData(device: Device) {
        // A missing, blank or wrong-length status is replaced with a 30-character default (the
        // collector's state that ZhiMingCJQActivity reads) before it is stored and passed on.
        if (device.sta.isNullOrBlank() || device.sta.length!=30){
            device?.sta = "000000000000000000000000000000"
        }
        curSta = device.sta
        // The icon is the same whatever the status holds.
        binding.ivIcon.setImageResource(R.drawable.cjq_fjjc_on)
        binding.ivData.visibility = View.VISIBLE
        binding.tvDate.visibility = View.GONE
        // No tap listener is set here. Returning true marks the long press as consumed.
        binding.root.setOnLongClickListener {
            val intent = Intent(context,ZhiMingCJQActivity::class.java)
            intent.putExtra("dev_mac",device.dev_mac)
            intent.putExtra("dev_port",device.dev_port)
            intent.putExtra("dev_mc",device.dev_mc)
            intent.putExtra("sta",device.sta)
            context.startActivity(intent)
            true
        }
    }

    override fun control(device: Device) {

    }
}
