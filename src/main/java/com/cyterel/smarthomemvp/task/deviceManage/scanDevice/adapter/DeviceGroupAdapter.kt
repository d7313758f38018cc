/*
 * Shows newly found device groups in a RecyclerView, keyed by MAC address. addData appends a group
 * unless one with the same MAC is already listed, and remoteData removes the first group with a
 * given MAC. Each change sends a single-item notification so the list can animate. A click on a
 * row reports the group and its current position to the listener set through
 * setOnDeviceEditListener.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpNewDeviceBinding
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.entity.NewDeviceGroup

class DeviceGroupAdapter(context: Context) : RecyclerView.Adapter<DeviceGroupViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing list; its MAC values stay unique because addData refuses duplicates.
     */
    private val deviceGroupList = ArrayList<NewDeviceGroup>()
    /**
     * Null until setOnDeviceEditListener is called, so clicks before then do nothing.
     */
    private var onDeviceEditListener: ((group: NewDeviceGroup, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceGroupViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpNewDeviceBinding>(inflater, R.layout.item_mvp_new_device, parent, false)
        return DeviceGroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return deviceGroupList.size
    }

    override fun onBindViewHolder(holder: DeviceGroupViewHolder, position: Int) {
        val group = deviceGroupList[position]
        holder.handleData(group)

        // The listener is set anew on every bind, and the click reads the holder's current
        // adapter position.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // The holder can have no adapter position while a removal is pending, and
                    // indexing the list then throws; the catch drops such a click.
                    val currentPosition = holder.adapterPosition
                    onDeviceEditListener?.invoke(deviceGroupList[currentPosition], currentPosition)
                } catch (ex: Exception) {

                }
            }
        })
    }

    fun setOnDeviceEditListener(listener: (group: NewDeviceGroup, position: Int) -> Unit) {
        this.onDeviceEditListener = listener
    }


    /**
     * Linear scan for duplicates. For example, with A and B listed, adding A again keeps size 2
     * and sends no notification, while adding C inserts at index 2.
     */
    fun addData(newGroup: NewDeviceGroup) {
        for (group in deviceGroupList) {
            if (newGroup.mac == group.mac) {
                return
            }
        }
        this.deviceGroupList.add(deviceGroupList.size, newGroup)
        notifyItemInserted(deviceGroupList.size - 1)
    }

    /**
     * Removes only the first match and returns at once, so index i is still valid for
     * notifyItemRemoved. An unknown MAC leaves the list unchanged.
     */
    fun remoteData(mac: String) {
        Log.i("RemoteLog", "mac == $mac")
        for (i in 0 until deviceGroupList.size) {
            val group = deviceGroupList[i]
            Log.i("RemoteLog", "group.mac == ${group.mac}")
            if (group.mac == mac) {
                Log.i("RemoteLog", "刷新")
                deviceGroupList.removeAt(i)
                notifyItemRemoved(i)
                return
            }
        }
    }

}
