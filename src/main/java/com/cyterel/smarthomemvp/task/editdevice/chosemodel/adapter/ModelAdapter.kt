/*
 * Binds models into an IndexableAdapter and reuses the brand screen's view holders. Title rows
 * show an index letter and content rows show the model name. Taps on content rows go to the single
 * listener set by setOnModelSelectListener.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding
import com.cyterel.smarthome.databinding.ItemMvpLetterBinding
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter.BrandChildViewHolder
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter.BrandGroupViewHolder
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean

import me.yokeyword.indexablerv.IndexableAdapter

class ModelAdapter(context: Context) : IndexableAdapter<ModelBean>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)!!

    private var onModelSelectListener: ((model: ModelBean) -> Unit)? = null

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Title rows use the letter layout, and content rows use the brand item layout.
        val binding = DataBindingUtil.inflate<ItemMvpLetterBinding>( inflater, R.layout.item_mvp_letter, parent, false)
        return BrandGroupViewHolder(binding)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpBrandBinding>( inflater, R.layout.item_mvp_brand, parent, false)
        return BrandChildViewHolder(binding)
    }


    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
        // The cast holds because onCreateTitleViewHolder builds only BrandGroupViewHolder.
        val binding = (holder as BrandGroupViewHolder).binding
        binding.alpha.text = indexTitle
    }

    override fun onBindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        entity: ModelBean?
    ) {
        // 同时绑定listener
        with((holder as BrandChildViewHolder).binding.tvString){
            text = entity!!.model
        }

        // A new click listener is set on each bind, so a recycled row reports the entity last
        // bound to it. The listener field is read at click time, so a listener set after binding
        // still applies.
        holder.itemView.setOnClickListener {
            onModelSelectListener?.invoke(entity!!)
        }
    }

    /**
     * Holds one listener, and each call replaces the previous one.
     */
    fun setOnModelSelectListener(listener : (model:ModelBean)->Unit) {
        onModelSelectListener = listener
    }
}
