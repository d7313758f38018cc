/*
 * When the Netty client reports a connection, this logs and asks for the gateway list by calling
 * SocketOperations.getGWList with the application's current unionid.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.utils.SocketOperations

object CheckAuthorityConnectedCallback : NettyClient.ConnectedCallback {

    override fun onConnected() {
        Log.i("NettyBeatLog", "连接时获取列表")
        SocketOperations.getGWList(MyApplication.getInstance().unionid)
    }

}
