/*
 * Pairs a keeper device over Wi-Fi. On Android P and later it first checks location permission and
 * GPS, then SettingWifiDialog collects an SSID and password and OneKeyPairManager.connectionDevice
 * starts pairing, reporting back through an anonymous Handler. A delayed message on
 * sonicFailHandler acts as a timeout, and the result handler cancels that message once pairing
 * fails or succeeds. On success the paired UID is handed back to the caller as an "uid" extra with
 * RESULT_OK.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.sonic

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperSonicBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.keeper.setting.sonic.dialog.SettingWifiDialog
import com.cyterel.smarthomemvp.utils.CheckPermissionUtils
import com.tutk.IOTC.OneKeyPairResult
import com.dordenex.management.OneKeyPairManager

class KeeperSonicActivity: BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityKeeperSonicBinding

    /**
     * A new manager is created on each start from the Wi-Fi dialog, so onDestroy stops only the
     * most recent one.
     */
    private var mOneKeyPairManager: OneKeyPairManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_sonic)
        val tb = binding.toolbar!!.tb
        tb.title = ""
        binding.toolbar!!.title = getString(R.string.sonic)
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }
        binding.btnStart.setOnClickListener(this)
        // Built once here and shown again for each pairing attempt.
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage(getString(R.string.keeper_sonicing_tips))
    }

    override fun onClick(v: View) {
        // Below Android P neither check runs and the Wi-Fi dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Without coarse location permission the user is offered the settings screen, and the
            // Wi-Fi dialog is not shown.
            if (CheckPermissionUtils.isNeedAddPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                val builder = AlertDialog.Builder(this.context!!)
                builder.setTitle(R.string.get_permisson)
                    .setMessage(R.string.no_location_permission_tips)
                    .setPositiveButton(R.string.go_setting) { dialog, which -> CheckPermissionUtils.jumpToNotifySetting(context) }
                    .setNegativeButton(R.string.ignore) { dialog, which -> }
                builder.create().show()
                return
            } else if (!CheckPermissionUtils.isGPSOpen(context)) {
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle(R.string.get_permisson).setMessage(R.string.no_gps_permission_tips)
                    .setPositiveButton(R.string.confirm) { dialog, which -> }
                    .setNegativeButton(R.string.ignore) { dialog, which -> }
                builder.create().show()
                return
            }
        }
        val dialog = SettingWifiDialog()
        dialog.setStartSearchListenerListener { ssId, pwd ->
            progressDialog?.show()
            mOneKeyPairManager = OneKeyPairManager()
            mOneKeyPairManager!!.connectionDevice(
                context, ssId, pwd, object : Handler() {
                    override fun handleMessage(msg: Message?) {
                        super.handleMessage(msg)
                        if (msg != null) {
                            // The object is cast to OneKeyPairResult for every message before what
                            // is checked, although only case 2 reads it.
                            val result = msg.obj as OneKeyPairResult
                            when (msg.what) {
                                // What 1 means pairing failed. Removing message 1 from
                                // sonicFailHandler cancels the pending timeout, so a second fail
                                // toast cannot follow.
                                1 -> {
                                    progressDialog?.dismiss()
                                    mOneKeyPairManager!!.stopConnect()
                                    toast(R.string.sonic_fail)
                                    sonicFailHandler.removeMessages(1)
                                }
                                // What 2 means success. The device UID goes back to the calling
                                // activity and this screen closes.
                                2 -> {
                                    progressDialog?.dismiss()
                                    mOneKeyPairManager!!.stopConnect()
                                    toast(R.string.sonic_success)
                                    sonicFailHandler.removeMessages(1)
                                    val intent = Intent()
                                    intent.putExtra("uid", result.UID)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        }
                    }
                }
            )
            // Stop pairing if no result arrives within 30 seconds
            val message = Message()
            message.what = 1
            // The manager travels in obj so the timeout stops the manager of this run, even if
            // mOneKeyPairManager has since been replaced.
            message.obj = mOneKeyPairManager
            // The value is in milliseconds, so 30000 gives 30 seconds.
            sonicFailHandler.sendMessageDelayed(message, 30000)
            // The Wi-Fi dialog closes once pairing has begun, which leaves progressDialog visible.
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "SettingWifiDialog")
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * It is created with the activity, so it exists before onClick can queue the timeout.
     */
    private val sonicFailHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The timeout path runs only if the result handler has not already removed this
                // message.
                1 -> {
                    progressDialog?.dismiss()
                    val oneKeyPairManager = msg.obj as OneKeyPairManager
                    oneKeyPairManager.stopConnect()
                    toast(R.string.sonic_fail)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        // Stops any pairing still running when the screen goes away and drops the delayed timeout
        // message queued on sonicFailHandler.
        mOneKeyPairManager?.stopConnect()
        sonicFailHandler.removeMessages(1)
    }
}
