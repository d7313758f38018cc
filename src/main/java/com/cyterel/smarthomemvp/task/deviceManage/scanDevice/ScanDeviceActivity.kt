/*
 * Runs the pairing screen for new devices. With no "mac" extra it puts the gateway into add mode;
 * with one it sends a device command that has the mac filled in. It then counts down ten seconds
 * and shows each reported device group in a three-column grid, where the user can open it in
 * EditDeviceActivity. The View callbacks of the contract feed this flow: a confirmation ends the
 * countdown, and a failure shows a retry button. onDestroy sends the matching close or disable
 * command and drops any pending countdown tick.
 */
package com.cyterel.smarthomemvp.task.deviceManage.scanDevice

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import com.google.gson.Gson
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ActivityMvpScanDeviceBinding
import com.cyterel.smarthome.device.activity.EditDeviceActivity
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.adapter.DeviceGroupAdapter
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.entity.NewDeviceGroup

class ScanDeviceActivity : BaseActivity(), ScanDeviceContract.View {

    private var isWaiting = false; // true while resumed
    /**
     * Taken from the launching intent. Null or blank selects the gateway-wide commands in
     * initView, retry and onDestroy; otherwise the device-specific command strings are used.
     */
    private var mac: String? = null
    private var gwEnable = false //网关使能


    private lateinit var adapter: DeviceGroupAdapter

    private lateinit var binding: ActivityMvpScanDeviceBinding

    /**
     * "[mac]" is a placeholder that is replaced with the mac extra before the string is passed to
     * setDevSta.
     */
    private val OPEN_MODEL = "011af10102[mac]03130004000100"
    private val CLOSE_MODEL = "011af10102[mac]03130004000100"

    var mScanDevicePresenter: ScanDevicePresenter = ScanDevicePresenter()

    /**
     * Seconds left before the attempt is reported as failed. It is reset to 10 before each
     * attempt.
     */
    private var count = 10

    /**
     * Device types that deviceControl ignores instead of opening the editor.
     */
    private val notJumpType = arrayListOf<String>("LDKG", "ZNKK", "HW_KT")


    // Counts down once per second until the network-open attempt times out
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Pre-decrement: starting at 10, ticks one to nine show 9 down to 1 and reschedule
            // themselves. The tenth tick reaches 0, shows the failure text and stops the loop.
            if (--count == 0) {
                binding.tvTips1.setText(R.string.open_net_fail1)
                binding.tvTips2.setText(R.string.open_net_fail2)
                binding.btnRetry.visibility = View.VISIBLE
            } else {
                binding.tvTips2.text = String.format(getString(R.string.open_net_tips2), count)
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because initView and the handler both write to binding.
        binding = DataBindingUtil.setContentView<ActivityMvpScanDeviceBinding>(this, R.layout.activity_mvp_scan_device)
        mScanDevicePresenter.attachView(this)
        mScanDevicePresenter.registerBus()
        binding.toolbar.tb.setTitle("")
        binding.toolbar.title = getString(R.string.intelligent_scan)
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar.tb.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
        // The mac is read before initView because initView picks the open command based on it.
        var intent = intent
        if (intent != null) {
            mac = intent.getStringExtra("mac")
        }
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mScanDevicePresenter.detachView()
        mScanDevicePresenter.unregisterBus()
        // Sends the close counterpart of whichever open command initView or retry sent.
        if (mac.isNullOrBlank()) {
            SocketOperations.setGwDisableAdd()
        } else {
            SocketOperations.setDevSta(CLOSE_MODEL.replace("[mac]", mac!!))
        }
        // Drops a pending tick so the handler does not update views after the activity is
        // destroyed.
        handler.removeMessages(1)
    }

