/*
 * Picks the screen that the add-device dialog's scan button opens and starts it from the dialog's
 * own context, falling back to the application. A non-empty cgwList leads to ChoseZMQActivity with
 * type 0; a null or empty one leads to ScanDeviceActivity.
 */
package com.cyterel.smarthomemvp.task.main

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.device.activity.ChoseZMQActivity
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.ScanDeviceActivity

/**
 * "Intelligent scan" button of the add-device choice dialog. Same rule as
 * ShowMoreDialogClickListener: with a forwarder (CGW) present the user first picks it
 * (ChoseZMQActivity type 0), otherwise the gateway scan screen opens. The dialog's own context
 * starts the screen, because the listener is built without the activity.
 */
class IntelligentScanClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A DialogInterface that is not a Dialog has no context, so the application instance
        // starts the screen, and the loop below then adds FLAG_ACTIVITY_NEW_TASK.
        val context = (dialog as? Dialog)?.context ?: MyApplication.getInstance()
        val cgwList = MyApplication.getInstance().cgwList
        val intent = if (cgwList != null && cgwList.size != 0) {
            Intent(context, ChoseZMQActivity::class.java).putExtra("type", 0)
        } else {
            Intent(context, ScanDeviceActivity::class.java)
        }
        // A dialog's context wraps the activity; only a context with no activity behind it needs a
        // new task.
        var base: android.content.Context? = context
        // Activity is itself a ContextWrapper, hence the second test; e.g. a theme wrapper around
        // an activity stops at that activity, so no flag is added.
        while (base is android.content.ContextWrapper && base !is android.app.Activity) {
            base = base.baseContext
        }
        if (base !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
