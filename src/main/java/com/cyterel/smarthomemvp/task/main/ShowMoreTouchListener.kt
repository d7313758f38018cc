/*
 * Touch listener that always returns false, so touches are never consumed and normal view handling
 * continues.
 */
package com.cyterel.smarthomemvp.task.main

import android.view.MotionEvent
import android.view.View

object ShowMoreTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
