/*
 * Passes device-signal events to the view and hides or unhides a device on the server. hideDevice
 * starts an UpdateDeviceTask. Its onPreExecute shows loading, and doInBackground sends the level
 * request and then the gateway device-list request. onPostExecute sets the local level only if the
 * level request raised no IOException, then clears loading and redraws the device. EventBus only
 * delivers to deviceSignal once this presenter is registered.
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.device

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.even.DeviceSignalEven
import com.zhy.http.okhttp.OkHttpUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

@SuppressLint("LogNotTimber")
class DeviceManagePresenter : DeviceManageContract.Presenter() {

    /**
     * MAIN delivery runs this on the UI thread, so the view can update widgets directly; getView()
     * may be null once the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceSignal(even: DeviceSignalEven) {
            getView()?.deviceSignal(even.mac, even.signal)
    }

    fun hideDevice(device: Device, isHide: Boolean) {
         UpdateDeviceTask(device, isHide).execute()
    }

    @SuppressLint("StaticFieldLeak")
    private inner class UpdateDeviceTask(private val device: Device,
                                         private val isHide: Boolean) : AsyncTask<String, Int, Boolean>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.showLoading(true)
        }

        override fun doInBackground(vararg params: String?): Boolean {
            // dev_id must be non-null, or this throws on the background thread. The [level]
            // placeholder takes "-1" to hide the device and "8" to show it.
            var url = HttpInterfaces.api_upd_dev_level.replace("[dev_id]", device.dev_id!!);
            if (isHide) {
                url = url.replace("[level]", "-1")
            } else {
                url = url.replace("[level]", "8")
            }
            var sb: String? = null
            // Only an IOException clears this; any response body counts as success.
            var levelUpdated = true
            try {
                sb = OkHttpUtils.get()
                        .url(url)
                        .build()
                        .execute()
                        .body()!!
                        .string()
            } catch (e: IOException) {
                e.printStackTrace()
                levelUpdated = false
            }
            Log.i("new log", "hide result == $sb")

            // Sent after the level request whether that one failed or not. An IOException from
            // the level request makes the result false; one from this request is only printed.
            url = HttpInterfaces.api_send_dev_list_to_svr
            // The gateway MAC comes from the application instance at the time the task runs.
            url = url.replace("[gw_mac]",  MyApplication.getInstance().gw_mac)
            try {
                sb = OkHttpUtils.get()
                        .url(url)
                        .build()
                        .execute().body()!!.string()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            Log.i("new log", "send_to_svr result == $sb")
            // False when the level request failed, so onPostExecute leaves the local level.
            return levelUpdated
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // The result is the Boolean returned by doInBackground, so it is never null here.
            if (result!!) {
                if (isHide) {
                    device.level = "-1"
                } else {
                    device.level = "8"
                }
            }
            getView()?.showLoading(false)
            // Called on failure too, so the row is redrawn with its unchanged level.
            getView()?.updateDevice(device)
        }
    }
}
