/*
 * Base RecyclerView adapter that shows cameras in the shared device row layout. Subclasses draw
 * each row through handleData, while this class attaches each row's click to an optional listener.
 * updateList edits the constructor's list in place.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthome.databinding.ItemMvpDeviceBinding

abstract class ChooseCameraAdapter(protected val context: Context, protected val cameraList: MutableList<Camera>) : RecyclerView.Adapter<ChooseDeviceViewHolder>() {
    private var onCameraClickListener: ((Camera) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseDeviceViewHolder {
        val cameraItemBinding = DataBindingUtil.inflate<ItemMvpDeviceBinding>(LayoutInflater.from(context), R.layout.item_mvp_device, parent, false)
        return ChooseDeviceViewHolder(cameraItemBinding)
    }

    override fun onBindViewHolder(holder: ChooseDeviceViewHolder, position: Int) {
        val camera = cameraList[position]
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still fires; with none set, the tap does nothing.
        holder.itemView.setOnClickListener { onCameraClickListener?.invoke(camera) }
        handleData(holder, camera)
    }

    override fun getItemCount(): Int {
        return cameraList.size
    }

    fun updateList(list: List<Camera>) {
        // The list is cleared and refilled in place, so the list object passed to the constructor
        // changes too.
        cameraList.clear()
        cameraList.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun handleData(holder: ChooseDeviceViewHolder, camera: Camera)
    fun setOnCameraClickListener(listener: (Camera) -> Unit) {
        onCameraClickListener = listener
    }
}
