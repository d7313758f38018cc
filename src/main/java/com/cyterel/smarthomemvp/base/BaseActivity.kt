/*
 * Base class for every screen. On creation it registers the activity with the application
 * singleton, locks the screen to portrait, and assigns an id that is carried across state save and
 * restore. It also offers toast helpers, toolbar setup with a back arrow, and a permission request
 * that can first show an explanatory dialog built by the shared two-button alert helper.
 */
package com.cyterel.smarthomemvp.base

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthomemvp.utils.ToastUtil
import java.util.concurrent.atomic.AtomicLong

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Comes from the saved bundle when the activity is recreated, otherwise from the shared
     * counter, so the first three fresh activities get 0, 1 and 2.
     */
    private var mActivityId: Long = 0

    /**
     * The activity itself. It is a public field (the old Java screens read `context`), and the MVP
     * screens also call `getContext()`, so the field has no generated getter to clash with it.
     */
    @JvmField
    var context: Context = this

    fun getContext(): Context = context

    private var mAlertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getInstance().addActivity(this)
        // Applied to every subclass, so no screen built on this class can rotate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A null bundle (first launch) takes the next counter value; a non-null bundle without the
        // key yields 0, because getLong returns a primitive default rather than null.
        mActivityId = savedInstanceState?.getLong(KEY_ACTIVITY_ID) ?: NEXT_ID.getAndIncrement()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // With a null bundle nothing is saved, and the recreated activity falls back to the rules
        // in onCreate.
        outState?.putLong(KEY_ACTIVITY_ID, mActivityId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun toast(text: String) {
        ToastUtil.showShort(context, text)
    }

    fun toast(text: Int) {
        ToastUtil.showShort(context, text)
    }

    /**
     * 初始化Toolbar
     */
    protected fun initToolBar(toolbar: Toolbar) {
        // An empty title hides the activity label, and the back icon calls onBackPressed so it
        // behaves like the system back key.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * When the system says a rationale is due, the request is only made if the user taps confirm;
     * cancel has no listener, so it just closes the dialog. Otherwise the request goes out
     * directly, and the result comes back through onRequestPermissionsResult with requestCode.
     */
    protected fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission)) {
            val rationaleTitle = getString(R.string.permission_title_rationale)
            val listener = DialogInterface.OnClickListener { _, _ ->
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
            val confirmText = getString(R.string.confirm)
            val cancelText = getString(R.string.cancel)
            showAlertDialog(rationaleTitle, rationale, listener, confirmText, null, cancelText)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * Shows the dialog at once and keeps only the latest one in mAlertDialog; a null listener
     * makes that button simply dismiss the dialog.
     */
    protected fun showAlertDialog(title: String?, message: String?,
                                  onPositiveButtonClickListener: DialogInterface.OnClickListener?,
                                  positiveText: String, onNegativeButtonClickListener: DialogInterface.OnClickListener?,
                                  negativeText: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        mAlertDialog = builder.show()
    }


    companion object {
        private var KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"

        /**
         * Shared by all activities in the process; the atomic increment keeps ids distinct across
         * threads, and the count restarts at 0 with a new process.
         */
        private val NEXT_ID = AtomicLong(0L)
    }
}
