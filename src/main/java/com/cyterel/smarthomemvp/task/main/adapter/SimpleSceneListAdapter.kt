/*
 * Shows scene names in a RecyclerView and passes the tapped Scene to a callback. The adapter works
 * on the list given to its constructor, and updateSceneList refills that list in place and then
 * redraws all rows.
 */
package com.cyterel.smarthomemvp.task.main.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyterel.smarthome.R
import com.cyterel.smarthome.scene.entity.Scene

class SimpleSceneListAdapter(context: Context, private val sceneList: MutableList<Scene>) : RecyclerView.Adapter<SimpleSceneListAdapter.SimpleSceneListViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)!!
    /**
     * This is lateinit, so a tap before setOnSceneClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSceneClickListener: ((Scene) -> Unit)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleSceneListViewHolder {
        val view = inflater.inflate(R.layout.item_mvp_simple_scene_list, parent, false)
        return SimpleSceneListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sceneList.size
    }

    override fun onBindViewHolder(holder: SimpleSceneListViewHolder, position: Int) {
        holder.tvName.text = sceneList[position].mc
        holder.itemView.setOnClickListener {
            onSceneClickListener(sceneList[position])
        }
    }

    fun updateSceneList(newSceneList: List<Scene>) {
        // This changes the constructor's list object, so the caller holding it sees the new scenes
        // too; notifyDataSetChanged then rebinds every row, because no per-item changes are
        // tracked.
        sceneList.clear()
        sceneList.addAll(newSceneList)
        notifyDataSetChanged()
    }

    class SimpleSceneListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }

    fun setOnSceneClickListener(listener: ((Scene) -> Unit)) {
        this.onSceneClickListener = listener
    }
}
