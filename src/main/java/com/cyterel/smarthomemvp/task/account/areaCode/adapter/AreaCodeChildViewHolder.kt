/*
 * Holds the data binding of one area-code entry row so the adapter can set its text.
 */
package com.cyterel.smarthomemvp.task.account.areaCode.adapter

import android.support.v7.widget.RecyclerView
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding

class AreaCodeChildViewHolder(val binding: ItemMvpBrandBinding) : RecyclerView.ViewHolder(binding.root)
