/*
 * Runs off the main thread after a gateway QR scan. It sends the scanned code and the app's
 * unionid to the QR authorization endpoint, then reads gw_mac from the nested "result" object. An
 * empty gw_mac means the share was refused, and a toast is chosen by the nested result code.
 * Otherwise the app adopts the new gateway, resets cached data and reconnects the socket. Any
 * exception, including a null gw_mac failing the !! check, is caught and only printed.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.zhy.http.okhttp.OkHttpUtils

internal class QrCodeGwTask(private val contents: String, private val activity: MainActivity, private val requestCode: Int, private val resultCode: Int) : Runnable {

    override fun run() {
        // This uses the text after the first '='; with no '=' the whole scanned text is used.
        val vcode = contents.substring(contents.indexOf("=") + 1)
        var url = HttpInterfaces.api_set_qrcode_auth
        url = url.replace("[vcode]", vcode)
        Log.i("abc", "vcode == $vcode")
        url = url.replace("[unionid]", MyApplication.getInstance()!!.unionid)
        Log.i("QRCodeLog", "url == $url")
        try {
            val result = OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute().body()!!.string()
            Log.i("QRCodeLog", "result == $result")
            // "result" holds a JSON string of its own, so it is parsed a second time to reach
            // gw_mac.
            val gw_mac = JsonUtils.jsonStringToString(JsonUtils.jsonStringToString(result, "result"), "gw_mac")!!
            Log.i("abc", "new gw_mac == $gw_mac")
            //gw_mac为空字符串时按返回码提示
            if (gw_mac == "") {
                // Toasts are posted through runOnUiThread because run() executes on a worker
                // thread.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        val code = JsonUtils.jsonStringToString(JsonUtils.jsonStringToString(result, "result"), "code")
                        // Codes 01001 to 01003 map to fixed string resources. Any other code shows
                        // the top-level retmsg.
                        if (code == "01001") {
                            activity.toast(R.string.share_tips_01001)
                        } else if (code == "01002") {
                            activity.toast(R.string.share_tips_01002)
                        } else if (code == "01003") {
                            activity.toast(R.string.share_tips_01003)
                        } else {
                            activity!!.toast(JsonUtils.jsonStringToString(result, "retmsg"))
                        }
                    }

                })
            } else {//切换到新网关并重连
                // The mac is saved in memory and under "cyterelData" before the "cyterelVer" prefs
                // are cleared. The socket is then dropped and reopened. The gateway list is
                // requested only once the connection is up.
                MyApplication.getInstance()!!.gw_mac = gw_mac
                SharedPreferencesUtils(activity.context, "cyterelVer").clear()
                SharedPreferencesUtils(activity.context, "cyterelData").putString("gw_mac", gw_mac)
                NettyClient.getInstance().disconnect()
                NettyClient.getInstance().connect(object : NettyClient.ConnectedCallback {
                    override fun onConnected() {
                        SocketOperations.getGWList(MyApplication.getInstance()!!.unionid)
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
