/*
 * Routes a click in the "more" dialog, whatever button was pressed. A non-empty cgwList opens
 * ChoseZMQActivity with type 0. Otherwise ScanDeviceActivity opens.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.DialogInterface
import android.content.Intent

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.device.activity.ChoseZMQActivity
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.ScanDeviceActivity

internal class ShowMoreDialogClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {

        // The null check comes before size. The return stops the scan screen from also opening.
        if (MyApplication.getInstance()!!.cgwList != null && MyApplication.getInstance()!!.cgwList.size != 0) {

            val intent = Intent(activity.context, ChoseZMQActivity::class.java)
            intent.putExtra("type", 0)
            activity.context.startActivity(intent)

            return
        }

        val intent = Intent(activity.context, ScanDeviceActivity::class.java)

        activity.context.startActivity(intent)
    }
}
