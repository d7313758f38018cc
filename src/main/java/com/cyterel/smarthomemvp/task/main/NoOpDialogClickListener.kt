/*
 * Shared, stateless button listener whose clicks add nothing to the dialog's default dismissal.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // no op
    }
}
