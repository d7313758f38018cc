/*
 * Shows a camera's recording settings: the recording mode as three radio buttons, and the SD card
 * space, where tapping the card row offers to format the card. Starting values come from the
 * intent built by newInstance, and later values arrive through the presenter's view callbacks. A
 * mode change needs the device's recording schedule bytes, so the screen requests them at start
 * and after each mode report, and sends a change only once they have arrived. Mode changes and
 * formatting both report back through operationFeedback.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.record

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperRecordSettingBinding
import com.cyterel.smarthomemvp.base.BaseActivity

class KeeperRecordSettingActivity : BaseActivity(), KeeperRecordSettingContract.View {
    /**
     * Mode changes and SD card formatting both report here. On success it asks for this uid's
     * device info again. On failure it only shows a toast, and the radio buttons keep the user's
     * choice.
     */
    override fun operationFeedback(success: Boolean) {
        if (success) {
            mKeeperRecordSettingPresenter.getRecordInfo(uid)
        } else {
            toast(R.string.operation_fail)
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read in onCreate. A missing size extra falls back
         * to 0 there, which the screen shows as no SD card.
         */
        fun newInstance(context: Context, uid: String, recordMode: Int, sdCardAvailableSize: Int, sdCardTotalSize: Int): Intent {
            return Intent(context, KeeperRecordSettingActivity::class.java).apply {
                putExtra("uid", uid);
                putExtra("record_mode", recordMode)
                putExtra("available_size", sdCardAvailableSize)
                putExtra("total_size", sdCardTotalSize)
            }
        }
    }

    /**
     * Positive sizes are divided by 1024 and printed with three decimals, so an availableSize of
     * 1536 and a totalSize of 4096 show as (1.500G/4.000G). The stored total lets the card row's
     * click listener decide whether to offer formatting.
     */
    override fun showSDCardSize(availableSize: Int, totalSize: Int) {
        this.sdCardTotalSize = totalSize;
        val text: String? = if (totalSize <= 0) {
            when (totalSize) {
                -1 -> getString(R.string.keeper_sd_card_incompatible)
                0 -> getString(R.string.keeper_no_sd_card)
                else -> null
            }
        } else {
            String.format("%.3f", availableSize.toFloat() / 1024.0) + "G/" + String.format("%.3f", totalSize.toFloat() / 1024.0) + "G"
        }
        binding.layoutSdRoot.tvRight.text = "($text)"
    }

    /**
     * Each mode report requests the schedule again, using the mode from the intent rather than the
     * new state. A state other than 0, 1 or 2 leaves the current selection unchanged.
     */
    override fun showRecordType(state: Int) {
        mKeeperRecordSettingPresenter.getRecordTime(uid, recordMode)
        when (state) {
            0 -> {
                binding.rbCancel.isChecked = true
            }
            1 -> {
                binding.rbAllday.isChecked = true
            }
            2 -> {
                binding.rbAlarm.isChecked = true
            }
        }
    }

    override fun getRecordTime(uid: String?, recordTime: ByteArray?, length: Int) {
        // Only replies for this screen's uid with more than 60 bytes are kept. A null array is
        // ignored.
        if (this@KeeperRecordSettingActivity.uid == uid && recordTime != null && recordTime.size > 60) {
            // These bytes are sent back unchanged with every later mode change.
            mRecordTime = recordTime
        }
    }

    /**
     * Updated by showSDCardSize. The values 0 and -1 keep the format dialog from opening.
     */
    private var sdCardTotalSize = 0
    /**
     * Null until the device sends a schedule. While it is null, tapping a mode button sends
     * nothing.
     */
    private var mRecordTime: ByteArray? = null
    /**
     * Comes from the intent. Used as the first selection and as the model argument of every
     * schedule request.
     */
    private var recordMode = 0
    private var sdCardAvailableSize = 0
    private var uid: String = ""
    private lateinit var binding: ActivityKeeperRecordSettingBinding
    private val mKeeperRecordSettingPresenter = KeeperRecordSettingPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = intent.getStringExtra("uid")
        recordMode = intent.getIntExtra("record_mode", 0)
        sdCardAvailableSize = intent.getIntExtra("available_size", 0)
        sdCardTotalSize = intent.getIntExtra("total_size", 0)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_record_setting)
        // The view is attached and the bus registered before any request is made below.
        mKeeperRecordSettingPresenter.attachView(this)
        mKeeperRecordSettingPresenter.registerBus()
        binding.toolbar.tb.setTitle("")
        binding.toolbar.setTitle(getString(R.string.record_setting))
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar.tb.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.layoutSdRoot.tvLeft.setText(R.string.keeper_sd_card)
        showRecordType(recordMode)
        showSDCardSize(sdCardAvailableSize, sdCardTotalSize)
        binding.rgRecord.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            val rb: RadioButton = radioGroup.findViewById(i)
            // Only a user tap gets through. Checks set in code, as in showRecordType, leave the
            // button unpressed, so they send nothing back to the device.
            if (!rb.isPressed) return@setOnCheckedChangeListener
            // Without schedule bytes the tap is dropped, even though the radio button still shows
            // the new choice.
            mRecordTime?.let { bytes ->
                when (i) {
                    R.id.rb_allday -> {
                        mKeeperRecordSettingPresenter.setRecordType(uid, 1, bytes)
                    }
                    R.id.rb_alarm -> {
                        mKeeperRecordSettingPresenter.setRecordType(uid, 2, bytes)
                    }
                    R.id.rb_cancel -> {
                        mKeeperRecordSettingPresenter.setRecordType(uid, 0, bytes)
                    }
                }
            }

        }
        binding.layoutSdRoot.root.setOnClickListener {
            // No card (0) and an incompatible card (-1) cannot be formatted from here.
            if (sdCardTotalSize == 0 || sdCardTotalSize == -1) return@setOnClickListener
            val b = AlertDialog.Builder(context)
            b.setTitle(R.string.format_sd_card)
            b.setMessage(R.string.format_sd_card_tips)
            b.setPositiveButton(R.string.confirm) { _, _ ->
                mKeeperRecordSettingPresenter.formatSDCard(uid)
            }
            b.setNegativeButton(R.string.cancel) { _, _ ->

            }
            val ad = b.create()
            ad.show()
        }
        mKeeperRecordSettingPresenter.getRecordTime(uid, recordMode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, presenter callbacks and bus events no longer reach this screen.
        mKeeperRecordSettingPresenter.detachView()
        mKeeperRecordSettingPresenter.unregisterBus()
    }
}
