/*
 * Shows a list of string resource ids as rows and marks at most one row with a dot. A click
 * reports the row position to the listener but does not move the dot. The owner must call select
 * with a position, which rebinds every row so that only that row shows its dot.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyterel.smarthome.R

/**
 *
 * des：带选中点的单项性适配器
 *
 */
class StringSelectAdapter(context: Context, private val options: ArrayList<Int>) : RecyclerView.Adapter<StringSelectAdapter.StringSelectViewHolder>() {
    /**
     * The value -1 matches no position, so no dot is shown until select is called.
     */
    private var selected = -1
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var optionSelectListener: ((option: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringSelectViewHolder {
        val view = inflater.inflate(R.layout.item_with_dot, parent, false)
        return StringSelectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: StringSelectViewHolder, position: Int) {
        // Each Int is passed to TextView.setText(int), so it is read as a string resource id.
        holder.tvName.setText(options[position])
        if (position == selected) {
            holder.ivFlag.visibility = View.VISIBLE
        } else {
            holder.ivFlag.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Passes the row position, not the resource id stored at that position.
                optionSelectListener?.invoke(position)
            }
        })
    }

    fun select(option: Int) {
        this.selected = option
        notifyDataSetChanged()
    }

    fun setOptionSelectListener(listener: (Int) -> Unit) {
        this.optionSelectListener = listener
    }

    class StringSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_item_name)!!
        val ivFlag: ImageView = view.findViewById<ImageView>(R.id.iv_select_dot)!!
    }
}
