/*
 * Connected callback whose onConnected is empty, so a connection made with it triggers nothing.
 */
package com.cyterel.smarthomemvp.task.main

import com.cyterel.smarthome.app.socket.NettyClient

object ConnectToServerCallback : NettyClient.ConnectedCallback {

    override fun onConnected() {

    }
}
