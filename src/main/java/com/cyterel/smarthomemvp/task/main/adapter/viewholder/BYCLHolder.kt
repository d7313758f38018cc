package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.layout.BlindsView
import com.cyterel.smarthome.device.layout.CZBYView
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * 百叶窗帘ViewHolder
 */
class BYCLHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    /**
     * 处理数据
     *
     * @param device
     */
    override fun handleData(device: Device) {
        // The first two hex digits are read as the open level, so a missing or wrong-length status
        // is replaced by "0000" to keep substring(0, 2) and the hex parse below from failing.
        if (device.sta.isNullOrBlank() || device.sta.length != 4) {
            device.sta = "0000"
        }
        curSta = device.sta
        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        updateIcon(device.pic)
        //长按
        binding.root.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Icon names containing "HOR" open the horizontal control view; every other name
                // opens the vertical one.
                if (device.pic.contains("HOR")) {
                    CZBYView(context, device) //横向
                } else {
                    BlindsView(context, device) //竖向
                }
                return true
            }
        })
    }

    /**
     * 切换开关状态并发送控制命令
     */
    override fun control(device: Device) {
        val wd: String = curSta.substring(0, 2)
        // Toggling rewrites only the first byte: "00" becomes "64" (hex 64 = 100, fully open) and
        // any other level becomes "00". The last two characters are kept, e.g. "3a12" becomes "0012".
        curSta = if (wd == "00") "64" + curSta.substring(2) else "00" + curSta.substring(2)
        // The icon is refreshed before the command is sent, so the item shows the new state even
        // if sending fails.
        updateIcon(device.pic)
        val cmd: String = DeviceControlUtils.getModel(device.dev_mac, device.dev_port, curSta)
        sendCMD(cmd)
    }

    /**
     * 根据开关状态更新图标
     *
     * @param pic
     */
    private fun updateIcon(pic: String) {
        val wd: String = curSta.substring(0, 2)
        var type: String = if (wd == "00") {
            pic + "_OFF"
        } else {
            pic + "_ON"
        }
        type = type.lowercase(Locale.ENGLISH)
        //资源id
        var resId: Int = context.resources.getIdentifier(type, "drawable", context.packageName)

        // A resId of 0 means no bundled drawable matches the name, so the image is loaded from the
        // server into ivIcon, with the bundled vertical icon as placeholder and error image.
        if (resId == 0) {
            resId = if (wd == "00") R.drawable.bycl_ver_off else R.drawable.bycl_ver_on
            val url = "http://images.example/jsimg/android/phone/$type.png"
            Glide.with(context).load(url).placeholder(resId).error(resId)
                .into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(resId)

        }

        // The first byte is parsed as hex for the percentage text, e.g. "64" gives 100 and shows
        // "100%".
        val level = curSta.substring(0, 2).toInt(16)
        if (level == 0) {
            binding.tvDate.setTextColor(Color.parseColor("#999999"))
        } else {
            binding.tvDate.setTextColor(Color.parseColor("#009fd3"))
        }
        binding.tvDate.text = "$level%"
    }
}
