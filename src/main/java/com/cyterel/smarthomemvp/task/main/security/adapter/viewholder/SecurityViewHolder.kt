/*
 * Binds one security device to a list row, showing its name, state icon, switch and power mark,
 * and handles taps on the switch and the icon. handlerDate seeds curSta from the device and wires
 * the click listeners. switch_ flips curSta, redraws through updateIcon, sends the new state over
 * the socket and schedules a delayed refresh through flashViewHandler. The refresh and icon taps
 * call the callback stored by setOnUpdateViewListener, so it must be set before either can fire.
 */
package com.cyterel.smarthomemvp.task.main.security.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.dialog.SecurityPasswordDialog
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ItemMvpSecurityListBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthome.scene.activity.RecordActivity

class SecurityViewHolder(val binding: ItemMvpSecurityListBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Switch state for this row: "00" is drawn as off and any other value as on; it starts from
     * the device's sta and is then flipped locally by switch_.
     */
    private var curSta: String = "00"
    private lateinit var updateViewListener: () -> Unit

    /**
     * Built with no Looper argument, so it runs on the looper of the thread creating the holder;
     * any message only triggers the update callback.
     */
    private val flashViewHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            updateViewListener?.invoke()
        }
    }

    fun handlerDate(context: Context, security: Device, manager: FragmentManager) {

        binding.tvName.text = security.dev_mc
        // A null or empty state is written back to the device as "00", so the row shows as off.
        if (security.sta == null || security.sta.isEmpty()) {
            security.sta = "00"
        }
        curSta = security.sta

        updateIcon(context, security)

        if (security.type.contains("AQ_")) {
            binding.ivSwitch.visibility = View.INVISIBLE
        } else {
            binding.ivSwitch.visibility = View.VISIBLE
        }

        //初始化当前e1电量
        if (MyApplication.getInstance().devicePowerMap.containsKey(security.dev_mac) && MyApplication.getInstance().devicePowerMap[security.dev_mac] == "e1") {
            binding.ivPower.setImageResource(R.drawable.power_e1)
            binding.ivPower.visibility = View.VISIBLE
        } else {
            binding.ivPower.visibility = View.GONE
        }

        binding.ivSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no security password set, the toggle happens at once; otherwise a dialog
                // asks for it, only an exact match toggles, and a wrong entry does nothing.
                if (TextUtils.isEmpty(MyApplication.getInstance().securityPassword)) {
                    switch_(context, security)
                } else {
                    val dialog = SecurityPasswordDialog()
                    dialog.setConfirmListener(object : SecurityPasswordDialog.ConfirmListener {
                        override fun confirm(password: String?) {
                            if (password == MyApplication.getInstance().securityPassword) {
                                switch_(context, security)
                            }
                        }
                    })
                    dialog.show(manager, "SecurityPasswordDialog")
                }
            }
        })

        binding.ivIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the record screen with type 2 and this device's mac, passes the alert time
                // to updateAlertTime, then asks the owner to refresh.
                val intent = Intent(context, RecordActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("mac", security.dev_mac)
                context.startActivity(intent)
                DeviceControlUtils.updateAlertTime(security.dev_mac, security.alert_time)
                updateViewListener?.invoke()
            }
        })
    }

    /**
     * 开关按钮
     */
    internal fun switch_(context: Context, security: Device) {
        // Every state other than "00" becomes "00", so both "01" and "02" turn off; only "00"
        // turns on, as "01".
        curSta = if (curSta == "00") {
            "01"
        } else {
            "00"
        }

        // The icon is redrawn before the command is sent, so the row shows the new state without
        // waiting for the device.
        updateIcon(context, security)

        // ZB_ types build the command from mac, port and state; all others use the RF form with
        // mac and state only.
        SocketOperations.setDevSta(
            if (security.type.contains("ZB_")) DeviceControlUtils.getModel(security.dev_mac, security.dev_port, curSta)
            else DeviceControlUtils.getRFModel(security.dev_mac, curSta)
        )
        // Clearing pending messages first means taps within 2000 ms restart the timer, so the
        // callback runs once, 2 s after the last tap.
        flashViewHandler.removeMessages(1)
        flashViewHandler.sendEmptyMessageDelayed(1, 2000)
    }

    private fun updateIcon(context: Context, security: Device) {
        // Icon mode is 2 whenever checkAlert reports an alert; otherwise off gives 1 for types
        // containing "AQ" and 0 for others, and on gives 1. Example: curSta "01" with no alert
        // gives mode 1 and the open switch background.
        when (curSta) {
            "00" -> {
                if (DeviceControlUtils.checkAlert(security.dev_mac, security.alert_time)) {
                    DeviceControlUtils.setSecurityIcon(security.type, security.pic, binding.ivIcon, 2, context)
                } else {
                    if (security.type.contains("AQ"))
                        DeviceControlUtils.setSecurityIcon(security.type, security.pic, binding.ivIcon, 1, context)
                    else
                        DeviceControlUtils.setSecurityIcon(security.type, security.pic, binding.ivIcon, 0, context)
                }

                binding.ivSwitch.setBackgroundResource(R.drawable.switch_close)
            }
            else -> {
                if (DeviceControlUtils.checkAlert(security.dev_mac, security.alert_time)) {
                    DeviceControlUtils.setSecurityIcon(security.type, security.pic, binding.ivIcon, 2, context)
                } else {
                    DeviceControlUtils.setSecurityIcon(security.type, security.pic, binding.ivIcon, 1, context)
                }

                binding.ivSwitch.setBackgroundResource(R.drawable.switch_open)
            }
        }
    }

    fun setOnUpdateViewListener(listener: () -> Unit) {
        updateViewListener = listener
    }
}
