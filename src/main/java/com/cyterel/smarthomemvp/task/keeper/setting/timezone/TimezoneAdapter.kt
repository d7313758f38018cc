/*
 * Shows a fixed array of timezone strings, one row each, with a check mark on the row matching
 * currentIndex. A tap reports the row position to the listener but does not move the check mark.
 * The caller must call setIndex for that, which rebinds every row.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.timezone

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyterel.smarthome.R

class TimezoneAdapter(val context: Context, val timezoneList: Array<String>) : RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder>() {

    /**
     * Starts at 0, so the first row is checked until setIndex is called. An out-of-range value
     * checks no row.
     */
    private var currentIndex: Int = 0
    private var timezoneSelectListener: ((index: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimezoneViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_timezone_recycler, parent, false)
        return TimezoneViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimezoneViewHolder, position: Int) {
        holder.tvText.text = timezoneList[position]
        if (currentIndex == position) {
            holder.ivCheck.visibility = View.VISIBLE
        } else {
            // Recycled holders may still show an old check, so every bind resets it. INVISIBLE
            // keeps the row layout steady.
            holder.ivCheck.visibility = View.INVISIBLE
        }
        // Captures the bound position, and reads the listener at tap time, so a listener set after
        // binding still fires.
        holder.itemView.setOnClickListener {
            timezoneSelectListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return timezoneList.size
    }

    fun setIndex(index: Int) {
        currentIndex = index
        // Both the previously checked row and the new one must redraw, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setOnTimezoneSelectListener(listener: ((index: Int) -> Unit)?) {
        timezoneSelectListener = listener
    }

    class TimezoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(R.id.tv_text)
        val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
    }

}
