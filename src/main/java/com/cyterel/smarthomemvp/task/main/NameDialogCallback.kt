/*
 * Handles the reply to the authorization request that NameDialogTask sends for a new gateway. A
 * retcode of "0" means success. Any other retcode shows retmsg as a toast. On success the app
 * moves its socket session to the just-named gateway.
 */
package com.cyterel.smarthomemvp.task.main

import android.widget.Toast

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

internal class NameDialogCallback(private val task: NameDialogTask) : StringCallback() {

    override fun onError(call: Call, e: Exception, id: Int) {

    }

    override fun onResponse(response: String, id: Int) {
        val code = JsonUtils.jsonStringToString(response, "retcode")
        val errorMsg = JsonUtils.jsonStringToString(response, "retmsg")
        if (code != "0") {
            Toast.makeText(task.listener.activity.context, errorMsg, Toast.LENGTH_SHORT).show()
        } else {
            // The old session is closed first. gw_mac is then stored before the new connection
            // starts. Login runs only once onConnected fires, using the gateway mac and the app's
            // unionid.
            NettyClient.getInstance().disconnect()

            MyApplication.getInstance()!!.gw_mac = task.listener.gwMac
            NettyClient.getInstance().connect(object : NettyClient.ConnectedCallback {
                override fun onConnected() {
                    SocketOperations.login(task.listener.gwMac, MyApplication.getInstance()!!.unionid)
                }
            })
        }
    }
}
