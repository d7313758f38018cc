/*
 * Holds the data binding of one letter header row, whose alpha view shows the index title.
 */
package com.cyterel.smarthomemvp.task.account.areaCode.adapter

import android.support.v7.widget.RecyclerView
import com.cyterel.smarthome.databinding.ItemMvpLetterBinding

class AreaCodeGroupViewHolder(val binding: ItemMvpLetterBinding) : RecyclerView.ViewHolder(binding.root)
