/*
 * Shows a list of Device rows through SecurityViewHolder and lets callers refresh it as a whole,
 * by device, or by MAC address. The adapter edits the MutableList given to it in place, and
 * getDefendingNumber counts over that same list.
 */
package com.cyterel.smarthomemvp.task.main.security.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpSecurityListBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.task.main.security.adapter.viewholder.SecurityViewHolder

class SecurityAdapter(
        private val context: Context,
        private val securityList: MutableList<Device>,
        private val manager: FragmentManager): RecyclerView.Adapter<SecurityViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpSecurityListBinding>(inflater, R.layout.item_mvp_security_list, parent, false)
        return SecurityViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return securityList.size
    }

    override fun onBindViewHolder(holder: SecurityViewHolder, position: Int) {
        val device = securityList[position]
        // Each bind registers the row's update callback again, and that callback redraws only this
        // position.
        holder.handlerDate(context, device, manager)
        holder.setOnUpdateViewListener {
            notifyItemChanged(position)
        }
    }

    fun updateSecurityList(securityList: List<Device>) {
        this.securityList.clear()
        this.securityList.addAll(securityList)
        notifyDataSetChanged()
    }

    //更新设备状态
    fun updateStatus(data: Device) {
        // Matches by dev_id, copies only sta into the held Device, and stops at the first match.
        // If nothing matches, nothing changes, and on an empty list the range 0..-1 has no steps.
        for (i in 0..(securityList.size - 1)) {
            val devices = securityList[i]
            if (devices.dev_id == data.dev_id) {
                devices.sta = data.sta
                notifyItemChanged(i)
                break
            }
        }
    }

    //更新设备电量
    fun updatePower(mac: String) {
        // Rows are not changed here, only redrawn, and because the loop does not break, every row
        // with this MAC is notified.
        for (i in 0..(securityList.size - 1)) {
            val devices = securityList[i]
            if (devices.dev_mac == mac) {
                notifyItemChanged(i)
            }
        }
    }

    // 统计安全传感器及处于 "01" 状态的设备个数
    fun getDefendingNumber(): Int {
        var count = 0
        for (device in securityList) {
            val type = device.type
            // A device counts once if its type contains "AQ_" or its sta is "01", so an "AQ_"
            // device with sta "01" adds 1, not 2.
            if (type.contains("AQ_") || device.sta == "01") {
                count++
            }
        }
        Log.i("DefendingNumberLog", "count == $count")
        return count
    }
}
