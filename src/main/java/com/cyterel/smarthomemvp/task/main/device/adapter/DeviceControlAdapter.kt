/*
 * Shows device groups as an expandable list: each DeviceControlGroup is a header whose list holds
 * Device children, and each child gets a holder class picked from its type string. Headers expand
 * and collapse only through their own click listener, which calls the manager directly. The
 * constructor flag `type` changes two things: whether holders get `true` when binding, and whether
 * updateDevice matches groups by room id or by device type. updateList swaps the whole data set,
 * while updateDevice refreshes a single child row found by group title and dev_id.
 */
package com.cyterel.smarthomemvp.task.main.device.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.cyterel.smarthome.R
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.databinding.ItemMvpDeviceGroupBinding
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.BYCLHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.CJQHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.CLHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.FAUHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.FJJCHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.HWHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.HWKTHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.KGHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.KTCLHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.KTGHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.RFHHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.RGBHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.UserFAUHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.WKQHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.ZNKKHolder
import com.cyterel.smarthomemvp.task.main.adapter.viewholder.ZTHolder
import com.cyterel.smarthomemvp.task.main.device.DeviceGroupViewHolder
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

/**
 * `date` is the caller's list and is changed in place by updateList; every child in it is cast to
 * Device.
 */
class DeviceControlAdapter(
    private val context: Context,
    private val date: MutableList<DeviceControlGroup>,
    private val type: Int,
    val manager: RecyclerViewExpandableItemManager
) : AbstractExpandableItemAdapter<DeviceGroupViewHolder, BaseDeviceViewHolder>() {


    override fun getChildCount(groupPosition: Int): Int {
        return date[groupPosition].list.size;
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): DeviceGroupViewHolder {
        return DeviceGroupViewHolder(
            DataBindingUtil.inflate<ItemMvpDeviceGroupBinding>(
                LayoutInflater.from(context),
                R.layout.item_mvp_device_group,
                parent,
                false
            )
        )
    }

    /**
     * Exact type matches return first, then substring checks run, and anything else falls back to
     * 0. For example, "CJQ_FJJC" gives 11 but "CJQ_ABC" gives 12, "HW_KT" gives 7 but "HW_TV"
     * gives 13, and "XYZ" gives 0. These numbers must stay in step with the `when` in
     * onCreateChildViewHolder.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        var device = date[groupPosition].list[childPosition] as Device

        Log.i("ZTLog", "type == " + device.type)

        device.type?.let {
            when (it) {
                "CZ", "KG" -> return 0
                "CL" -> return 1
                "RGB" -> return 2
                "KTG" -> return 3
                "BYCL" -> return 4
                "KTCL" -> return 5
                "WKQ" -> return 6
                "HW_ZYKT" -> return 7
                "HW_KT" -> return 7
                "FAU" -> return 8
                "RFH" -> return 9
                "USER_FAU1" -> return 10
                "CJQ_FJJC" -> return 11;
                "LDKG" -> return 14;
                "ZNKK" -> return 14;
            }
        }
        // `contains` matches the prefix anywhere in the string, not only at the start.
        if (device.type.contains("CJQ_")) {
            return 12
        }
        if (device.type.contains("HW_") && device.type != "HW_KT" && device.type != "HW_ZYKT") {
            return 13
        }
        if (device.type.contains("ZT_")) {
            return 15
        }
        return 0
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): BaseDeviceViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpDeviceBinding>(
            LayoutInflater.from(context),
            R.layout.item_mvp_device,
            parent,
            false
        )
        // Each number maps to one holder, so LDKG and ZNKK (both 14) share ZNKKHolder. Any number
        // not listed falls back to KGHolder.
        when (viewType) {
            0 -> return KGHolder(binding)
            1 -> return CLHolder(binding)
            2 -> return RGBHolder(binding)
            3 -> return KTGHolder(binding)
            4 -> return BYCLHolder(binding)
            5 -> return KTCLHolder(binding)
            6 -> return WKQHolder(binding)
            7 -> return HWKTHolder(binding)
            8 -> return FAUHolder(binding)
            9 -> return RFHHolder(binding)
            10 -> return UserFAUHolder(binding)
            11 -> return FJJCHolder(binding)
            12 -> return CJQHolder(binding)
            13 -> return HWHolder(binding)
            14 -> return ZNKKHolder(binding)
            15 -> return ZTHolder(binding)
        }
        return KGHolder(binding)
    }

    override fun onBindChildViewHolder(
        holder: BaseDeviceViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // The second argument is true only for an adapter built with type 2.
        holder.handleDate(
            date[groupPosition].list[childPosition] as Device, type == 2
        )

        // The callback looks up the device again by the captured positions when it fires, so it
        // gets whatever object sits there at that moment rather than the one bound above.
        holder.setOnUpdateViewListener {
            val device = date[groupPosition].list[childPosition] as Device
            holder.handleData(device)
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The child id is the device's dev_id, so a row keeps its id across reloads while that
        // device stays in the data.
        return (date[groupPosition].list[childPosition] as Device).dev_id.toLong()
    }

    override fun getGroupCount(): Int {
        return date.size
    }

    override fun onBindGroupViewHolder(
        holder: DeviceGroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        val group = date[groupPosition]
        holder.handlerDate(group.title, type, context)

        // The close and open buttons pass the whole group's device list with false or true.
        holder.setOnAllCloseCLickListener {
            DeviceControlUtils.allOpenOrClose(
                group.list,
                false
            )
        }

        holder.setOnAllOpenCLickListener {
            DeviceControlUtils.allOpenOrClose(
                group.list,
                true
            )
        }

        // The header toggles itself here because onCheckCanExpandOrCollapseGroup returns false, so
        // the library never expands on its own.
        holder.itemView.setOnClickListener {
            if(manager.isGroupExpanded(groupPosition)){
                manager.collapseGroup(groupPosition)

            }else{
                manager.expandGroup(groupPosition)

            }
        }

        val expandState = holder.expandStateFlags

        // bit 31: flags updated, bit 2: expanded, bit 3: expanded state changed
        if ((expandState and Int.MIN_VALUE)==0){
            return
        }
        // For example, flags 0x8000000C have bit 31 set, so the arrow is shown as expanded (4) and
        // animated (8). Flags 0x80000004 set it as expanded without animation.
        val isExpded =( expandState and 4) != 0
        val animateIndictor =( expandState and 8) != 0

        holder.binding.ivCircleArrow.setExpandedState(isExpded,animateIndictor)
    }

    /**
     * Returning false stops the library's own tap handling; expansion is driven by the itemView
     * listener in onBindGroupViewHolder.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: DeviceGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {

        // 拦截click事件
        return false;
    }

    /**
     * Group ids are just positions, so a group gets a different id if the groups are reordered.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * This clears and refills the list passed to the constructor, and then redraws every row.
     */
    fun updateList(list: List<DeviceControlGroup>) {
        date.clear()
        date.addAll(list)
        notifyDataSetChanged()
    }

    fun updateDevice(device: Device, expMgr: RecyclerViewExpandableItemManager) {

        // In type 1 the group titles are room ids, so a device is looked up in the group whose
        // title equals its room_id.
        if (type == 1) {
            val roomId = device.room_id
            for (i in 0 until date.size) {
                val group = date[i]
                if (roomId == group.title) {
                    for (j in 0 until group.list.size) {
                        if (device.dev_id == (group.list[j] as Device).dev_id) {
                            expMgr.notifyChildItemChanged(
                                i,j
                            )
                        }
                    }
                }
            }
            return
        }


        // Otherwise groups are titled by type. "HW_TV" maps to "HW_", while both "CJQ_…" and
        // "ZT_…" types are looked for in the "CJQ_" group; any other type must equal a title
        // exactly.
        val title = when {
            (device.type.contains("HW_")) -> "HW_"
            (device.type.contains("CJQ_")) -> "CJQ_"
            (device.type.contains("ZT_")) -> "CJQ_"
            else -> device.type
        }


        for (i in 0 until date.size) {
            val group = date[i]
            if (title == group.title) {
                for (j in 0 until group.list.size) {
                    // Every matching row is notified, so a duplicate dev_id refreshes each copy.
                    // If nothing matches, no row is refreshed.
                    if (device.dev_id == (group.list[j] as Device).dev_id) {
                        expMgr.notifyChildItemChanged(
                            i,j
                        )
                    }
                }
            }
        }
    }


}
