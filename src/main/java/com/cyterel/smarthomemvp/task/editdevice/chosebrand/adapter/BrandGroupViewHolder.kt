/*
 * Keeps the index-letter row binding so the adapter can set the letter text.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter

import android.support.v7.widget.RecyclerView

import com.cyterel.smarthome.databinding.ItemMvpLetterBinding

class BrandGroupViewHolder(val binding: ItemMvpLetterBinding) : RecyclerView.ViewHolder(binding.root)
