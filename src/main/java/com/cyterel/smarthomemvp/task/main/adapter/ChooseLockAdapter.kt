/*
 * Shows locks for choosing in a RecyclerView, with a fixed electric lock row ahead of the devices
 * in lockList. Binding sets each row's name and a click handler that passes the chosen Device to
 * the listener from setOnLockChooseListener, or null for the first row; with no listener set,
 * clicks do nothing.
 */
package com.cyterel.smarthomemvp.task.main.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyterel.smarthome.R
import com.cyterel.smarthome.device.entity.Device

class ChooseLockAdapter(context: Context, val lockList: List<Device>) : RecyclerView.Adapter<ChooseLockAdapter.ChooseLockViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private var onLockChooseListener: ((Device?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseLockViewHolder {
        val view = inflater.inflate(R.layout.item_choose_lock, parent, false)
        return ChooseLockViewHolder(view)
    }

    // One extra row at position 0 for the electric lock
    override fun getItemCount(): Int {
        return lockList.size + 1
    }

    override fun onBindViewHolder(holder: ChooseLockViewHolder, position: Int) {
        if (position == 0) {
            holder.tvName.setText(R.string.electric_lock)
        } else {
            // Rows are shifted by one: position 3 shows lockList[2], and an empty list still
            // leaves the single electric lock row.
            val lock = lockList[position - 1]
            holder.tvName.text = lock.dev_mc
        }
        holder.itemView.setOnClickListener {
            // The listener is read when the click happens, so one set after binding still gets the
            // click.
            onLockChooseListener?.run {
                // The electric lock row reports no device
                if (position == 0) {
                    invoke(null)
                } else {
                    invoke(lockList[position - 1])
                }
            }
        }
    }

    fun setOnLockChooseListener(listener: ((Device?) -> Unit)?) {
        this.onLockChooseListener = listener
    }

    class ChooseLockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws while the holder is created if item_choose_lock has no tv_name view.
         */
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }
}
