/*
 * Does the same as the first-connect callback, logging and calling SocketOperations.getGWList with
 * the current unionid. It is passed in when the heartbeat triggers a reconnect.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.utils.SocketOperations

object CheckAuthorityHeartBeatConnectedCallback : NettyClient.ConnectedCallback {

    override fun onConnected() {
        Log.i("NettyBeatLog", "心跳重连获取列表")
        SocketOperations.getGWList(MyApplication.getInstance().unionid)
    }

}
