/*
 * Takes a unionid, makes sure the server has a user record for it, and then looks up its gateway
 * MAC. It opens the main screen if a MAC is found and the scan screen if not. All requests run one
 * after another inside doInBackground. Any exception ends the work early and leaves gw_mac null
 * unless the last lookup had already stored it. A MAC that is found is also saved on the
 * application object. The optional progress dialog is shown before the work and dismissed after
 * it.
 */
package com.cyterel.smarthomemvp.task.account.login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.activity.ScanActivity
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.main.MainActivity
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.ResponseBody

/**
 * 检查微信unionid是否有注册并且有设备
 */
class CheckAuthorityTask(val context: Context, private val progressDialog: ProgressDialog?) :
    AsyncTask<String, Void, String>() {
    /**
     * This is the template for the new user record. Both the [openid] and [unionid] placeholders
     * get the same unionid, and the filled JSON is appended unencoded to the create URL.
     */
    private val USER_MSG_MODEL =
        "{\"openid\":\"[openid]\",\"nickname\":\"unknown\",\"sex\":1,\"language\":\"\",\"city\":\"\"," +
            "\"province\":\"\",\"country\":\"\",\"headimgurl\":\"\",\"privilege\":\"\",\"unionid\":\"[unionid]\"}"


    override fun onPreExecute() {
        super.onPreExecute()
        progressDialog?.show()
    }


    override fun doInBackground(vararg strings: String): String? {

        var gw_mac: String? = null
        try {
            val unionid = strings[0]
            // The [unionid] placeholder in the endpoint string is replaced with the given id.
            val isUnionidRequestPath = HttpInterfaces.api_is_unionid.replace("[unionid]", unionid)
            val isUnionIdResponseBody = OkHttpUtils.get()
                .url(isUnionidRequestPath).build()
                .execute()
                .body()
            val jsonStringIsUionid = isUnionIdResponseBody!!.string()
            val keyJsonList =
                JsonUtils.jsonStringToList(jsonStringIsUionid, arrayOf("is_unionid"), "result")

            // Only the first entry of the result list is checked. An empty list throws here, the
            // exception is caught below, and the result stays null.
            val isUnionId = keyJsonList[0]["is_unionid"]
            // A value of "0" makes the task create the user record before the MAC lookup. The
            // response to that create request is not read.
            if (isUnionId == "0") {
                val uid = unionid
                val user_msg_createContent = USER_MSG_MODEL.replace("[unionid]", uid)
                    .replace("[openid]", uid)
                val user_msg_createPath = HttpInterfaces.api_ins_wx + user_msg_createContent
                OkHttpUtils.get()
                    .url(user_msg_createPath)
                    .build()
                    .execute()
            }

            val isGw_macRequestPath = HttpInterfaces.api_is_gw_mac.replace("[unionid]", unionid)
            val isGw_macResponseBody = OkHttpUtils.get()
                .url(isGw_macRequestPath)
                .build()
                .execute()
                .body()
            val jsonStringIsGw_mac = isGw_macResponseBody!!.string()
            val keyJsonList1 = JsonUtils.jsonStringToList(
                jsonStringIsGw_mac,
                arrayOf("id", "gw_mac", "tag"), "result"
            )
            // An empty list keeps gw_mac null, which sends the user to the scan screen.
            if (keyJsonList1.size == 0) {
                Log.i("abc", "gw_mac == null")
            } else {
                Log.i("abc", "gw_mac != null")
                gw_mac = keyJsonList1[0]["gw_mac"].toString()
                MyApplication.getInstance().gw_mac = gw_mac
            }

        } catch (e: Exception) {
        }

        return gw_mac
    }

    override fun onPostExecute(s: String?) {
        super.onPostExecute(s)
        progressDialog?.dismiss()
        // A null value covers both the case where no device was found and any failure above.
        if (s == null) {
            context.startActivity(Intent(context, ScanActivity::class.java))
        } else {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
