/*
 * Groups a titled list of devices and orders groups by their number xh, then by title.
 */
package com.cyterel.smarthomemvp.task.main.device.entity

import com.cyterel.smarthome.device.entity.Device

class DeviceControlGroup(val xh: String, val title: String, val list: MutableList<Device>) : Comparable<DeviceControlGroup> {

    override fun compareTo(other: DeviceControlGroup): Int {
        // xh is compared as an integer, so "2" sorts before "10"; a non-numeric xh throws
        // NumberFormatException.
        var compare = xh.toInt().compareTo(other.xh.toInt())
        if (compare == 0) {
            compare = title.compareTo(other.title)
        }
        return compare
    }
}
