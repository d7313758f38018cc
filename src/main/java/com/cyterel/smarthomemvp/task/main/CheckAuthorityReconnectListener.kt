/*
 * On each heartbeat reconnect, tells the shared NettyClient to connect again.
 * CheckAuthorityHeartBeatConnectedCallback then fetches the gateway list once the connection is
 * up.
 */
package com.cyterel.smarthomemvp.task.main

import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.socket.SocketHeartBeatThread

object CheckAuthorityReconnectListener : SocketHeartBeatThread.OnSocketReconnectListener {

    override fun onReconnect() {
        NettyClient.getInstance().connect(CheckAuthorityHeartBeatConnectedCallback)
    }

}
