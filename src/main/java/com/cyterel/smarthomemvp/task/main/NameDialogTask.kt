/*
 * Runs on a worker thread and first renames the gateway with a blocking GET, filling [vcode] and
 * [gw_name] into the URL template. Only for a new gateway does it then send an authorization
 * request, whose reply goes to NameDialogCallback. Both calls share one try block, so an
 * IOException in the rename also skips the authorization.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.MD5Utils
import com.zhy.http.okhttp.OkHttpUtils

import java.io.IOException

internal class NameDialogTask(val listener: InitNameDialogClickListener, var text: String) : Runnable {

    override fun run() {
        //设置名字
        var url = HttpInterfaces.api_upd_gw_name
        url = url.replace("[vcode]", listener.vcode).replace("[gw_name]", text)
        Log.i("GWLog", "url == " + url)
        try {
            val result = OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute().body()!!.string()

            // The rename result is only logged. The authorization step runs whatever it contains.
            Log.i("GWLog", "result == " + result)

            if (listener.newGW) {
                //发送授权命令
                var unionid = MyApplication.getInstance()!!.unionid
                // The password is the MD5 of gwMac followed by unionid plus a fixed suffix. The
                // URL's [unionid] slot still gets the plain unionid.
                unionid = unionid + "SALT_PLACEHOLDER"

                //生成密码
                val pwd = MD5Utils.getMD5(listener.gwMac + unionid)
                var url = HttpInterfaces.api_ins_auth
                url = url.replace("[gw_mac]", listener.gwMac).replace("[unionid]", MyApplication.getInstance()!!.unionid).replace("[pwd]", pwd)
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(NameDialogCallback(this))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
