/*
 * Shows lock devices in a RecyclerView, one data-bound row per Device in the mutable list passed
 * in, which the adapter edits in place. Each row's record icon opens RecordActivity for that
 * device, and its main icon hands the device to the callback set through setOnOpenLockListener.
 * updateList replaces every entry and redraws all rows, while updateDeviceSta copies the status of
 * the device with a matching id and redraws just that row.
 */
package com.cyterel.smarthomemvp.task.main.home.adapter

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpLockListBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.scene.activity.RecordActivity
import com.cyterel.smarthomemvp.task.main.home.adapter.viewholder.LockViewHolder

class LockListAdapter(
        val context: Context,
        private val lockList: MutableList<Device> //门锁设备数据
) : RecyclerView.Adapter<LockViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Must be set through setOnOpenLockListener before any icon is tapped, because reading an
     * unset lateinit property throws.
     */
    private lateinit var openLockListener: (Device) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpLockListBinding>(
                inflater, R.layout.item_mvp_lock_list, parent, false)
        return LockViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return lockList.size
    }

    override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
        val device = lockList[position] //获取设备数据
        holder.handlerData(device)
        //监听记录点击
        holder.binding.ivRecord.setOnClickListener {
            // The device is captured when the row is bound; the extras give RecordActivity that
            // device's mac and type along with a fixed type value of 3.
            val intent = Intent(context, RecordActivity::class.java)
            intent.putExtra("type", 3)
            intent.putExtra("mac", device.dev_mac)
            intent.putExtra("device_type", device.type)
            context.startActivity(intent)
        }

        //监听设备点击
        holder.binding.ivIcon.setOnClickListener {
            //调用开门回调
            openLockListener.invoke(device)
        }
    }

    /**
     * 开门监听器的setter
     */
    fun setOnOpenLockListener(listener: (Device) -> Unit) {
        openLockListener = listener
    }

    /**
     * 更新数据
     */
    fun updateList(lockList: List<Device>) {
        // Clearing and refilling keeps the same list object, so the list given to the constructor
        // sees these changes too.
        this.lockList.clear()
        this.lockList.addAll(lockList)
        notifyDataSetChanged()
    }

    /**
     * 根据设备id，更新当前设备的状态
     */
    fun updateDeviceSta(device: Device) {
        // Linear search: only the first device with the same dev_id gets the new sta, written into
        // the held object, and if none matches nothing changes or redraws.
        for (index in lockList.indices) {
            val temp = lockList[index]
            if (temp.dev_id == device.dev_id) {
                temp.sta = device.sta
                notifyItemChanged(index)
                return
            }
        }
    }

}
