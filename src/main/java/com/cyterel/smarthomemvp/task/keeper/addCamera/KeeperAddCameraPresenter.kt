/*
 * Adds a camera in two stages: first on the device through KeeperCameraManager, then on the
 * server, which is asked for an id and then given a filled-in insert URL. Changing a password
 * follows the same order: the device must accept the new password before the server record and the
 * in-memory camera list are updated. Results reach the view through null-safe calls, so any result
 * that arrives while no view is attached is dropped.
 */
package com.cyterel.smarthomemvp.task.keeper.addCamera

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.BroadcastUtils
import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.camera.utils.CameraOperation
import com.cyterel.smarthomemvp.even.CameraListUpdateEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.callback.AddCameraCallback
import com.valsadex.keepercamera.callback.KeeperOperationCallback
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import kotlin.text.replace

class KeeperAddCameraPresenter : KeeperAddCameraContract.Presenter(){

    /**
     * Format string for String.format, filled with uid and then password, in that order.
     */
    val CAMERA_DATA_MODEL = "{\"camera_id\":\"%s\",\"password\":\"%s\"}"

    /**
     * 添加实体机摄像头
     *
     */
    override fun addCamera(name : String, uid : String, password : String, type : String) {
        // The type "keeper_camera" maps to 1, and every other string, including an empty one, maps
        // to 2.
        KeeperCameraManager.getInstance().addCamera(name, uid, password, if (type == "keeper_camera") 1 else 2, object : AddCameraCallback{
            override fun onSuccess() { //添加摄像头成功
                Log.i("KeeperLog", "添加成功")
                //在这里发送广播或者eventbus, 通知相应 fragment 刷新摄像头相关列表
                if (view != null) {
                    val dataMode = String.format(CAMERA_DATA_MODEL, uid, password)
                    // This GET must return retcode "0"; its "result" field then becomes the [id]
                    // of the insert URL, so the insert request can only start inside this reply.
                    val url = HttpInterfaces.api_get_max_id
                    OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            view?.uploadCameraFail()
                        }
                        override fun onResponse(response: String?, id: Int) {
                            // A null response ends here without any view callback.
                            if (response != null) {
                                val result = JsonUtils.jsonStringToString(response, "retcode")
                                if (result == "0") {
                                    val sysId = JsonUtils.jsonStringToString(response, "result")
                                    var addUrl = HttpInterfaces.api_ins_cam
                                    //[gw_mac]/[cam_id]/[cam_name]/[cam_pwd]/[room_id]/[cam_type]
                                    addUrl = addUrl.replace("[id]", sysId)
                                    addUrl = addUrl.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
                                    addUrl = addUrl.replace("[cam_id]", Uri.encode(uid))
                                    addUrl = addUrl.replace("[cam_name]", Uri.encode(name))
                                    addUrl = addUrl.replace("[cam_pwd]", Uri.encode(password))
                                    addUrl = addUrl.replace("[room_id]", "13")
                                    addUrl = addUrl.replace("[cam_type]", Uri.encode(type))
                                    OkHttpUtils.get().url(addUrl).build().execute(object : StringCallback() {
                                        override fun onError(call: Call?, e: Exception?, id: Int) {
                                            view?.uploadCameraFail()
                                        }
                                        override fun onResponse(response: String?, id: Int) {
                                            val result = JsonUtils.jsonStringToString(response, "retcode")
                                            if (result == "0") {
                                                // the camera list is read again with its keepers, and its screens are told
                                                CameraOperation.InitTask(MyApplication.getInstance()).execute()
                                                view?.addCameraSuccess()
                                            } else {
                                                view?.uploadCameraFail()
                                            }
                                        }
                                    })
                                    // This runs as soon as the insert request is queued, before
                                    // its reply arrives.
                                    Log.i("abcd", "result == $Unit")
                                } else {
                                    view?.uploadCameraFail()
                                }
                            }
                        }
                    })

                }
            }

            // The device rejected the camera, so the server is never contacted and the code goes
            // to the view unchanged.
            override fun onFail(code: Int) {
                //添加失败,返回错误码
                Log.i("KeeperLog", "添加失败 $code")
                view?.addCameraFail(code)
            }

        })
    }

    /**
     * 断开相机连接
     */
    override fun disConnectCamera(uid: String) {

        // Stops the client for this uid; no view callback follows.
        KeeperCameraManager.getInstance().stopClient(uid)
    }

    override fun setNewPassword(name: String, id: String, password: String, newPassword: String, type : Int) {

        KeeperCameraManager.getInstance().setCameraPassword(id, password, newPassword, object : KeeperOperationCallback {
            override fun operatingResult(s: String?, b: Boolean) {
                // The callback may report on other cameras, so any result whose uid differs from
                // id is ignored.
                if (s != id) return
                Log.i("KeeperLog", "修改密码 $b")
                // Only failure is reported here; a successful change gives no view callback and
                // does not touch the server.
                if (!b) {
                    view?.setNewPasswordFail()
                }

            }

        })
    }

    /**
     * sysId is the server record id and is put into [id]; cameraId is the device uid.
     */
    override fun changePassword(sysId: String, cameraId: String, password: String, newPassword: String) {
        KeeperCameraManager.getInstance().setCameraPassword(cameraId, password, newPassword, object :KeeperOperationCallback{
            override fun operatingResult(uid: String?, result: Boolean) {
                if (uid != cameraId) return
                Log.i("KeeperLog", "修改密码 $result")
                if (result) {
                    // After the check above, uid equals cameraId, so it is non-null and the !!
                    // holds.
                    val url = HttpInterfaces.api_upd_cam_pwd.replace("[id]", sysId).replace("[gw_mac]", MyApplication.getInstance().gw_mac).replace("[cam_id]", Uri.encode(uid!!)).replace("[cam_pwd]", Uri.encode(newPassword)).replace("[room_id]", "13")
                    OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            view?.uploadCameraFail()
                        }

                        override fun onResponse(response: String?, id: Int) {
                            // Any retcode other than "0" counts as an upload failure, even though
                            // the device already holds the new password.
                            if (JsonUtils.jsonStringToString(response, "retcode") != "0") {
                                view?.uploadCameraFail()
                                return
                            }
                            // The broadcast and the EventBus post go out first, and only then is
                            // cam_pwd changed in every cameraList entry whose cam_id matches; if
                            // none match, nothing changes.
                            BroadcastUtils.sendBroadcast(Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST))
                            EventBus.getDefault().post(CameraListUpdateEven())
                            MyApplication.getInstance().cameraList.filter { it.cam_id == cameraId }.forEach { it.cam_pwd = newPassword }
                            view?.changePasswordSuccess()
                        }
                    })
                }else {
                    // The device refused the change, so the server keeps the old password.
                    view?.setNewPasswordFail()
                }
            }

        })
    }

}
