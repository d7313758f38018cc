/*
 * Looks up a scanned gateway code and decides what to do with the reply. The reply's "result"
 * array gives the gateway mac, room address and auth count. A gateway that is already authorized,
 * while a real unionid is set, is reported as in use. Otherwise the naming dialog opens with newGW
 * true. Every path dismisses the progress dialog.
 */
package com.cyterel.smarthomemvp.task.main

import android.app.ProgressDialog
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

internal class GwMacCallback(private val pDialog: ProgressDialog, private val code: String, private val activity: MainActivity, private val requestCode: Int, private val resultCode: Int) : StringCallback() {

    override fun onError(call: Call, e: Exception, i: Int) {
        pDialog.dismiss()
        activity.toast(R.string.get_gw_message_failed)
    }

    override fun onResponse(response: String, i: Int) {
        Log.i("GWLog", "response == $response")
        // Each entry becomes a map over the three listed keys. An empty list is the failure case
        // handled just below.
        val list = JsonUtils.jsonStringToList(response, arrayOf("mac", "room_address", "auth_num"), "result")
        if (list.size == 0) {//失败路由码
            pDialog.dismiss()
            activity.toast(R.string.scan_cameraid_fail)
            return
        }
        val gwMac = list[0]["mac"].toString()
        val room_address = list[0]["room_address"].toString()
        val auth_num = list[0]["auth_num"].toString()
        Log.i("GWLog", "mac == $gwMac")
        // For example, auth_num "2" with a unionid other than the fixed string shows "in use". An
        // auth_num of "0" always falls to the naming branch.
        if (Integer.parseInt(auth_num) > 0 && MyApplication.getInstance()!!.unionid != "UNIONID_PLACEHOLDER") { //已授权过
            activity.toast(activity.resources.getString(R.string.this_gw)+room_address + activity.resources.getString(R.string.has_been_use))
            pDialog.dismiss()
            return
        } else {//首次授权，需设置名字
            // Passing true makes the later click listener send the authorization request after
            // renaming. The progress dialog is dismissed only after the edit dialog is shown.
            activity.initNameDialog(room_address, code, gwMac, true)
            activity.editDialog!!.show()
            pDialog.dismiss()
            return
        }
    }
}
