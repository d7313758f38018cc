/*
 * Shows one device row whose state is an 8-character hex string. The last byte is a level, and 00
 * in that byte means off. handleData normalizes the state into curSta and draws it with
 * updateIcon. control switches between off and a remembered level, then builds a model from MAC,
 * port and curSta and passes it to sendCMD.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.graphics.Color
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.layout.LightView
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.text.DecimalFormat
import java.util.Locale

/*sta 末两位为 00 表示关*/
class KTGHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {
    override fun control(device: Device) {
        val lastStaList = MyApplication.getInstance().lastStaList
        // If the row is on, it turns off. If it is off, it starts from full level "000000ff" and
        // then tries to restore a saved level.
        if (curSta.takeLast(2) != "00") {
            curSta = "00000000"
        } else {
            curSta = "000000ff"
            for (i in lastStaList.indices) {
                // The loop does not break, so the last entry that matches both MAC and port wins.
                // A saved state that is not 8 characters long falls back to full level.
                if (lastStaList[i].dev_mac == device.dev_mac && lastStaList[i].dev_port == device.dev_port
                ) {
                    curSta = lastStaList[i].last_sta
                    if (curSta.length != 8) {
                        curSta = "000000ff"
                    }
                }
            }
        }
        updateIcon(device.pic)
        val model = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(model)
    }

    override fun handleData(device: Device) {
        // The corrected value is written back into device, so later readers of device.sta see the
        // same 8 characters as curSta.
        if (device.sta.isNullOrBlank() || device.sta.length != 8) {
            device.sta = "00000000"
        }
        curSta = device.sta
        Log.i("curStaLog","curSta == $curSta")
        Log.i("curStaLog","$device")
        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)
        binding.root.setOnLongClickListener {
            LightView(context, device)
            true
        }

    }

    /**
     * The drawable name is pic plus _on or _off in lowercase; for example, pic "KTG" while on
     * gives "ktg_on".
     */
    private fun updateIcon(pic: String) {
        var icon: String
        if (curSta.takeLast(2) == "00") {
            icon = "${pic}_OFF"
            icon = icon.lowercase(Locale.ENGLISH)
        } else {
            icon = "${pic}_ON"
            icon = icon.lowercase(Locale.ENGLISH)
        }
        val i = context.getResources()
            .getIdentifier(icon, "drawable", context.getPackageName())
        // getIdentifier returns 0 when no such drawable exists. The icon is then fetched remotely,
        // and the bundled light icon is shown while it loads and if the load fails.
        if (i == 0) {
            val default = if (curSta.takeLast(2) == "00") {
                R.drawable.ktg_lig_off
            } else {
                R.drawable.ktg_lig_on
            }
            val url = "http://www.images.example/jsimg/android/phone/$icon.png"
            Glide.with(context).load(url).placeholder(default).error(default).into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(i)
        }

        //末字节换算为百分比
        val dfResult = DecimalFormat("0")
        // The last byte is read as hex and scaled to 0–100. For example, "80" is 128, and
        // 128*100/255 = 50.2, which formats to "50" and shows 50%.
        val bfb: Int =
            dfResult.format(curSta.takeLast(2).toInt(16) * 100 / 255.0).toInt()
        if (bfb != 0) {
            binding.tvDate.setTextColor(Color.parseColor("#f2a218"))
        } else {
            binding.tvDate.setTextColor(Color.parseColor("#999999"))
        }
        binding.tvDate.text = "$bfb%"
    }
}
