/*
 * Runs off the main thread after a device QR scan. It takes the code after the first '=' in the
 * scanned text and fetches the devices bound to that code with a blocking GET. It then opens one
 * of two device screens, chosen by the first entry. An empty list or an IOException ends the task
 * with no screen opened.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.Intent

import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.device.activity.ChoseZMQActivity
import com.cyterel.smarthome.device.activity.EditDeviceActivity
import com.zhy.http.okhttp.OkHttpUtils

import java.io.IOException

internal class QrCodeDeviceListTask(private val contents: String, private val activity: MainActivity, private val requestCode: Int, private val resultCode: Int) : Runnable {

    override fun run() {
        // For example, "x?code=AB12" yields "AB12". With no '=', indexOf returns -1 and the whole
        // text is used.
        val vcode = contents.substring(contents.indexOf("=") + 1)
        var url = HttpInterfaces.api_sel_dev_list_by_code
        url = url.replace("[code]", vcode)
        try {
            val result = OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute().body()!!.string()
            val list = JsonUtils.jsonStringToList(result, ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD, "result")
            if (list.isNullOrEmpty()) return
            //dev_mac长度为6时进入ChoseZMQActivity
            if ((list[0] as Map<*, *>)["dev_mac"].toString().length == 6) {
                val intent = Intent(activity, ChoseZMQActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("mode", 2)
                intent.putExtra("code", vcode)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, EditDeviceActivity::class.java)
                intent.putExtra("mode", 2)
                intent.putExtra("code", vcode)
                activity.startActivity(intent)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
