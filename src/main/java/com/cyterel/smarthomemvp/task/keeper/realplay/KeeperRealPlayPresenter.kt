/*
 * Connects a Keeper camera for live view and changes its password. connectCamera stores the uid,
 * registers a state observer on the shared KeeperCameraManager and starts the client.
 * disConnectCamera stops the client and removes the observer. changePassword fills a URL template
 * and sends a GET; on response it announces a camera list update by broadcast and EventBus before
 * notifying the view.
 */
package com.cyterel.smarthomemvp.task.keeper.realplay

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.BroadcastUtils
import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthomemvp.even.CameraListUpdateEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class KeeperRealPlayPresenter : KeeperRealPlayContract.Presenter() {
    /**
     * Uid from the last connectCamera call; disConnectCamera does not clear it.
     */
    private var mUid: String = ""

    fun connectCamera(uid: String, password: String, type: String) {
        mUid = uid
        // Type "keeper_camera" maps to 1; any other string, including an empty one, maps to 2.
        var deviceType: Int = if (type == "keeper_camera") 1 else 2
        KeeperCameraManager.getInstance().registerConnectStateObserver(cameraStateObserver)
        KeeperCameraManager.getInstance().startClient("admin", uid, password, deviceType)
    }

    fun disConnectCamera(uid: String) {
        KeeperCameraManager.getInstance().stopClient(uid)
        KeeperCameraManager.getInstance().unregisterConnectStateObserver(cameraStateObserver)
    }

    private val cameraStateObserver = object : KeeperConnectStateObserver {
        override fun onConnectStateChange(uid: String, state: Int) {
            // The manager is a shared instance, so state changes from other cameras' clients are
            // dropped here.
            if (mUid == uid){
                Log.i("KeeperStateLog","state == $state")
                view?.cameraState(state)
            }
        }
    }

    fun changePassword(sysId: String, cameraId: String, newPassword: String) {
        var url = HttpInterfaces.api_upd_cam_pwd
        url = url.replace("[id]", sysId)
        url = url.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
        url = url.replace("[cam_id]", cameraId)
        // Only the password is percent-encoded, e.g. "a b&c" becomes "a%20b%26c", so it cannot
        // split the query; the other values go in raw.
        url = url.replace("[cam_pwd]", Uri.encode(newPassword))
        url = url.replace("[room_id]","13")
        OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                BroadcastUtils.sendBroadcast(Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST))
                EventBus.getDefault().post(CameraListUpdateEven())
                view?.changePasswordSuccess()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                view?.uploadCameraFail()
            }
        })
    }
}
