/*
 * Keeps the brand-row binding so adapters can write its text view directly.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter

import android.support.v7.widget.RecyclerView

import com.cyterel.smarthome.databinding.ItemMvpBrandBinding

class BrandChildViewHolder(val binding: ItemMvpBrandBinding) :
    RecyclerView.ViewHolder(binding.root)
