/*
 * Handles the naming dialog's button. A non-empty name goes to NameDialogTask on a new thread, and
 * that task reads vcode, gwMac and newGW back from this listener.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.DialogInterface
import android.widget.EditText

import com.cyterel.smarthome.R

internal class InitNameDialogClickListener(val activity: MainActivity, val et: EditText, val newGW: Boolean, val vcode: String, val gwMac: String) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val s = et.text.toString()
        if (s != "") {

            // An existing gateway's menu label changes at once, before the server answers.
            if (!newGW) {
                activity.binding.layoutMenu!!.tvGwName!!.text = s
            }

            // NameDialogTask uses blocking requests, so it runs on its own thread.
            val task = Thread(NameDialogTask(this, s))
            task.start()

            activity.editDialog!!.dismiss()
        } else {
            activity.toast(R.string.you_have_not_entered_any_content)
        }
    }
}
