/*
 * Lists quick-access devices in a RecyclerView, picking a view holder class for each row from the
 * device's type string while all rows share one data-bound layout. The adapter owns a mutable
 * device list that updateList refills, updateDeviceSta patches by id and remoteDevice shrinks. An
 * editing flag, toggled by switchEditingStatus or cleared by cancelEditing, is copied into every
 * holder on bind. Each holder's delete action reports its current position to the callback set by
 * setOnQuickDeleteListener.
 */
package com.cyterel.smarthomemvp.task.main.home.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarania.wifiproject.task.main.viewholder.base.BaseDeviceViewHolder
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device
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

class QuickListAdapter(
        private val context: Context,
        private val deviceList: MutableList<Device>, //当前页面所显示的设备数据结构
        private val showRoom: Boolean //是否显示房间内容
) : RecyclerView.Adapter<BaseDeviceViewHolder>() {

    /**
     * Has to be assigned through setOnQuickDeleteListener before a row's delete action fires,
     * since an unset lateinit property throws when read.
     */
    private lateinit var quickDeleteListener: (Int) -> Unit //删除 快捷视图 回调侦听

    /**
     * Only read during binding, so a change shows on screen once the rows are rebound, which the
     * two toggle methods trigger with notifyDataSetChanged.
     */
    var editing = false //当前列表中的设备，是否处于编辑状态

    /**
     * Exact type matches are checked first, so CJQ_FJJC gets 11 before the CJQ_ test, and HW_KT or
     * HW_ZYKT get 7 before the HW_ test. Any other type containing CJQ_ gets 12, any other type
     * containing HW_ gets 13, and everything unmatched gets 0. ZNKK and LDKG share 14.
     */
    override fun getItemViewType(position: Int): Int {
        val device = deviceList[position]
        when (device.type) {
            "CL" -> return 1
            "RGB" -> return 2
            "KTG" -> return 3
            "KTCL" -> return 5
            "FAU" -> return 8
            "WKQ" -> return 6
            "CJQ_FJJC" -> return 11
            "RFH" -> return 9
            "ZNKK" -> return 14
            "LDKG" -> return 14
            "BYCL" -> return 4
            "USER_FAU1" -> return 10
            "HW_KT" -> return 7
            "HW_ZYKT" -> return 7
        }
        if (device.type.contains("CJQ_")) return 12
        if (device.type.contains("HW_") && device.type != "HW_KT" && device.type != "HW_ZYKT") return 13
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeviceViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpDeviceBinding>(LayoutInflater.from(context),
                R.layout.item_mvp_device, parent, false)
        // Each number here must agree with getItemViewType; an unknown value falls back to the
        // same holder as 0.
        return when (viewType) {
            0 -> KGHolder(binding)
            1 -> CLHolder(binding)
            2 -> RGBHolder(binding)
            3 -> KTGHolder(binding)
            4 -> BYCLHolder(binding)
            5 -> KTCLHolder(binding)
            6 -> WKQHolder(binding)
            7 -> HWKTHolder(binding)
            8 -> FAUHolder(binding)
            9 -> RFHHolder(binding)
            10 -> UserFAUHolder(binding)
            11 -> FJJCHolder(binding)
            12 -> CJQHolder(binding)
            13 -> HWHolder(binding)
            14 -> ZNKKHolder(binding)
            else -> KGHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: BaseDeviceViewHolder, position: Int) {
        val device = deviceList[position]

        //是否处于 编辑状态
        holder.deleteing = editing

        // The editing flag is set before handleDate runs, so the holder already carries the
        // current flag when it fills the row.
        holder.handleDate(device, showRoom) //处理设备 显示内容

        //刷新设备 UI 排列布局
        holder.setOnUpdateViewListener {
            // Refreshes the position this row has now.
            val current = holder.adapterPosition
            // The bind-time position can be stale after removals, so the holder's live position is
            // read when the callback runs. NO_POSITION means the row is no longer in the data, and
            // then nothing is refreshed.
            if (current != RecyclerView.NO_POSITION) notifyItemChanged(current)
        }

        //监听 设备删除点击
        holder.setOnDeleteListener {
            // Passes back the position this row has now.
            val current = holder.adapterPosition
            // A removed or pending row yields NO_POSITION and the callback is skipped, so the
            // listener only ever receives an index into deviceList.
            if (current != RecyclerView.NO_POSITION) quickDeleteListener.invoke(current) //删除位置 回传侦听
        }
    }

    /**
     * 删除快捷 视图回调
     */
    fun setOnQuickDeleteListener(listener: (Int) -> Unit) {
        quickDeleteListener = listener
    }

    /**
     * 更新快捷 视图列表内容
     */
    fun updateList(deviceList: List<Device>) {
        // Clear runs before addAll, so the argument must not be the list returned by
        // getDeviceList, or nothing would be left to copy.
        this.deviceList.clear()
        this.deviceList.addAll(deviceList)
        Log.i("QuickListLog", "updateList.size == ${this.deviceList.size}")
        notifyDataSetChanged()
    }

    /**
     * 根据设备id，更新设备状态
     */
    fun updateDeviceSta(device: Device) {
        // Only the first device whose dev_id matches gets the new sta, written into the held
        // object, and only that row is redrawn; with no match nothing happens.
        for (index in deviceList.indices) {
            val temp = deviceList[index]
            if (temp.dev_id == device.dev_id) {
                temp.sta = device.sta
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * 切换编辑 状态
     */
    fun switchEditingStatus() {
        editing = !editing
        notifyDataSetChanged()
    }

    /**
     * 取消编辑
     */
    fun cancelEditing() {
        editing = false
        notifyDataSetChanged()
    }

    fun getSize(): Int {
        return deviceList.size
    }

    fun remoteDevice(position: Int) {
        // position must lie in 0 until getSize(), since removeAt throws otherwise.
        // notifyItemRemoved lets the rows below shift without rebinding, which is why the delete
        // callback reads the live adapter position.
        deviceList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getDeviceList(): List<Device> {
        // Returns the adapter's own mutable list behind a read-only type, so it reflects later
        // updates and removals.
        return deviceList
    }

}
