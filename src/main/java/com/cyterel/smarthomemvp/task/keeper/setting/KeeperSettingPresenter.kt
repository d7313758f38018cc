/*
 * Backs the Keeper camera settings screen. connectCamera remembers the uid and registers a state
 * observer, and the observer forwards only that uid's state codes to the view. getDataInfo asks
 * KeeperCameraManager for device info without returning anything. The @Subscribe handlers relay
 * motion detection, timezone, flip, audio, record mode and SD card events to the view, so this
 * object must be registered with EventBus to receive them. deleteCamera and editName call the HTTP
 * API and update the in-memory camera list when retcode is "0".
 */
package com.cyterel.smarthomemvp.task.keeper.setting

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.BroadcastUtils
import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthomemvp.even.CameraListUpdateEven
import com.cyterel.smarthomemvp.task.keeper.callback.KeeperDeviceAdvancedInfoCallBack
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperAudioInfoEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperMotionDetectingEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperRecordModeEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperSDCardInfoEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperTimeZoneEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperVideoFlipEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver
import com.dordenex.management.ConnectionManager
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeeperSettingPresenter : KeeperSettingContract.Presenter() {
    /**
     * Uid set by connectCamera and compared in cameraStateObserver; it is empty until the first
     * connect, so no state is forwarded before then.
     */
    private var mUid: String = ""
    /**
     * One instance for the presenter's lifetime, so unregisterCallback removes the same object
     * that registerCallback added.
     */
    private val mKeeperDeviceAdvancedInfoCallBack = KeeperDeviceAdvancedInfoCallBack()

    private val cameraStateObserver = object : KeeperConnectStateObserver {
        override fun onConnectStateChange(uid: String, state: Int) {
            // Callbacks for uids other than the one last connected are ignored.
            if (mUid == uid){
                Log.i("KeeperStateLog","state == $state")
                view?.cameraState(state)
            }
        }
    }

    /**
     * Registers the device-info callback on the shared manager; call unregisterCallback to remove
     * it.
     */
    fun registerCallback() {
        KeeperCameraManager.getInstance().registerDeviceInfoObserver(mKeeperDeviceAdvancedInfoCallBack)
    }

    fun unregisterCallback() {
        KeeperCameraManager.getInstance().unregisterDeviceInfoObserver(mKeeperDeviceAdvancedInfoCallBack)
    }

    fun connectCamera(uid: String, password: String, type: String) {
        mUid = uid
        // Type "keeper_camera" maps to 1; any other string maps to 2.
        var deviceType: Int = if (type == "keeper_camera") 1 else 2
        KeeperCameraManager.getInstance().registerConnectStateObserver(cameraStateObserver)
        KeeperCameraManager.getInstance().startClient("admin", uid, password, deviceType)
    }

    /**
     * Stops the client before removing the observer; mUid keeps its value.
     */
    fun disConnectCamera(uid: String) {
        KeeperCameraManager.getInstance().stopClient(uid)
        KeeperCameraManager.getInstance().unregisterConnectStateObserver(cameraStateObserver)
    }

    fun getDataInfo(uid: String) {
        KeeperCameraManager.getInstance().getDeviceInfo(uid)
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the Android main thread, so this handler and the
     * ones below can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun motionDetectingState(even: KeeperMotionDetectingEven) {
        view?.motionDetectingState(even.isSupport,even.state, even.level)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timezone(even: KeeperTimeZoneEven) {
        view?.showSelectTimezone(even.GMTDiff)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoFilp(even: KeeperVideoFlipEven) {
        view?.videoFlip(even.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioInfo(even: KeeperAudioInfoEven) {
        view?.audioInfo(even.volumeValue, even.microValue)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordMode(even: KeeperRecordModeEven) {
        view?.showRecordType(even.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sdCardSize(even: KeeperSDCardInfoEven) {
        view?.showSDCardSize(even.availableSize, even.totalSize)
    }

    fun deleteCamera(camera: Camera) {
        var url: String = HttpInterfaces.api_del_cam
        // The URL identifies the camera by sys_id plus the gateway MAC; cam_id is used only for
        // the local cleanup below.
        url = url.replace("[id]", camera.sys_id)
        url = url.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
        Log.i("EZVizDelete", "url == $url")
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        view?.updateCameraFail()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        Log.i("EZVizDelete", "response == $response")
                        // response!! throws if the body is null; retcode "0" counts as success,
                        // and any other value reports updateCameraFail.
                        val code = JsonUtils.jsonStringToString(response!!, "retcode")
                        if (code == "0") {
                            // Local state is removed before the broadcast and event go out, so
                            // listeners that reload cameraList no longer see this camera; the
                            // ConnectionManager client for its cam_id is stopped afterwards.
                            MyApplication.getInstance().cameraList.remove(camera)
                            MyApplication.getInstance().keeperMap.remove(camera.cam_id)
                            BroadcastUtils.sendBroadcast(Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST))
                            EventBus.getDefault().post(CameraListUpdateEven())
                            ConnectionManager.getInstance().stopClient(camera.getCam_id())
                            view?.deleteCameraSuccess()
                        } else {
                            view?.updateCameraFail()
                        }
                    }
                })
    }

    fun editName(devId: String, uid: String, name: String) {
        var url = HttpInterfaces.api_upd_cam_name
        url = url.replace("[id]", devId)
        url = url.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
        url = url.replace("[cam_id]", uid)
        // The name is percent-encoded for the URL, e.g. "Front Door" becomes "Front%20Door", while
        // the raw name is stored locally and passed to the view.
        url = url.replace("[cam_name]", Uri.encode(name))
        url = url.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        view?.updateCameraFail()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        val code: String = JsonUtils.jsonStringToString(response!!, "retcode")
                        if (code == "0") {
                            val cameralist = MyApplication.getInstance().cameraList
                            // Every camera whose sys_id equals devId is renamed; the match uses
                            // devId, not uid.
                            for (i in 0 until cameralist.size) {
                                val camera: Camera = cameralist.get(i)
                                if (camera.sys_id == devId) {
                                    camera.cam_name = name
                                }
                            }
                            // Listeners are notified only after the list has been updated.
                            BroadcastUtils.sendBroadcast(Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST))
                            EventBus.getDefault().post(CameraListUpdateEven())
                            view?.updateCameraNameSuccess(name)
                        } else {
                            view?.updateCameraFail()
                        }
                    }
                })
    }
}
