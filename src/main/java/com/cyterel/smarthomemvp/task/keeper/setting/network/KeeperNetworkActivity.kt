/*
 * A settings screen that shows a device's Wi-Fi status and IP address and lets the user send
 * credentials for one of the scanned access points. The activity is the view for a presenter. It
 * attaches and registers the presenter in onCreate, starts it on every resume, and pauses,
 * unregisters and detaches it in onDestroy. The presenter pushes results back through showLoading,
 * showLoadError, showWifiList and showState, and showWifiList fills the cached access-point list
 * that the selection dialog reads. The dialog checks the password for encrypted networks and then
 * hands the SSID, password, mode and encryption type to the presenter.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.network

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperNetworkBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.dordenex.bean.SWifiAp
import com.dordenex.utils.StringUtils

class KeeperNetworkActivity : BaseActivity(), KeeperNetworkContract.View {
    /**
     * Created together with the activity, so one presenter serves the whole lifetime of this
     * screen.
     */
    private val mKeeperNetworkPresenter = KeeperNetworkPresenter()
    /**
     * True only between onResume and onPause.
     */
    private var mIsShowing: Boolean = false
    /**
     * Maps the state codes 0 to 4 to a status label, and any other code leaves the current text
     * unchanged; for example, state 3 with ssid "Home" shows "WIFI:(Home)".
     */
    override fun showState(ssid: String, state: Int) {
        if (state == 0) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.not_support)
        } else if (state == 1) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.unconnected)
        } else if (state == 2) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.connecting)
        } else if (state == 3) {
            binding.wifiName!!.tvRight.text = "WIFI:($ssid)"
        } else if (state == 4) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.connection_failed)
        }
    }


    /**
     * Set by the spinner's selection listener; the OK handler dereferences it with !!, so a
     * selection callback must have fired before OK is tapped.
     */
    private var mSelectedWifiAp: SWifiAp? = null
    private lateinit var binding: ActivityKeeperNetworkBinding
    /**
     * Filled from the "uid" extra in onCreate and handed to the presenter before start runs.
     */
    private var uid = ""
    /**
     * Removes the row's click listener so that tapping it cannot trigger a reload while the list
     * is still loading.
     */
    override fun showLoading() {
        binding.wifiName!!.tvRight.text = context.getString(R.string.getting_tips)
        binding.wifiName!!.layoutSetting.setOnClickListener(null)
    }

    /**
     * Makes the Wi-Fi row tappable so the user can retry the load through reloadWifiList.
     */
    override fun showLoadError() {
        binding.wifiName!!.tvRight.text = context.getString(R.string.getting_fial)
        binding.wifiName!!.layoutSetting.setOnClickListener { mKeeperNetworkPresenter.reloadWifiList() }
    }

    /**
     * Read by showWifiDialog; the spinner positions index directly into this list.
     */
    private var mWifiApList = arrayListOf<SWifiAp>()
    /**
     * The cache is replaced only when the new list is non-empty, so an empty result keeps the
     * previous access points. The IP row falls back to a fixed text when getAddressOk is false or
     * ipAddress is null or empty.
     */
    override fun showWifiList(wifiApList: List<SWifiAp>, currentSSID: String, state: Int, getAddressOk: Boolean, ipAddress: String?) {
        if (!wifiApList.isEmpty()) {
            mWifiApList.clear()
            mWifiApList.addAll(wifiApList)
        }
        if (state == 0) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.not_support)
        } else if (state == 1) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.unconnected)
        } else if (state == 2) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.connecting)
        } else if (state == 3) {
            binding.wifiName!!.tvRight.text = "WIFI:($currentSSID)"
        } else if (state == 4) {
            binding.wifiName!!.tvRight.text = "WIFI:" + context.getString(R.string.connection_failed)
        }

        binding.wifiName!!.tvRight.setOnClickListener(null)
        if (getAddressOk && !TextUtils.isEmpty(ipAddress)) {
            binding.ipAddress!!.tvRight.text = ipAddress
        } else {
            binding.ipAddress!!.tvRight.text = "无法获取IP"
        }
    }

    override fun showSetOk() {
        toast(R.string.setting_success)
    }

    override fun showSetFail() {
        toast(R.string.setting_fail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same extra key that newInstance writes.
        uid = intent.getStringExtra("uid")
        // Must run before any access to binding, because binding is lateinit.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_network)
        mKeeperNetworkPresenter.attachView(this)
        // Paired with unregisterBus in onDestroy.
        mKeeperNetworkPresenter.registerBus()
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.setTitle(getString(R.string.configure_network))
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.apply {
            setNavigationIcon(R.drawable.back)
            setNavigationOnClickListener({
                onBackPressed()
            })
        }

        binding.wifiName!!.apply {
            tvLeft.setText(R.string.wifi_name)
            ivRight.visibility = View.GONE
            underline.visibility = View.VISIBLE
        }
        binding.ipAddress!!.apply {
            tvLeft.setText(R.string.ip_address)
            ivRight.visibility = View.GONE
        }
        binding.switchWifi!!.underline.visibility = View.VISIBLE
        binding.switchWifi!!.tvLeft.setText(R.string.switch_wifi)
        // Called here so the uid is set before the first start call, which happens in onResume
        // after onCreate.
        mKeeperNetworkPresenter.setUid(uid)
        binding.switchWifi!!.layoutSetting.setOnClickListener { showWifiDialog() }
    }

    override fun onResume() {
        super.onResume()
        mIsShowing = true
        // Runs on every return to the foreground, so the status and the list are requested again
        // each time.
        mKeeperNetworkPresenter.start()
    }

    override fun onPause() {
        super.onPause()
        mIsShowing = false
    }


    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs in the reverse order of setup: pause, then unregister, then detach the
        // view last.
        mKeeperNetworkPresenter.pause()
        mKeeperNetworkPresenter.unregisterBus()
        mKeeperNetworkPresenter.detachView()
    }

    private fun showWifiDialog() {
        // The dialog opens only when at least one access point is cached.
        if (mWifiApList.isEmpty()) {
            return
        }
        var wifiDialog = AlertDialog.Builder(this).create()
        var wifiView = wifiDialog.layoutInflater.inflate(R.layout.dialog_wifi_password_input, null)
        wifiDialog.setView(wifiView)

        var spWifi = wifiView.findViewById<Spinner>(R.id.sp_wifi)
        var tvSignal = wifiView.findViewById<TextView>(R.id.tv_signal)
        var tvSecurity = wifiView.findViewById<TextView>(R.id.tv_security)
        var cbPassword = wifiView.findViewById<CheckBox>(R.id.cb_password)
        var etPassword = wifiView.findViewById<EditText>(R.id.et_password)
        var tvCancel = wifiView.findViewById<TextView>(R.id.tv_cancel)
        var tvOk = wifiView.findViewById<TextView>(R.id.tv_ok)

        // Names are decoded from the raw ssid bytes in list order, so spinner position i
        // corresponds to mWifiApList[i].
        val wifiNameList = arrayOfNulls<String>(mWifiApList.size)
        var wifiAp: SWifiAp

        for (i in 0..mWifiApList.size - 1) {
            wifiAp = mWifiApList.get(i)
            wifiNameList[i] = StringUtils.getStringFromByte(wifiAp.ssid)
        }

        if (mWifiApList.isEmpty()) {
            spWifi.isEnabled = false
            tvOk.isEnabled = false
        }

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiNameList)
        spWifi.adapter = adapter
        spWifi.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                var wifiAp = mWifiApList.get(position)
                mSelectedWifiAp = wifiAp
                // Turns the numeric encryption code into a label, for example 6 becomes "WPA2 AES"
                // and 11 becomes "Unknown".
                var wifiSecurity: String = when (wifiAp.enctype.toInt()) {
                    0 -> "Open"
                    1 -> "None"
                    2 -> "WEP"
                    6 -> "WPA2 AES"
                    5 -> "WPA2 TKIP"
                    4 -> "WPA AES"
                    3 -> "WPA TKIP"
                    7 -> "WPA PSK TKIP"
                    8 -> "WPA PSK AES"
                    9 -> "WPA2 PSK TKIP"
                    10 -> "WPA2 PSK AES"
                    else -> "Unknown"
                }

                tvSecurity.text = "WiFiSecurity:  " + wifiSecurity
                tvSignal.text = "WiFiSignal:  " + wifiAp.signal.toInt() + " %"
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }

        tvOk.setOnClickListener {
            var wifiPassword = etPassword.text.toString()
            var wifiAp = mSelectedWifiAp
            // Codes 2 to 10 (the WEP and WPA variants) need a password of at least 8 characters;
            // codes 0 and 1 skip the check, so an empty password is sent. A password such as "abc"
            // shows the too-short toast and leaves the dialog open.
            if (wifiAp!!.enctype in 2..10) {
                if (wifiPassword.isEmpty()) {
                    toast(R.string.please_enter_wifi_password)
                    return@setOnClickListener
                }
                if (wifiPassword.length < 8) {
                    toast(R.string.password_length_is_too_short)
                    return@setOnClickListener
                }
            }

            // Reads the access point again from the spinner's current position instead of
            // mSelectedWifiAp, and trims the decoded SSID before sending it.
            var wifiAp1 = mWifiApList.get(spWifi.selectedItemPosition)
            var wifiSSID = StringUtils.tirmString(StringUtils.getStringFromByte((wifiAp1.ssid)))
            mKeeperNetworkPresenter.wifiConnect(wifiSSID, wifiPassword, wifiAp1.mode.toInt(), wifiAp1.enctype.toInt())
            // Reached only after validation passes, because the early returns above keep the
            // dialog open for correction.
            wifiDialog.dismiss()
        }

        tvCancel.setOnClickListener {
            wifiDialog.dismiss()
        }

        // Switches between visible and masked input, then moves the cursor back to the end of the
        // text after the input type changes.
        cbPassword.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            etPassword.setSelection(etPassword.text.length)
        }

        // The window exists only once the dialog is shown, so the transparent background is set
        // here, letting the inflated layout's own background show.
        wifiDialog.setOnShowListener {
            wifiDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        wifiDialog.show()
    }

    companion object {
        /**
         * Builds the launch intent with the uid extra that onCreate reads.
         */
        fun newInstance(context: Context, uid: String): Intent {
            var intent = Intent(context, KeeperNetworkActivity::class.java)
            intent.putExtra("uid", uid)
            return intent
        }
    }


}
