/*
 * Shows the header row of one expandable device group. It sets the group's title and relays taps
 * on the open-all and close-all icons to callbacks set from outside.
 */
package com.cyterel.smarthomemvp.task.main.device

import android.content.Context

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpDeviceGroupBinding

class DeviceGroupViewHolder(val binding: ItemMvpDeviceGroupBinding) :
    AbstractExpandableItemViewHolder(binding.root) {
    /**
     * Both listeners must be set before the icons are tapped; reading an unset lateinit in the
     * click handler throws.
     */
    private lateinit var allCloseClickListener: () -> Unit
    private lateinit var allOpenClickListener: () -> Unit
    init {
        binding.ivAllClose.setOnClickListener {
            allCloseClickListener()
        }
        binding.ivAllOpen.setOnClickListener {
            allOpenClickListener()
        }
    }


    /**
     * With type 1 the title is a room id, and a missing room makes the !! throw, which is caught
     * to show the unknown text; otherwise the title is a string resource name, and getIdentifier
     * returns 0 when no such resource exists.
     */
    fun handlerDate(title: String, type: Int, context: Context) {
        if (type == 1) {
            try {
                binding.tvName.setText(MyApplication.getInstance().roomMap[title]!!.mc)
            } catch (e: Exception) {
                binding.tvName.setText(R.string.unknown)
            }
        } else {
            context.resources.getIdentifier(title, "string", context.packageName).let {
                if (it == 0){
                    binding.tvName.setText(R.string.unknown)
                }else{
                    binding.tvName.setText(it)
                }
            }
        }
    }

    fun setOnAllOpenCLickListener(listener: () -> Unit) {
        this.allOpenClickListener = listener
    }

    fun setOnAllCloseCLickListener(listener: (() -> Unit)) {
        this.allCloseClickListener = listener
    }
}
