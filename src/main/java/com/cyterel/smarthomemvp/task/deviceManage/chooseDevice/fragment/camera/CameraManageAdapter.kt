/*
 * Fills each row of the camera management list, reusing ChooseCameraAdapter and its view holder
 * but overriding only how one camera's data is shown.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.camera

import android.content.Context
import android.view.View
import com.cyterel.smarthome.R
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseCameraAdapter
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceViewHolder

class CameraManageAdapter(context:Context,cameraList:MutableList<Camera>):ChooseCameraAdapter(context,cameraList) {

    override fun handleData(holder: ChooseDeviceViewHolder, camera:Camera) {
        // INVISIBLE rather than GONE keeps the room label's space in the row.
        holder.binding.tvRoom.visibility = View.INVISIBLE
        // Only these two cam_type values get the doorbell icon; every other value, including
        // unknown ones, falls through to the camera icon.
        if (camera.cam_type == "video_door" || camera.cam_type == "keeper_doorbell") {
            //门铃
            holder.binding.ivIcon.setImageResource(R.drawable.ring_on)
        }else{
            holder.binding.ivIcon.setImageResource(R.drawable.cam_on)

        }
        holder.binding.tvName.text = camera.cam_name
    }

}
