/*
 * Holds the data binding for one server list row, so the adapter can reach its views.
 */
package com.cyterel.smarthomemvp.task.switchserver.chose.adapter.viewholder

import android.support.v7.widget.RecyclerView

import com.cyterel.smarthome.databinding.ItemServerListBinding

class ServerViewHolder(val binding: ItemServerListBinding) : RecyclerView.ViewHolder(binding.root) {
}
