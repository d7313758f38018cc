package com.cyterel.smarthomemvp.task.chooseDevice

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding

/**
 * 类描述:选择设备ViewHolder
 */
class ChooseDeviceViewHolder(val binding: ItemMvpDeviceBinding) : AbstractExpandableItemViewHolder(binding.root)
