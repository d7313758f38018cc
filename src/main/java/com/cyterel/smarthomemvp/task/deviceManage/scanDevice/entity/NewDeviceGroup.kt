/*
 * Holds one discovered device group. Only edited can change after construction, and toString lists
 * every field.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice.entity

class NewDeviceGroup(val mac: String, val type: String, val num: String, val pic: String, var edited: Boolean = false) {

    override fun toString(): String {
        return "NewDeviceGroup(mac='$mac', type='$type', num='$num', pic='$pic', edited=$edited)"
    }
}
