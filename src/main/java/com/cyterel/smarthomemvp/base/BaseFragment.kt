/*
 * Base fragment that caches its host activity as a context in onCreate and offers toast helpers
 * built on that context.
 */
package com.cyterel.smarthomemvp.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.cyterel.smarthomemvp.utils.ToastUtil
import java.util.concurrent.atomic.AtomicLong

abstract class BaseFragment : Fragment() {

    private var mFragmentId: Long = 0

    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is not attached. Calling toast before onCreate fails, because
        // mContext is still uninitialised.
        mContext = activity!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun toast(text: String) {
        ToastUtil.showShort(mContext, text)
    }

    fun toast(text: Int) {
        ToastUtil.showShort(mContext, text)
    }


    companion object {
        private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"

        private val NEXT_ID = AtomicLong(0L)
    }

}
