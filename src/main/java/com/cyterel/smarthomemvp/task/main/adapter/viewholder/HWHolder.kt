/*
 * Binds a device row whose status is two characters, where only "01" means on. control flips
 * curSta between "00" and "01", sends a command built by DeviceControlUtils.getHWModel from that
 * state, and then redraws the icon. A long press opens RemoteControlActivity with the device's
 * identifiers, type, hw_code and status. The icon is the drawable named after the picture and
 * state, or kg_lig_off when none exists.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.view.View
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.RemoteControlActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * 红外
 */
class HWHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun handleData(device: Device) {
        // A missing, blank or wrong-length status is replaced with the 2-character "00" (off)
        // before use.
        if (device.sta.isNullOrBlank() || device.sta.length!=2){
            device?.sta = "00"
        }
        curSta = device.sta
        binding.ivData.visibility = View.VISIBLE
        binding.tvDate.visibility = View.GONE
        updateIcon(device.pic)
        binding.root.setOnLongClickListener {
            val intent = Intent(context, RemoteControlActivity::class.java)
            intent.putExtra("dev_mac",device.dev_mac)
            intent.putExtra("dev_port",device.dev_port)
            intent.putExtra("dev_id",device.dev_id)
            intent.putExtra("dev_type",device.type)
            intent.putExtra("dev_mc",device.dev_mc)
            // hw_code travels under the key "lid".
            intent.putExtra("lid",device.hw_code)
            intent.putExtra("sta",device.sta)
            context.startActivity(intent)
            true
        }
    }

    override fun control(device: Device) {
        // Any value other than "00" turns into "00", so "01" goes to "00" and "00" goes to "01".
        curSta = if (curSta ==  "00"){
            "01"
        }else{
            "00"
        }
        // The argument is the new state followed by "ff", for example "01ff".
        val model: String = DeviceControlUtils.getHWModel(curSta + "ff", device)
        sendCMD(model)
        // The icon is redrawn after sending, from the new curSta.
        updateIcon(device.pic)
    }

    private fun updateIcon(pic:String){
        // Only an exact "01" counts as on.
        var lowerCase = if(curSta == "01"){
            ("$pic" + "_ON").lowercase(Locale.ENGLISH)
        }else{
            ("$pic" + "_OFF").lowercase(Locale.ENGLISH)
        }
        val id: Int = context.resources.getIdentifier(lowerCase, "drawable", context.packageName)
        // Zero means no drawable has that name, so kg_lig_off is shown whether the state is on or
        // off.
        if(id == 0){
            binding.ivIcon.setImageResource(R.drawable.kg_lig_off)
        }else{
            binding.ivIcon.setImageResource(id);
        }
    }
}