    private fun initView() {
        adapter = DeviceGroupAdapter(getContext())
        val gridLayoutManager = GridLayoutManager(this@ScanDeviceActivity, 3)
        binding.rcvDeviceGroup.apply {
            adapter = this@ScanDeviceActivity.adapter
            layoutManager = gridLayoutManager
        }
        // HW_ZYKT, LDKG and ZNKK groups only get a toast. Any other group is marked edited and
        // redrawn, then opened for editing with port "01" under request code 2.
        adapter.setOnDeviceEditListener { deviceGroup: NewDeviceGroup, position: Int ->
            if (deviceGroup.type == "HW_ZYKT" || deviceGroup.type == "LDKG" || deviceGroup.type == "ZNKK") {
                toast("该类设备请在设备管理中进行设置")
                return@setOnDeviceEditListener
            }
            deviceGroup.edited = true
            adapter.notifyItemChanged(position)
            val intent = Intent(getContext(), EditDeviceActivity::class.java)
            intent.putExtra("mac", deviceGroup.mac)
            intent.putExtra("mode", 0)
            intent.putExtra("type", 0)
            intent.putExtra("port", "01")
            startActivityForResult(intent, 2)
        }

        // Repeats the start sequence at the end of initView, including the count reset, so the two
        // blocks must stay in step.
        binding.btnRetry.setOnClickListener {
            count = 10
            if (mac.isNullOrBlank()) {
                SocketOperations.setGwEnableAdd(0, "")
            } else {
                SocketOperations.setDevSta(OPEN_MODEL.replace("[mac]", mac!!))
            }
            binding.btnRetry.visibility = View.INVISIBLE
            binding.llTips.visibility = View.VISIBLE
            binding.tvTips1.setText(R.string.open_net_tips1)
            binding.tvTips2.text = String.format(getString(R.string.open_net_tips2), count)
            handler.sendEmptyMessageDelayed(1, 1000)
        }

        val rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scan_rotate_animate)
        binding.ivScanAnimate.startAnimation(rotateAnim)


        // First attempt. The first countdown tick follows one second later.
        count = 10
        if (mac.isNullOrBlank()) {
            SocketOperations.setGwEnableAdd(0, "")
        } else {
            SocketOperations.setDevSta(OPEN_MODEL.replace("[mac]", mac!!))
        }
        binding.btnRetry.visibility = View.INVISIBLE
        binding.llTips.visibility = View.VISIBLE
        binding.tvTips1.setText(R.string.open_net_tips1)
        binding.tvTips2.text = String.format(getString(R.string.open_net_tips2), count)
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun onPause() {
        super.onPause()
        isWaiting = false
    }

    override fun onResume() {
        super.onResume()
        isWaiting = true
    }

    /**
     * Acts only while resumed. Devices with a six-character mac or a type in notJumpType are
     * ignored; any other device opens the editor with its own port.
     */
    override fun deviceControl(device: Device) {
        if (isWaiting) {
            if (device.dev_mac.length == 6) {
                return
            }
            if (notJumpType.contains(device.type)) {
                return
            }
            val intent = Intent(this@ScanDeviceActivity, EditDeviceActivity::class.java)
            intent.putExtra("mac", device.dev_mac)
            intent.putExtra("mode", 0)
            intent.putExtra("type", 0)
            intent.putExtra("port", device.dev_port)
            startActivityForResult(intent, 2)
        }
    }

    override fun newDevice(data: String) {
        // The JSON is mapped onto NewDeviceGroup. Groups whose mac is six characters long are
        // dropped, matching the check in deviceControl.
        var deviceGroup = Gson().fromJson<NewDeviceGroup>(data, NewDeviceGroup::class.java)
        Log.i("NewDeviceLog", deviceGroup.toString())
        if (deviceGroup.mac.length == 6) {
            return
        }
        adapter.addData(deviceGroup)
    }

    override fun gwEnableAdd(data: String) {
        // A missing or non-numeric retcode gives null and is treated as failure. "0" proceeds; "3"
        // or no field shows retmsg and the retry button, and stops the countdown.
        val retCode: Int? = JsonUtils.jsonStringToString(data, "retcode")?.toIntOrNull()
        if (retCode == null || retCode != 0) {
            val retMsg = JsonUtils.jsonStringToString(data, "retmsg")
            binding.llTips.visibility = View.VISIBLE
            binding.btnRetry.visibility = View.VISIBLE
            binding.tvTips1.text = retMsg
            binding.tvTips2.setText(R.string.open_net_fail2)
            handler.removeMessages(1)
            return
        }
        gwEnable = true
    }

    override fun gwEnableAddReturn(data: String) {
        // Confirmation hides the tips and stops the countdown, so the failure text is never shown
        // for this attempt.
        gwEnable = true
        binding.llTips.visibility = View.GONE
        handler.removeMessages(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //RESULT_OK是Activity的常量，值是-1
        if (requestCode == 2) {
            when (resultCode) {
                2 -> {
                    Log.i("RemoteLog", "onActivityResult")
                    if (null != data) {
                        val mac = data.getStringExtra("mac")
                        Log.i("RemoteLog", "delete mac == " + mac)
                        adapter.remoteData(mac)
                    }
                }
            }
        }
    }
}
