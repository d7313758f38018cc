/*
 * Fills one row of the new-device list from a NewDeviceGroup. The "new" marker shows until the
 * group is flagged edited. The icon comes from a drawable named after the group's pic or, failing
 * that, from its number of switch circuits.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice.adapter

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpNewDeviceBinding
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.entity.NewDeviceGroup

import java.util.Locale

class DeviceGroupViewHolder(val binding: ItemMvpNewDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun handleData(group: NewDeviceGroup) {
        setIcon(group)
        if (group.edited) {//有修改
            binding.ivNew.visibility = View.GONE
        } else {
            binding.ivNew.visibility = View.VISIBLE
        }
    }

    /**
     * Non-KG types look up a drawable by name at run time; for example, pic "Light" gives
     * "light_on". If the type is KG (any case) or no such drawable exists (id 0), num picks the
     * icon. Values outside 1–4 show one circuit, and a num that isn't an integer makes toInt
     * throw.
     */
    private fun setIcon(group: NewDeviceGroup) {
        if (!group.type.equals("KG", true)) {//类型非开关
            val iconName = group.pic + "_ON"
            val icon = iconName.lowercase(Locale.ENGLISH)
            val resourceId = MyApplication.getInstance().resources.getIdentifier(icon, "drawable", MyApplication.getInstance().packageName)
            if (resourceId != 0) {
                binding.ivIcon.setImageResource(resourceId)
                return
            }
        }
        Log.i("DeviceGroupLog", "KG num == ${group.num.toInt()}")
        when (group.num.toInt()) {
            1 -> {//一路开
                binding.ivIcon.setImageResource(R.drawable.device_group_1)
            }
            2 -> {//两路开
                binding.ivIcon.setImageResource(R.drawable.device_group_2)
            }
            3 -> {//三路开
                binding.ivIcon.setImageResource(R.drawable.device_group_3)
            }
            4 -> {//四路开
                binding.ivIcon.setImageResource(R.drawable.device_group_4)
            }
            else -> {
                binding.ivIcon.setImageResource(R.drawable.device_group_1)
            }
        }
    }
}
