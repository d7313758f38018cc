/*
 * Base expandable adapter that shows devices grouped under room headers, with children in the same
 * row layout as the camera list. Each group's title is looked up in the application's room map for
 * its name. Tapping a header toggles it through the shared manager, and the arrow follows the
 * expand-state flags. Subclasses fill each device row through handleChild, and taps and long
 * presses go to optional listeners.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.databinding.ItemMvpDeviceGroupBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.entity.Room
import com.cyterel.smarthomemvp.task.main.device.DeviceGroupViewHolder
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

abstract class ChooseDeviceAdapter(protected val context: Context, protected val data: MutableList<DeviceControlGroup>, protected val type: Int, protected val manager: RecyclerViewExpandableItemManager) : AbstractExpandableItemAdapter<DeviceGroupViewHolder, ChooseDeviceViewHolder>() {
    private var onDeviceClickListener: ((Device) -> Unit)? = null
    private var onDeviceLongClickListener: ((Device) -> Unit)? = null
    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return data[groupPosition].list.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // A null entry makes the !! throw, so every child must be a non-null Device.
        val device = data[groupPosition].list[childPosition] as Device?
        return device!!.dev_id.toLong()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): DeviceGroupViewHolder {
        val groupItemBinding = DataBindingUtil.inflate<ItemMvpDeviceGroupBinding>(LayoutInflater.from(context), R.layout.item_mvp_device_group, parent, false)
        return DeviceGroupViewHolder(groupItemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChooseDeviceViewHolder {
        val deviceItemBinding = DataBindingUtil.inflate<ItemMvpDeviceBinding>(LayoutInflater.from(context), R.layout.item_mvp_device, parent, false)
        return ChooseDeviceViewHolder(deviceItemBinding)
    }

    override fun onBindGroupViewHolder(holder: DeviceGroupViewHolder, groupPosition: Int, viewType: Int) {
        val group = data[groupPosition]
        // A missing map entry (null, so !! throws) or a failed cast both fall through to the
        // unknown label.
        try {
            val room = MyApplication.getInstance().roomMap[group.title] as Room?
            holder.binding.tvName.text = room!!.mc
        } catch (e: Exception) {
            // room not found
            holder.binding.tvName.setText(R.string.unknown)
        }
        // Group headers in this list never show the bulk open and close icons.
        holder.binding.ivAllClose.visibility = View.GONE
        holder.binding.ivAllOpen.visibility = View.GONE
        // The listener asks the manager for the current state on each tap, so each tap flips it.
        holder.itemView.setOnClickListener { if (manager.isGroupExpanded(groupPosition)) manager.collapseGroup(groupPosition) else manager.expandGroup(groupPosition) }
        val expandStateFlags = holder.expandStateFlags
        // bit 31: state updated, bit 2: expanded, bit 3: animate
        if (expandStateFlags and 0x80000000.toInt() != 0) {
            val expanded = expandStateFlags and 4 != 0
            val animate = expandStateFlags and 8 != 0
            holder.binding.ivCircleArrow.setExpandedState(expanded, animate)
        }
    }

    override fun onBindChildViewHolder(holder: ChooseDeviceViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val device = data[groupPosition].list[childPosition] as Device?
        holder.itemView.setOnClickListener { v: View? -> onDeviceClickListener?.invoke(device!!) }
        holder.itemView.setOnLongClickListener { v: View? ->
            onDeviceLongClickListener?.invoke(device!!)
            // Returning true consumes the long press, so a normal click does not also fire.
            true
        }
        handleChild(holder, device!!, viewType)
    }

    fun updateList(list: List<DeviceControlGroup>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnDeviceClickListener(listener: (Device) -> Unit) {
        onDeviceClickListener = listener
    }

    fun setOnDeviceLongClickListener(listener: (Device) -> Unit) {
        onDeviceLongClickListener = listener
    }

    abstract fun handleChild(holder: ChooseDeviceViewHolder, device: Device, viewType: Int)
    /**
     * Returning false stops the manager from toggling on its own when a header is touched, which
     * leaves the header click listener as the only toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: DeviceGroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return false
    }
}
