/*
 * Runs the motion detection settings screen: an on/off switch and a five-entry sensitivity list
 * for the camera whose uid, state and level arrive in the extras written by newInstance. Each user
 * change goes to KeeperVMDPresenter.setMotionEnableInfo. The state and level fields change only in
 * stateChange, which the presenter calls when a KeeperMotionDetectingEven arrives, and updateState
 * redraws the views from those fields. The presenter is attached and registered in onCreate, and
 * detached and unregistered in onDestroy.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperVmdSettingBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.divider.NoTailDividerItemDecoration
import com.dordenex.management.DeviceAdvancedInfoManager

class KeeperVMDActivity : BaseActivity(), KeeperVMDContract.View {


    private lateinit var binding: ActivityKeeperVmdSettingBinding
    private var uid = ""
    /**
     * 1 means enabled: updateState checks the switch and shows the sensitivity list only for 1.
     */
    private var state = 0
    /**
     * Sensitivity from 0 (close) to 4 (highest), as mapped in the selection listener; -1 is used
     * when the extra is absent.
     */
    private var level = -1
    private lateinit var adapter: StringSelectAdapter
    /**
     * The selection listener maps entries by resource id, but updateState selects by index 4 -
     * level, so this order must stay highest to close.
     */
    private val options = arrayListOf(
            R.string.keeper_vmd_highest,
            R.string.keeper_vmd_high,
            R.string.keeper_vmd_lower,
            R.string.keeper_vmd_lowest,
            R.string.keeper_vmd_close)

    private val mKeeperVMDPresenter = KeeperVMDPresenter()
    /**
     * Called with the result of a set request. On success the views are not touched and device
     * info is requested again, so the switch stays hidden behind the progress bar until
     * stateChange calls updateState.
     */
    override fun operationFeedback(success: Boolean) {
        if (success) {
            DeviceAdvancedInfoManager.getInstance().getDeviceAdvancedInfo(uid)
        } else {
            // The result arrives on the camera's IO thread; the views are changed on the UI thread.
            runOnUiThread {
                toast(R.string.operation_fail)
                // A failed request leaves state and level as they were, so this puts the switch
                // and selection back to the last known values and hides the progress bar.
                updateState()
            }
        }
    }

    /**
     * The presenter calls this from a main-thread subscription, so the views are updated directly.
     */
    override fun stateChange(state: Int, level: Int) {
        this.state = state
        this.level = level
        updateState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written by newInstance.
        uid = intent.getStringExtra("uid")
        state = intent.getIntExtra("state", 0)
        level = intent.getIntExtra("level", -1)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_vmd_setting)
        binding!!.toolbar!!.tb.title = ""
        binding!!.toolbar!!.title = getString(R.string.motion_detection)
        setSupportActionBar(binding!!.toolbar!!.tb)
        binding!!.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding!!.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }
        mKeeperVMDPresenter.attachView(this)
        mKeeperVMDPresenter.registerBus()
        adapter = StringSelectAdapter(getContext(), options)
        binding.rcvOption.adapter = adapter
        binding.rcvOption.layoutManager = LinearLayoutManager(getContext())
        val decoration = NoTailDividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.normal_divider)!!)
        binding.rcvOption.addItemDecoration(decoration)
        // it is the tapped position in options, and the level is looked up by resource id. For
        // example, position 1 (keeper_vmd_high) sends level 3. Every entry matches a branch, so
        // the starting value 2 is not used for these options. The current state is sent unchanged.
        adapter.setOptionSelectListener {
            var le = 2
            when (options[it]) {
                R.string.keeper_vmd_highest -> {
                    le = 4
                }
                R.string.keeper_vmd_high -> {
                    le = 3
                }
                R.string.keeper_vmd_lower -> {
                    le = 2
                }
                R.string.keeper_vmd_lowest -> {
                    le = 1
                }
                R.string.keeper_vmd_close -> {
                    le = 0
                }
            }
            mKeeperVMDPresenter.setMotionEnableInfo(uid, state, le)

        }
        // adapter must already be set here, since updateState calls select on the lateinit field.
        updateState()
        binding.ivSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // The switch stays hidden until updateState runs after a failure or a state
                // change.
                binding.ivSwitch.visibility = View.GONE
                binding.pbLoading.visibility = View.VISIBLE
                // Flips the last known state (1 becomes 0, anything else becomes 1) instead of
                // using isChecked, and keeps the current level.
                var state = if (this@KeeperVMDActivity.state == 1) 0 else 1
                mKeeperVMDPresenter.setMotionEnableInfo(uid, state, level)

            }
        }
    }

    /**
     * Redraws from the state and level fields. Both branches show the switch again and hide the
     * progress bar, and the list is visible only when state is 1. Example: level 3 selects index
     * 1, keeper_vmd_high.
     */
    private fun updateState() {
        if (state == 1) {
            binding.ivSwitch.isChecked = true
            binding.ivSwitch.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
            binding.rcvOption.visibility = View.VISIBLE
        } else {
            binding.ivSwitch.isChecked = false
            binding.rcvOption.visibility = View.GONE
            binding.ivSwitch.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
        }
        // options run from level 4 (highest) down to level 0 (close)
        adapter.select(4 - level)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attach and register done in onCreate.
        mKeeperVMDPresenter.detachView()
        mKeeperVMDPresenter.unregisterBus()

    }

    companion object {
        /**
         * Builds the launch intent; the extras uid, state and level are the ones onCreate reads.
         */
        fun newInstance(context: Context, uid: String, state: Int, level: Int): Intent {
            var intent = Intent(context, KeeperVMDActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("state", state)
            intent.putExtra("level", level)
            return intent
        }
    }
}
