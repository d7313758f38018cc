/*
 * Binds each server code to a row showing an icon and a name looked up by that code, plus a check
 * mark on the current server. Clicking a row moves the mark there, redraws every row, then hands
 * the code to the listener set through setOnServerSelectListener.
 */
package com.cyterel.smarthomemvp.task.switchserver.chose.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemServerListBinding
import com.cyterel.smarthomemvp.task.switchserver.chose.adapter.viewholder.ServerViewHolder

/**
 * Description :切换服务器.
 */
class ServerAdapter(private val context: Context, private val serverList: List<String>, private var curServer: String) : RecyclerView.Adapter<ServerViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is optional; when it is unset, clicks still move the mark but nothing else is told.
     */
    private var serverSelectListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val binding: ItemServerListBinding = DataBindingUtil.inflate(inflater, R.layout.item_server_list, parent, false)
        return ServerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return serverList.size
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val server = serverList[position]

        // 图标和名称资源按服务器代号查找
        val icon = context.resources.getIdentifier(server, "drawable", MyApplication.getInstance().packageName)
        holder.binding.ivIcon.setImageResource(icon)

        // The string resource name is the code with a "_name" suffix, so code "mm" resolves to a
        // string named mm_name.
        val name = context.resources.getIdentifier(server + "_name", "string", MyApplication.getInstance().packageName)
        holder.binding.tvName.setText(name)

        // Both branches are needed because holders are recycled and could otherwise keep a
        // previous row's mark.
        if (curServer == server) holder.binding.ivSelect.visibility = View.VISIBLE else holder.binding.ivSelect.visibility = View.GONE

        holder.itemView.setOnClickListener {
            curServer = server
            // Rebinds all rows so the old mark is hidden and the new one shown before the listener
            // runs.
            notifyDataSetChanged()
            serverSelectListener?.let { it1 -> it1(server) }
        }
    }

    fun setOnServerSelectListener(listener: ((String) -> Unit)) {
        serverSelectListener = listener
    }
}
