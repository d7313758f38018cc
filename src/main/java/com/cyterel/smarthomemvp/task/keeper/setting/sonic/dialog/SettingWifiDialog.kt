/*
 * Shows the SSID of the current Wi-Fi connection and collects its password, then hands both to a
 * listener supplied by the caller. The SSID is read in onResume, which runs after onViewCreated
 * has bound the views, so the label and any password saved earlier for that SSID can be filled in
 * there. Confirming a non-blank password stores it under the SSID key and invokes the listener.
 * The listener must be set with setStartSearchListenerListener before the click, or the button
 * does nothing.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.sonic.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthomemvp.utils.ToastUtil

/**
 * Dialog that shows the connected Wi-Fi SSID and asks for its password; passwords are stored per
 * SSID in the "cyterelWifi" preferences.
 */
class SettingWifiDialog : DialogFragment() {

    /**
     * Filled only when onResume finds a connected SSID; otherwise it keeps its previous value,
     * which is empty on first show.
     */
    private var ssid = ""

    private var tvSsid: TextView? = null
    private var etPassword: EditText? = null
    private var btnConfirm: TextView? = null

    private lateinit var spu: SharedPreferencesUtils

    /**
     * Set only through setStartSearchListenerListener; while it is null, the confirm button has no
     * effect.
     */
    private var startSearchListener: ((ssid: String, password: String) -> Unit)? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        spu = SharedPreferencesUtils(context, "cyterelWifi")

    }

    override fun onResume() {
        super.onResume()

        // A color value of zero is fully transparent, so only the inflated layout's own background
        // shows instead of the default dialog frame.
        dialog.window.setBackgroundDrawable(ColorDrawable(0))

        val name = getWifiConnectedSsid(context!!)
        if (name != null) {
            ssid = name
            tvSsid?.text = "Wi-Fi:$ssid"
            // Passwords are keyed by SSID, so reopening the dialog on a known network pre-fills
            // the last confirmed password, with the cursor placed at its end.
            val string = spu.getString(ssid, "")
            if (string != null) {
                etPassword?.setText(string)
                etPassword?.setSelection(string.length)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature is requested before the layout is inflated and attached, as the window
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.dialog_input_wifi_password, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvSsid = view.findViewById(R.id.tv_ssid) as TextView?
        etPassword = view.findViewById(R.id.et_password) as EditText?
        btnConfirm = view.findViewById(R.id.btn_confirm) as TextView?

        spu = SharedPreferencesUtils(context, "cyterelWifi")

        btnConfirm!!.setOnClickListener {
            startSearchListener?.let {
                val password = etPassword!!.text.toString()
                // A blank or whitespace-only password shows a toast and returns without saving or
                // calling the listener.
                if (password.isBlank()) {
                    ToastUtil.show(context!!, R.string.please_enter_wifi_password, 0)
                    return@setOnClickListener
                }
                spu.putString(ssid, password)
                it(ssid, password)
            }
        }
    }

    /**
     * 设置点击确定开始搜索监听器
     */
    fun setStartSearchListenerListener(listener: (ssid: String, password: String) -> Unit) {
        startSearchListener = listener
    }

    /**
     * 获取当前连接的wifi名称
     */
    @SuppressLint("MissingPermission")
    private fun getWifiConnectedSsid(context: Context): String? {
        var WifiName: String? = null

        // Branches by API level: 27 reads the SSID from the active network's extra info, while 26
        // and below, and 28, use WifiManager.connectionInfo guarded by isWifiConnected; any level
        // above 28 passes the outer test but not the inner one, so null is returned.
        if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT != 28) {
            //高于8.0且不是9.0，只处理8.1
            if (Build.VERSION.SDK_INT == 27) {
                val manager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = manager.activeNetworkInfo
                // Returns null unless the active network is Wi-Fi.
                if (network == null || network.type != ConnectivityManager.TYPE_WIFI) return null
                WifiName = network.extraInfo
                Log.i("SSIDLog", "8.0 ssid == " + network.extraInfo)

                //去掉两端的双引号
                if (WifiName.startsWith("\"") && WifiName.endsWith("\"")) {
                    WifiName = WifiName.substring(1, WifiName.length - 1)
                }
            }

        } else {
            //8.0及以下或9.0
            val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = manager.connectionInfo
            if (wifiInfo != null && isWifiConnected(context)) {
                //去掉两端的双引号
                val index = wifiInfo.ssid.length
                Log.i("SSIDLog", "ssid == " + wifiInfo.ssid)
                // The SSID may arrive wrapped in quotes; for "Home" (length 6 with quotes)
                // substring(1, 5) yields Home.
                if (wifiInfo.ssid.startsWith("\"") && wifiInfo.ssid.endsWith("\"")) {
                    WifiName = wifiInfo.ssid.substring(1, index - 1)
                } else {
                    WifiName = wifiInfo.ssid
                }
            }
        }
        return WifiName
    }

    private fun isWifiConnected(context: Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A null NetworkInfo counts as not connected.
        return mWiFiNetworkInfo?.isConnected ?: false
    }
}
