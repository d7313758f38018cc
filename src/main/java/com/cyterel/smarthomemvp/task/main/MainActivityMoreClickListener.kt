/*
 * Routes taps on the main screen's "more" menu to other screens, then closes the menu popup. Each
 * item number maps to one action: starting the share, scan, wifi, setting or LAN activity, or
 * opening an OptionDialog whose buttons lead to the nested listeners. RfZmqClickListener and
 * HwZmqClickListener read their list from MyApplication and branch on its size: an empty list
 * shows a notice, a single entry goes to EditDeviceActivity, and a longer list goes to
 * ChoseZMQActivity for picking. The MainActivity's popupWindow must still be set whenever an item
 * is tapped.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog

import cn.hugo.android.scanner.CaptureActivity

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.activity.ShareActivity
import com.cyterel.smarthome.app.adapter.MoreAdapter
import com.cyterel.smarthome.device.activity.ChoseZMQActivity
import com.cyterel.smarthome.device.activity.EditDeviceActivity
import com.cyterel.smarthome.device.layout.OptionDialog
import com.cyterel.smarthome.lan.activity.LanActivity
import com.cyterel.smarthome.xiaobai.activity.XiaoBaiWifiActivity
import com.cyterel.smarthomemvp.task.setting.SettingActivity

class MainActivityMoreClickListener(private val activity: MainActivity) : MoreAdapter.MoreItemClickListener {
    /**
     * which is the item number from MoreAdapter; a number outside 1 to 6 starts nothing but still
     * closes the popup.
     */
    override fun onClick(which: Int) {
        when (which) {
            1 -> {
                val intent = Intent(activity.context, ShareActivity::class.java)
                // The share screen gets the nickname and gateway name as the activity holds them
                // at tap time.
                intent.putExtra("nickname", activity.nickname)
                intent.putExtra("gw_name", activity.gatewayName)
                activity.startActivity(intent)
            }
            2 -> showScannerActivity()
            3 -> showChooseZmqDialog()
            4 -> showXiaoBaiWifiActivity()
            5 -> showSettingActivity()
            6 -> showLanActivity()
        }
        // The !! throws if popupWindow is already null, so this must run only while the popup is
        // showing; clearing the field afterwards marks it closed for the activity.
        activity.popupWindow!!.dismiss()
        activity.popupWindow = null
    }

    private fun showChooseZmqDialog() {
        OptionDialog.Builder(activity.context)
                .setPositiveButton(R.string.intelligent_scan, IntelligentScanClickListener())
                .setNegativeButton(R.string.rf_device, RfZmqClickListener())
                .setNeutralButton(R.string.hw_device, HwZmqClickListener())
                .create()
                .show()
    }

    private fun showScannerActivity() {
        val intent = Intent(activity.context, CaptureActivity::class.java)
        // Request code 0 is how MainActivity's onActivityResult tells this scan result apart.
        activity.startActivityForResult(intent, 0)
    }

    private fun showXiaoBaiWifiActivity() {
        val intent = Intent(activity.context, XiaoBaiWifiActivity::class.java)
        activity.startActivity(intent)
    }

    private fun showSettingActivity() {
        val intent = Intent(activity.context, SettingActivity::class.java)
        activity.startActivity(intent)
    }

    private fun showLanActivity() {
        // finish only schedules the teardown, so startActivity on the same instance still launches
        // LanActivity.
        activity.finish()
        val intent = Intent(activity.context, LanActivity::class.java)
        activity.startActivity(intent)
    }

    internal inner class RfZmqClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Read again on each tap, so the branch follows the list as it stands in MyApplication
            // at that moment.
            val rfzmqs = MyApplication.getInstance().rfzmqList
            // Example: an empty list only shows the no_rf_zmq notice; one entry sends its dev_mac
            // straight to EditDeviceActivity; three entries open ChoseZMQActivity.
            if (rfzmqs.size == 0) {
                AlertDialog.Builder(activity.context)
                        .setMessage(R.string.no_rf_zmq)
                        .setPositiveButton(R.string.ensure, OkClickListener())
                        .show()
            } else if (rfzmqs.size == 1) {
                val intent = Intent(activity.context, EditDeviceActivity::class.java)
                intent.putExtra("mode", 0)
                // type is 1 on this path and 2 on the hwzmqList path; the other extras are the
                // same.
                intent.putExtra("type", 1)
                intent.putExtra("zmq", rfzmqs[0].dev_mac)
                activity.context.startActivity(intent)
            } else if (rfzmqs.size > 1) {
                // No "zmq" extra is sent, since the entry is picked inside ChoseZMQActivity.
                val intent = Intent(activity.context, ChoseZMQActivity::class.java)
                intent.putExtra("mode", 0)
                intent.putExtra("type", 1)
                activity.context.startActivity(intent)
            }
        }
        private inner class OkClickListener : DialogInterface.OnClickListener {
            /**
             * Does nothing, because the AlertDialog closes itself when its button is pressed.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {}
        }
    }

    internal inner class HwZmqClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Same three-way branch on list size as RfZmqClickListener, applied to hwzmqList with
            // type 2.
            val hwzmqs = MyApplication.getInstance().hwzmqList
            if (hwzmqs.size == 0) {
                AlertDialog.Builder(activity.context)
                        .setMessage(R.string.no_hw_zmq)
                        .setPositiveButton(R.string.ensure, OkClickListener())
                        .show()
            } else if (hwzmqs.size == 1) {
                val intent = Intent(activity.context, EditDeviceActivity::class.java)
                intent.putExtra("mode", 0)
                intent.putExtra("type", 2)
                intent.putExtra("zmq", hwzmqs[0].dev_mac)
                activity.context.startActivity(intent)
            } else if (hwzmqs.size > 1) {
                val intent = Intent(activity.context, ChoseZMQActivity::class.java)
                intent.putExtra("mode", 0)
                intent.putExtra("type", 2)
                activity.context.startActivity(intent)
            }
        }

        private inner class OkClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {}
        }
    }
}
