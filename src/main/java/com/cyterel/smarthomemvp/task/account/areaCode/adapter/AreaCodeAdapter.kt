/*
 * Supplies an indexed area-code list with two row kinds, letter headers and country entries, each
 * inflated through data binding with one shared inflater. Entry rows show the English or local
 * country name according to isEn, followed by the dialing code. A tap hands the bound AreaCode to
 * the registered listener.
 */
package com.cyterel.smarthomemvp.task.account.areaCode.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding
import com.cyterel.smarthome.databinding.ItemMvpLetterBinding
import com.cyterel.smarthomemvp.task.account.areaCode.AreaCode
import me.yokeyword.indexablerv.IndexableAdapter

class AreaCodeAdapter(context: Context, var isEn: Boolean) : IndexableAdapter<AreaCode>() {

    /**
     * Read only when a row is tapped, so a listener set after rows were bound still receives their
     * clicks.
     */
    private var onAreaSelectListener: ((AreaCode) -> Unit)? = null
    val inflater: LayoutInflater = LayoutInflater.from(context)!!

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpLetterBinding>(inflater, R.layout.item_mvp_letter, parent, false)
        return AreaCodeGroupViewHolder(binding)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpBrandBinding>(inflater, R.layout.item_mvp_brand, parent, false)
        return AreaCodeChildViewHolder(binding)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
        (holder as AreaCodeGroupViewHolder).binding.alpha.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: AreaCode?) {
        val childHolder = holder as AreaCodeChildViewHolder
        entity?.let {
            // isEn is read at bind time, so changing it affects only rows bound afterwards; for
            // example, country_en "China" with country_code "86" gives "China +86".
            if (isEn) childHolder.binding.tvString.text = it.country_en + " +" + it.country_code
            else childHolder.binding.tvString.text = it.country + " +" + it.country_code

            childHolder.itemView.setOnClickListener { onAreaSelectListener?.invoke(entity) }
        }
    }

    fun setOnAreaSelectListener(listener: (AreaCode) -> Unit) {
        onAreaSelectListener = listener
    }

}
