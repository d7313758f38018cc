/*
 * Feeds brand entries into a letter-grouped, indexed list from the indexablerv library. Title rows
 * show an index letter, and content rows show a brand name and report taps. Both row types are
 * inflated through the shared inflater with data binding. When isEn is true a row shows en, or
 * falls back to brand if en is blank. A tap goes to whatever callback was last passed to
 * setOnBrandSelectListener.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding
import com.cyterel.smarthome.databinding.ItemMvpLetterBinding
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity.BrandBean

import me.yokeyword.indexablerv.IndexableAdapter

/**
 * isEn is a var that is read at bind time, so a change to it reaches only rows bound after the
 * change.
 */
class BrandAdapter(context: Context, var isEn: Boolean) :
    IndexableAdapter<BrandBean>() {


    val inflater: LayoutInflater = LayoutInflater.from(context)!!
    /**
     * Stays null until setOnBrandSelectListener is called, and taps before then do nothing.
     */
    private var onBrandSelectListener: ((BrandBean) -> Unit)? = null

    fun setOnBrandSelectListener(listener: (brandBean: BrandBean) -> Unit) {
        this.onBrandSelectListener = listener
    }


    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val binding = DataBindingUtil.inflate<ItemMvpLetterBinding>(
            inflater,
            R.layout.item_mvp_letter,
            parent,
            false
        )

        return BrandGroupViewHolder(binding)
    }

    /**
     * indexTitle is nullable, and a null title leaves the letter view empty.
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {

        ((holder as BrandGroupViewHolder).binding).alpha.text = indexTitle
    }


    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val binding =
            DataBindingUtil.inflate<ItemMvpBrandBinding>(inflater, R.layout.item_mvp_brand, parent, false);

        return BrandChildViewHolder(binding)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: BrandBean?) {
        holder as BrandChildViewHolder

        entity?.let {
            if (isEn) {
                // Example: with isEn true and en set to " ", isNullOrBlank is true, so the row
                // shows brand.
                if (entity.en.isNullOrBlank())
                    holder.binding.tvString.text = entity.brand
                else
                    holder.binding.tvString.text = entity.en
            } else
                holder.binding.tvString.text = entity.brand

            // The listener is looked up when the row is tapped, not when it is bound, so a
            // listener set after binding still gets the tap.
            holder.itemView.setOnClickListener {
                onBrandSelectListener?.let {
                    it(entity)
                }
            }

        }
    }

}
