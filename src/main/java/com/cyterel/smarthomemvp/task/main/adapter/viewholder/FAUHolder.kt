/*
 * Binds a device row whose long press opens FreshAirActivity. The status string is normalized,
 * kept in curSta, and read through its characters 2–3, where "00" means off. A tap flips those
 * characters, redraws the icon and sends the whole status through sendCMD. updateIcon prefers a
 * bundled drawable named after the picture and state, and otherwise loads a remote PNG of that
 * name with a bundled fallback.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.Intent
import android.view.View
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.activity.FreshAirActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

class FAUHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun handleData(device: Device) {
        // A missing, blank or non-44-character status becomes a 44-character default whose
        // characters 2–3 are "00", so the row starts off and the substring calls below stay in
        // range.
        if (device.sta.isNullOrBlank() || device.sta.length!=44){
            device?.sta = "0100000001010002020003840008fc00000000000003"
        }
        curSta = device.sta
        updateIcon(device.pic)
        binding.tvDate.visibility = View.GONE
        binding.ivData.visibility = View.VISIBLE
        binding.root.setOnClickListener {
            // Only characters 2–3 are tested, and the first two characters are always rewritten to
            // "01": "0100..." becomes "0101...", while "0101..." or "0001..." becomes "0100...".
            // Everything from index 4 is kept.
            curSta = if(curSta.substring(2,4) == "00"){
                "0101" + curSta.substring(4)
            }else
                "0100" + curSta.substring(4)
            updateIcon(device.pic)
            // The command is built from the device's MAC, its port and the full toggled status,
            // after the icon already shows the new state.
            sendCMD(DeviceControlUtils.getModel(device.dev_mac,device.dev_port,curSta))
        }
        binding.root.setOnLongClickListener {
            val intent = Intent(context,FreshAirActivity::class.java)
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

    private fun updateIcon(pic: String){
        val lowerCase: String = if(curSta.substring(2,4) == "00"){
            ("$pic" + "_OFF").lowercase(Locale.ENGLISH)
        }else{
            ("$pic" + "_ON").lowercase(Locale.ENGLISH)
        }
        // getIdentifier returns 0 when no drawable has this name.
        var id: Int = context.resources.getIdentifier(lowerCase, "drawable", context.packageName)
        if (id == 0){
            // With no bundled drawable, fau_off or fau_on is shown as placeholder and on error
            // while Glide fetches a PNG with the same name; for pic "FAU" in the on state that is
            // fau_on.png.
            id = if(curSta.substring(2,4) == "00") R.drawable.fau_off else R.drawable.fau_on
            val imgUrl = "http://www.smarthome-cdn.example/jsimg/android/phone/$lowerCase.png"
            val builder: DrawableRequestBuilder<String> = Glide.with(context)
                .load(imgUrl)
                .placeholder(id)
                .error(id)
            builder.into(binding.ivIcon)
        }else{
            binding.ivIcon.setImageResource(id)
        }
    }
}
