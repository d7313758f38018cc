/*
 * Shows search results as a flat list of models, each with a sign that tells a study model (lid
 * above 10000) from an hxd model, and reports a tapped model to a listener. The list date comes
 * from the caller and is changed in place by updateResult and clearResult, and each of them then
 * redraws every row.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpBrandBinding
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter.BrandChildViewHolder
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean

class SearchModelResultAdapter(
    context: Context,
    val date:MutableList<ModelBean>
) : RecyclerView.Adapter<BrandChildViewHolder>(){

    val inflater = LayoutInflater.from(context)!!
    private var onModelSelectListener:((model:ModelBean) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandChildViewHolder {
        val binding = DataBindingUtil.inflate<ItemMvpBrandBinding>(inflater,R.layout.item_mvp_brand,parent,false)
        return BrandChildViewHolder(binding)
    }

    override fun getItemCount(): Int = date.size

    override fun onBindViewHolder(holder: BrandChildViewHolder, position: Int) {
        val modelBean = date[position]
        // Visibility, text and background are all set on every bind because holders are recycled.
        holder.binding.tvSign.visibility = View.VISIBLE
        // 学习模型
        if (Integer.parseInt(modelBean.lid) > 10000) {
            // A lid such as 10001 gets the study label and background. A lid of 10000 or less
            // falls to the hxd branch.
            holder.binding.tvSign.setText(R.string.model_study)
            holder.binding.tvSign.setBackgroundResource(R.drawable.model_study_sign)
        }
        // hxd模型
        else {
            holder.binding.tvSign.setText(R.string.model_hxd)
            holder.binding.tvSign.setBackgroundResource(R.drawable.model_hxd_sign)
        }

        holder.binding.tvString.text = date[position].model

        holder.itemView.setOnClickListener {
            // modelBean is captured when the row is bound, so the tap reports the item that was at
            // this position then.
            onModelSelectListener?.invoke(modelBean)
        }
    }

    fun updateResult(result:List<ModelBean>){
        // This clears the caller's list too, because date is the same object that was passed to
        // the constructor.
        date.clear()
        date.addAll(result)
        notifyDataSetChanged()
    }

    fun clearResult(){
        date.clear()
        notifyDataSetChanged()
    }

    fun setOnModelSelectListener(listener : (model:ModelBean)->Unit){
        onModelSelectListener = listener
    }
}
