/*
 * Shows a sensor reading for a collector device; tapping sends nothing because control is empty.
 * handleData fills a blank status with sixteen zeros, stores it in curSta, shows the text field
 * instead of the image, and calls updateIcon with the device type. updateIcon picks the icon by
 * the lowercased type name and formats the value from DeviceControlUtils.analysisData(curSta).
 * "CJQ_JQ" and "CJQ_PM25" get a rating text, and other types get the value plus a unit. A long
 * press on type "CJQ_NH" opens a confirmation dialog that calls DeviceControlUtils.clear.
 */
package com.cyterel.smarthomemvp.task.main.adapter.viewholder

import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.widget.StaDialog
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import java.util.Locale

/**
 * 采集器ViewHolder
 */
class CJQHolder(binding: ItemMvpDeviceBinding) : BaseDeviceViewHolder(binding) {

    override fun control(device: Device) {}

    override fun handleData(device: Device) {
        // Only a null or blank status is replaced, so a status of any other length reaches
        // analysisData unchanged.
        if (device.sta.isNullOrBlank()) {
            device.sta = "0000000000000000"
        }
        // curSta must be set before updateIcon, which reads it to build the displayed value.
        curSta = device.sta
        updateIcon(device.type)
        binding.tvDate.visibility = View.VISIBLE
        binding.ivData.visibility = View.GONE
        binding.root.setOnLongClickListener(object : View.OnLongClickListener {
            // Every long press is consumed by returning true, but only the "CJQ_NH" type shows a
            // dialog; for other types nothing happens.
            override fun onLongClick(v: View): Boolean {
                // 特殊处理复位
                if (device.type == ("CJQ_NH")) {
                    val builder: StaDialog.Builder =
                        StaDialog.Builder(context).setTitle(R.string.clear_nh)
                            .setPositiveButton(
                                R.string.ensure,
                                DialogInterface.OnClickListener { dialog, which -> DeviceControlUtils.clear(device) })
                            .setNegativeButton(
                                R.string.cancle,
                                DialogInterface.OnClickListener { dialog, which -> })
                    // DeviceControlUtils.clear runs only from the positive button, and the
                    // negative button's listener runs no action.
                    builder.create().show()
                }
                return true
            }
        })

    }

    /**
     * 根据采集器的型号更新图标
     * 图标名称为：型号小写 + _on (例：cjq_jq_on==甲醛传感器)
     * @param type
     */
    private fun updateIcon(type: String) {
        // The icon name ignores the status, e.g. type "CJQ_JQ" becomes "cjq_jq_on".
        var s: String = type + "_ON"
        s = s.lowercase(Locale.ENGLISH)
        var resId: Int = context.resources.getIdentifier(s, "drawable", context.packageName)
        // getIdentifier returns 0 when no bundled drawable has that name, and then the PNG of that
        // name is fetched with kg_lig_on as placeholder and error image.
        if (resId == 0) {
            val url = "http://images.example/jsimg/android/phone/$s.png"
            Glide.with(context).load(url).placeholder(R.drawable.kg_lig_on)
                .error(R.drawable.kg_lig_on).into(binding.ivIcon)
        } else {
            binding.ivIcon.setImageResource(resId)
        }
        binding.tvDate.setTextColor(Color.parseColor("#00a8ff"))
        val data: String = DeviceControlUtils.analysisData(curSta)
        Log.i("CJQLog", "type == $type data == $data")
        if (type == "CJQ_JQ") {
            //甲醛传感器
            val value = data.toDouble()
            // The bands are closed at the top, e.g. 0.05 falls in (0.04, 0.08] and shows cjq_well,
            // while 0.04 exactly shows cjq_good.
            if (value <= 0.04) {
                binding.tvDate.setText(R.string.cjq_good)
            } else if (value > 0.04 && value <= 0.08) {
                binding.tvDate.setText(R.string.cjq_well)
            } else {
                binding.tvDate.setText(R.string.cjq_bad)
            }
        } else if (type == "CJQ_PM25") {
            //PM2.5
            val value = data.toDouble()
            // For example, 90 falls in (75, 115] and shows pm25_well, and anything above 115 shows
            // pm25_bad.
            if (value <= 75) {
                binding.tvDate.setText(R.string.pm25_good)
            } else if (value > 75 && value <= 115) {
                binding.tvDate.setText(R.string.pm25_well)
            } else {
                binding.tvDate.setText(R.string.pm25_bad)
            }
        } else {
            //其他
            val unit = when (type) {
                ("CJQ_SD") -> "%"
                ("CJQ_WD") -> "\u2103"
                ("CJQ_NH") -> "kW·h"
                ("CJQ_GL") -> "W"
                ("CJQ_YLCGQ") -> "kPa"
                else -> ""
            }
            // Types not listed get an empty unit, so only the analysed reading is shown.
            binding.tvDate.text = data + unit
        }

    }

}
