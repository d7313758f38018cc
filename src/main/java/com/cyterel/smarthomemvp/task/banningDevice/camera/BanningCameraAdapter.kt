/*
 * Draws each camera row as banned or allowed from an in-memory list of banned camera IDs, which
 * callers replace wholesale or change one ID at a time.
 */
package com.cyterel.smarthomemvp.task.banningDevice.camera

import android.content.Context
import android.view.View
import com.cyterel.smarthome.R
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseCameraAdapter
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceViewHolder

class BanningCameraAdapter : ChooseCameraAdapter {

    /**
     * Camera IDs shown as banned; handleData checks it for every row it binds.
     */
    private val banningIds = ArrayList<String>()

    constructor(context: Context,cameraList:MutableList<Camera>) : super(context,cameraList)

    override fun handleData(holder: ChooseDeviceViewHolder, camera: Camera) {
        // The room label is reused as the banned marker, and INVISIBLE keeps the row layout.
        // Example: a banned "video_door" camera gets ring_off, and a banned camera of any other
        // type gets cam_off.
        holder.binding.tvRoom.setText(R.string.banned)
        if (banningIds.contains(camera.cam_id)) {
            holder.binding.tvRoom.visibility = View.VISIBLE
            if (camera.cam_type == "video_door") {
                holder.binding.ivIcon.setImageResource(R.drawable.ring_off)
            }else{
                holder.binding.ivIcon.setImageResource(R.drawable.cam_off)
            }
        }else{
            holder.binding.tvRoom.visibility = View.INVISIBLE
            if (camera.cam_type == "video_door") {
                holder.binding.ivIcon.setImageResource(R.drawable.ring_on)
            }else{
                holder.binding.ivIcon.setImageResource(R.drawable.cam_on)
            }
        }
        holder.binding.tvName.text = camera.cam_name
    }

    fun updateBannedList(ids : List<String>){
        banningIds.clear()
        banningIds.addAll(ids)
        notifyDataSetChanged()
    }

    /**
     * Adds only when absent and redraws only on a change, so a repeated ban result does not
     * duplicate the ID.
     */
    fun banDevice(devId : String){
        if (!banningIds.contains(devId)) {
            banningIds.add(devId)
            notifyDataSetChanged()
        }
    }

    fun remoteBan(devId: String){
        if (banningIds.contains(devId)) {
            banningIds.remove(devId)
            notifyDataSetChanged()
        }
    }

}
