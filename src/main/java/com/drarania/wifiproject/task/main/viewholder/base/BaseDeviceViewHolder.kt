/*
 * Binds one device row of an expandable list: it shows the name, the room when asked, and the
 * delete icon in delete mode, then lets the subclass fill in the rest. A click either runs the
 * delete listener or passes the device to the subclass's control. Subclasses send commands through
 * sendCMD, which writes to the socket and schedules a refresh callback two seconds later. Set both
 * listeners before any click or refresh, or the lateinit access throws.
 */
package com.drarania.wifiproject.task.main.viewholder.base

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding
import com.cyterel.smarthome.device.entity.Device

abstract class BaseDeviceViewHolder(val binding: ItemMvpDeviceBinding) : AbstractExpandableItemViewHolder(binding.root) {
    val context: Context = binding.root.context
    protected lateinit var curSta: String
    private lateinit var updateViewListener: () -> Unit
    private lateinit var deleteListener: () -> Unit
    /**
     * Read both at bind time and at click time, so changing it without rebinding alters what a
     * click does while the icon stays as drawn.
     */
    var deleteing = false
    private val flashViewHandler = FlashViewHandler()

    fun handleDate(device: Device, showRoom: Boolean) {

        binding.tvName.text = device.dev_mc
        if (!showRoom) {
            binding.tvRoom.visibility = View.GONE
        } else {
            binding.tvRoom.visibility = View.VISIBLE
            binding.tvRoom.text = device.room_mc
        }

        if (deleteing) {
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.ivDelete.visibility = View.GONE
        }

        handleData(device)

        // Replaced on each bind, so the click always acts on the device bound last.
        binding.root.setOnClickListener {
            if (deleteing) {
                deleteListener()
            } else {
                control(device)
            }
        }
    }

    abstract fun handleData(device: Device)
    abstract fun control(device: Device)

    protected fun sendCMD(cmd: String) {
        Log.i("ControlLog", "cmd == $cmd")
        SocketOperations.setDevSta(cmd)
        // refresh the view shortly after the command was sent
        flashViewHandler.removeMessages(1)
        flashViewHandler.sendEmptyMessageDelayed(1,2000)
    }

    fun setOnUpdateViewListener(listener: () -> Unit) {
        updateViewListener = listener
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        deleteListener = listener
    }

    /**
     * The no-argument Handler uses the looper of the creating thread, so the holder must be built
     * on a looper thread, and updateViewListener runs there.
     */
    inner class FlashViewHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            updateViewListener()
        }
    }
}
