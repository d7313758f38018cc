/*
 * Shows the app-wide camera list in the camera tab and opens a settings screen for the tapped
 * camera. initAdapter fills the adapter from MyApplication's cameraList and registers a click
 * handler that branches on cam_type. The ezviz type, the keeper types and the ip_cam/video_door
 * types each lead to a different activity, with the camera's fields as extras; any other type does
 * nothing. onResume reloads the same shared list so the rows match it after returning from those
 * screens.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.camera

import android.content.Intent
import android.util.Log
import com.jwkj.data.Contact
import com.jwkj.data.DataManager
import com.jwkj.global.NpcCommon
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.camera.activity.MainControlActivity
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthome.ezviz.activity.EZVizSettingActivity
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseCameraFragment
import com.cyterel.smarthomemvp.task.keeper.setting.KeeperSettingActivity

class CameraManageFragment:ChooseCameraFragment() {

    override fun initAdapter() {
        // context!! throws if this runs while the fragment is detached.
        adapter = CameraManageAdapter(context!!,ArrayList<Camera>())
        adapter!!.updateList(MyApplication.getInstance().cameraList)
        adapter!!.setOnCameraClickListener {
            if (it.cam_type == "ezviz") {
                val intent = Intent(context, EZVizSettingActivity::class.java)
                intent.putExtra("id", it.sys_id)
                intent.putExtra("serial", it.cam_id)
                intent.putExtra("name", it.cam_name)
                intent.putExtra("password", it.cam_pwd)
                // the verification code follows the "|" in the stored password
                val temp = it.cam_pwd
                // indexOf gives -1 when there is no "|", so the start becomes 0 and the whole
                // password is sent as the code; for "abc|XYZ" it gives 3, start 4, code "XYZ".
                val temp1 = temp.indexOf("|") + 1
                val temp2 = temp.substring(temp1)
                intent.putExtra("code", temp2)
                startActivity(intent)
            }else if (it.cam_type == "keeper" || ((it.cam_type == "keeper_doorbell" || it.cam_type == "keeper_camera"))){
                var i = Intent(context, KeeperSettingActivity::class.java)
                i.putExtra("dev_id", it.sys_id)
                i.putExtra("dev_type", it.cam_type)
                i.putExtra("uid", it.cam_id)
                i.putExtra("name", it.cam_name)
                i.putExtra("password", it.cam_pwd)
                startActivity(i)
            } else if (it.cam_type == "ip_cam" || it.cam_type == "video_door"){
                // Looks up the stored contact for the active user and this cam_id; a missing
                // contact is passed on as null, and MainControlActivity then shows device_no_exist.
                val contact: Contact? = DataManager.findContactByActiveUserAndContactId(MyApplication.getInstance(), NpcCommon.mThreeNum, it.cam_id)
                contact?.contactName = it.cam_name
                val intent = Intent()
                intent.setClass(context, MainControlActivity::class.java)
                intent.putExtra("contact", contact)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The ?. skips the refresh while adapter is still null.
        adapter?.updateList(MyApplication.getInstance().cameraList)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("DeviceManageFragment","onDestroy cam")
    }
}
