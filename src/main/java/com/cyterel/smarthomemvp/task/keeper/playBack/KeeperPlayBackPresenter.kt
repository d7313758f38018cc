/*
 * Presenter for the playback screen that handles one camera connection and the camera password
 * change. connectCamera stores the uid, registers the state observer and starts the client. The
 * observer passes on only the state changes for that uid. disConnectCamera stops the client for
 * the uid it is given and unregisters the observer, so it pairs with an earlier connectCamera.
 * changePassword sends a GET request built by filling URL placeholders and reports the outcome to
 * the view.
 */
package com.cyterel.smarthomemvp.task.keeper.playBack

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

class KeeperPlayBackPresenter : KeeperPlayBackContract.Presenter() {

    /**
     * Stays empty until connectCamera runs, and the observer compares every reported uid against
     * it.
     */
    private var mUid = ""
    /*
    * 摄像头连接状态的监听回调
    * */
    private val cameraStateObserver = object : KeeperConnectStateObserver {
        override fun onConnectStateChange(uid: String?, state: Int) {
            if (mUid.equals(uid)) {
                Log.i("KeeperStateLog", "state == $state")
                view?.cameraState(state)
            }
        }
    }

    fun connectCamera(uid: String, password: String, type: String) {
        mUid = uid
        // Only the exact string "keeper_camera" maps to 1; any other type string maps to 2.
        val deviceType = if (type == "keeper_camera") 1 else 2
        //注册摄像头连接状态的监听
        KeeperCameraManager.getInstance().registerConnectStateObserver(cameraStateObserver)
        //开始连接摄像头
        KeeperCameraManager.getInstance().startClient("admin", uid, password, deviceType)
    }

    /*
      * 停止摄像头连接
      * */
    fun disConnectCamera(uid: String) {
        KeeperCameraManager.getInstance().stopClient(uid)
        //注销摄像头连接状态的监听
        KeeperCameraManager.getInstance().unregisterConnectStateObserver(cameraStateObserver)
    }

    fun changePassword(sysId: String, cameraId: String, newPassword: String) {
        // The new password is URI-encoded before it goes into the URL so reserved characters
        // cannot split the query; the other values are inserted as they are.
        val url = HttpInterfaces.api_upd_cam_pwd.replace("[id]", sysId)
                .replace("[gw_mac]", MyApplication.getInstance().gw_mac)
                .replace("[cam_id]", cameraId).replace("[cam_pwd]", Uri.encode(newPassword)).replace("[room_id]", "13")
        OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
            // The response body is not inspected. Any reply the HTTP library delivers here counts
            // as success and tells list listeners through both a broadcast and EventBus before the
            // view hears of it.
            override fun onResponse(response: String?, id: Int) {
                BroadcastUtils.sendBroadcast(Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST))
                EventBus.getDefault().post(CameraListUpdateEven())
                view?.changePasswordSuccess()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                view?.changePasswordFail()
            }
        })

    }

}
