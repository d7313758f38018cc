/*
 * Lists a fixed set of string resource ids as tappable rows. The tapped id is reported to the one
 * callback set through setOnOptionSelectListener.
 */
package com.cyterel.smarthomemvp.task.main.security.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyterel.smarthome.R

class BottomOptionAdapter(val context: Context, private val options: ArrayList<Int>): RecyclerView.Adapter<BottomOptionAdapter.BottomOptionViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * The callback is read at click time, so it can be set before or after rows are bound, and
     * while it is null, taps do nothing.
     */
    private var optionSelectListener: ((option: Int) -> Unit)? = null

    inner class BottomOptionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvOption: TextView = view.findViewById(R.id.tv_option)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomOptionViewHolder {
        val itemView = inflater.inflate(R.layout.item_bottom_option, parent, false)
        return BottomOptionViewHolder(itemView)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: BottomOptionViewHolder, position: Int) {
        // Each entry is a string resource id, so setText loads its text, and that same id, not the
        // position, is passed to the listener.
        holder.tvOption.setText(options[position])
        holder.itemView.setOnClickListener {
            optionSelectListener?.invoke(options[position])
        }
    }

    fun setOnOptionSelectListener(itemClickListener: (action: Int) -> Unit) {
        this.optionSelectListener = itemClickListener
    }

}
