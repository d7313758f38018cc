/*
 * Every public overload resolves the text and duration, then goes through the private show, which
 * cancels the last toast and keeps the new one in toast.
 */
package com.cyterel.smarthomemvp.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows toasts. One toast is reused, so a new message replaces the one still on screen instead of
 * queueing behind it. Java callers use ToastUtil.INSTANCE.
 */
object ToastUtil {

    /**
     * The most recently shown toast, or null before the first call.
     */
    private var toast: Toast? = null

    fun showShort(context: Context, text: String) {
        show(context, text, Toast.LENGTH_SHORT)
    }

    fun showShort(context: Context, resId: Int) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT)
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    fun show(context: Context, resId: Int, duration: Int) {
        show(context, context.getString(resId), duration)
    }

    private fun show(context: Context, text: String, duration: Int) {
        toast?.cancel()
        // The application context keeps the toast from holding on to an activity; the caller's
        // context is used if that is null. Toast.makeText needs a thread with a Looper, normally
        // the main thread.
        val newToast = Toast.makeText(context.applicationContext ?: context, text, duration)
        toast = newToast
        newToast.show()
    }
}
