/*
 * Lets the user change a camera's video flip mode, speaker volume and microphone volume, starting
 * from values passed in through the intent built by newInstance. User changes go to the presenter,
 * which calls the camera manager. A successful write triggers a device-info refresh. The refreshed
 * values come back through showFlip, showVideoVol and showMicVol, which update the controls and
 * close the progress dialog. The presenter is attached and registered for events in onCreate and
 * released in onDestroy.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.play

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.AppCompatRadioButton
import android.widget.SeekBar

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperPlayInfoBinding
import com.cyterel.smarthomemvp.base.BaseActivity

/**
 * @function:播放设置
 */
class KeeperPlayInfoActivity : BaseActivity(), KeeperPlayInfoContract.View {
    private lateinit var binding: ActivityKeeperPlayInfoBinding

    private val mKeeperPlayInfoPresenter: KeeperPlayInfoPresenter

    init {
        mKeeperPlayInfoPresenter = KeeperPlayInfoPresenter()
    }

    /**
     * Last known settings. They are seeded from the intent and overwritten by the show methods
     * when the device reports new values.
     */
    private var uid: String? = null
    private var videoFlip = 0
    private var volumeValue = 0
    private var microValue = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_play_info)
        mKeeperPlayInfoPresenter.attachView(this)
        mKeeperPlayInfoPresenter.registerBus()
        binding.toolbar.tb.title = ""
        // There is no default here, and every presenter call below uses uid!!, so the screen needs
        // the "uid" extra.
        uid = intent.getStringExtra("uid")
        videoFlip = intent.getIntExtra("videoFlip", 0)
        volumeValue = intent.getIntExtra("volumeValue", 0)
        microValue = intent.getIntExtra("microValue", 0)
        binding.toolbar.title = getString(R.string.play_setting)
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar.tb.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.rgFlip.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<AppCompatRadioButton>(checkedId)
            // Checking a button from code (initial state or showFlip) does not press it, so only a
            // user tap reaches the presenter and no echo write is sent.
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Maps buttons to device codes: normal 0, vertical 1, horizontal 2. This local shadows
            // the field, which changes only when showFlip reports back.
            val videoFlip = when (checkedId) {
                R.id.rb_flip_horizontal -> 2
                R.id.rb_flip_normal -> 0
                R.id.rb_flip_vertical -> 1
                else -> return@setOnCheckedChangeListener
            }
            mKeeperPlayInfoPresenter.setFlipState(uid!!, videoFlip)
        }
        binding.sbMicVol.setOnSeekBarChangeListener(mSeekBarChangeListener)
        binding.sbVideoVol.setOnSeekBarChangeListener(mSeekBarChangeListener)
        // A flip value outside 0 to 2 leaves every button unchecked.
        when (videoFlip) {
            0 -> binding.rbFlipNormal.isChecked = true
            1 -> binding.rbFlipVertical.isChecked = true
            2 -> binding.rbFlipHorizontal.isChecked = true
        }
        binding.sbMicVol.progress = microValue
        binding.sbVideoVol.progress = volumeValue
    }

    override fun onDestroy() {
        super.onDestroy()
        mKeeperPlayInfoPresenter.detachView()
        mKeeperPlayInfoPresenter.unregisterBus()
    }

    /**
     * Shared by both seek bars and told apart by view id. Setting progress from code fires only
     * onProgressChanged, which is empty, so only a finished drag sends a value.
     */
    private var mSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        // The value is sent once, on release. For example, dragging the mic bar to 40 calls
        // setMicVol(uid, 40) and shows the dialog until a reply.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            showUpdating()
            when (seekBar.id) {
                R.id.sb_mic_vol -> {
                    mKeeperPlayInfoPresenter.setMicVol(uid!!, seekBar.progress)
                }
                R.id.sb_video_vol -> {
                    mKeeperPlayInfoPresenter.setVideoVol(uid!!, seekBar.progress)
                }
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

    }

    /**
     * On success the dialog stays open until the refreshed values arrive through the show methods.
     * On failure it is closed here instead.
     */
    override fun operationFeedback(success: Boolean) {
        if (success) {
            mKeeperPlayInfoPresenter.getPlayInfo(uid!!)
        } else {
            dissmisUpdating()
            toast(R.string.operation_fail)
        }
    }

    /**
     * Both volume callbacks arrive from one event. The second dismiss finds the dialog already
     * hidden and does nothing.
     */
    override fun showVideoVol(videoVol: Int) {
        volumeValue = videoVol
        dissmisUpdating()
        binding.sbVideoVol.progress = videoVol
    }

    override fun showMicVol(micVol: Int) {
        microValue = micVol
        dissmisUpdating()
        binding.sbMicVol.progress = micVol
    }

    override fun showFlip(flip: Int) {
        videoFlip = flip
        dissmisUpdating()
        when (flip) {
            0 -> binding.rbFlipNormal.isChecked = true
            1 -> binding.rbFlipVertical.isChecked = true
            2 -> binding.rbFlipHorizontal.isChecked = true
        }
    }
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Creates the dialog once and reuses it. It is not cancelable, so it closes only when a reply
     * arrives.
     */
    fun showUpdating() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.setMessage(getString(R.string.uploading))
            mProgressDialog!!.setCancelable(false)
        }
        mProgressDialog!!.show()
    }

    private fun dissmisUpdating() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate.
         */
        fun newInstance(context: Context, uid: String, videoFlip: Int, volumeValue: Int, microValue: Int): Intent {
            val intent = Intent(context, KeeperPlayInfoActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("videoFlip", videoFlip)
            intent.putExtra("volumeValue", volumeValue)
            intent.putExtra("microValue", microValue)
            return intent
        }
    }
}
