/*
 * Shows a flat list of brand search hits. It reuses the brand-row layout and the same name choice
 * as the indexed list: en in English mode unless blank, and brand otherwise. The adapter keeps the
 * caller's mutable list by reference as its backing data. updateResult and clearResult change that
 * list in place and then redraw every row, so the caller's list changes with them.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity.BrandBean

class SearchBrandResultAdapter(context: Context, val date: MutableList<BrandBean>, val isEn: Boolean) :
    RecyclerView.Adapter<BrandChildViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)!!
    /**
     * Stays null until it is set, and taps on rows do nothing until then.
     */
    private var onBrandSelectListener: ((brand: BrandBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandChildViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpBrandBinding>(inflater, R.layout.item_mvp_brand, parent, false)
        return BrandChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return date.size
    }

    override fun onBindViewHolder(holder: BrandChildViewHolder, position: Int) {
        if (isEn)
            // In English mode an en that is null, empty or whitespace only falls back to brand.
            if (date[position].en.isNullOrBlank()) {
                holder.binding.tvString.text = date[position].brand
            } else
                holder.binding.tvString.text = date[position].en
        else
            holder.binding.tvString.text = date[position].brand

        holder.itemView.setOnClickListener {
            onBrandSelectListener?.let {
                it(date[position])
            }
        }

    }

    /**
     * date is a val, so new results replace the old ones by clearing and refilling the same list.
     */
    fun updateResult(result: List<BrandBean>) {
        date.clear()
        date.addAll(result)
        notifyDataSetChanged()
    }

    fun clearResult(){
        date.clear()
        notifyDataSetChanged()
    }

    fun setOnBrandSelectListener(listener: (brand: BrandBean) -> Unit) {
        this.onBrandSelectListener = listener
    }


}
