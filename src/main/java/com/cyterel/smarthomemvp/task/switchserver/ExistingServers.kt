/*
 * Maps each server code to its host address and lists the codes the server chooser shows.
 */
package com.cyterel.smarthomemvp.task.switchserver

/**
 * Description : 服务器列表.
 */
object ExistingServers {
    val serverMap = hashMapOf("zg" to "203.0.113.1",
            "mm" to "203.0.113.2",
            "flkf" to "203.0.113.3",
            "xjp" to "203.0.113.4",
            "yn" to "203.0.113.5",
            "db" to "203.0.113.6",
            "xg" to "203.0.113.7")

    /**
     * The order here is the order of rows in the chooser.
     */
    val serverList = arrayListOf("zg", "mm","flkf", "xjp", "db", "yn")
}
