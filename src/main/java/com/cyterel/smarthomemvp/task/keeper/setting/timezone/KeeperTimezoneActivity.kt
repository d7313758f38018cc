/*
 * Lets the user pick a time zone for the device named by the uid extra and sends the choice
 * through KeeperTimezonePresenter. onCreate loads the TimeZoneList string array into a
 * TimezoneAdapter, marks the index passed in the timezone extra, then attaches the presenter and
 * registers its bus; onDestroy undoes both. A selection that differs from the current index is
 * turned into hour and minute values and sent while a non-cancelable progress dialog is shown.
 * operationFeedback either reports failure or asks the presenter for the time zone again, and
 * showSelectTimezone stores the index and closes the dialog.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.timezone

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperTimezoneBinding
import com.cyterel.smarthomemvp.base.BaseActivity

/**
 * 时区设置
 */

class KeeperTimezoneActivity : BaseActivity(), KeeperTimezoneContract.View {

    private lateinit var binding: ActivityKeeperTimezoneBinding
    private var uid: String = ""
    /**
     * Index into TimeZoneList, used both as the adapter's selected index and as the scroll
     * position.
     */
    private var timezone: Int = 0
    private lateinit var mTimezoneAdapter: TimezoneAdapter

    private val mKeeperTimePresenter = KeeperTimezonePresenter()
    private var mProgressDialog: ProgressDialog? = null

    override fun showLoading() {
        binding.rvTimezone.visibility = View.INVISIBLE
        binding.pbLoading.visibility = View.VISIBLE
        binding.tvHint.visibility = View.INVISIBLE
    }

    override fun showSelectTimezone(timezone: Int) {
        this.timezone = timezone
        binding.rvTimezone.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.INVISIBLE
        binding.tvHint.visibility = View.INVISIBLE
        dismissUpdating()
        mTimezoneAdapter.setIndex(timezone)
        binding.rvTimezone.scrollToPosition(timezone)
    }

    /**
     * On success the progress dialog stays up; it is closed only when showSelectTimezone runs.
     */
    override fun operationFeedback(success: Boolean) {
        if (!success) {
            dismissUpdating()
            toast(R.string.operation_fail)
        } else {
            mKeeperTimePresenter.getTimeZoneInfo(uid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        uid = intent.getStringExtra("uid")
        timezone = intent.getIntExtra("timezone", 0)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_timezone)
        binding.toolbar.tb.title = ""
        binding.toolbar.title = getString(R.string.timezone_setting)
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar.tb.setNavigationOnClickListener { v -> onBackPressed() }
        val timeZoneList = resources.getStringArray(R.array.TimeZoneList)
        mTimezoneAdapter = TimezoneAdapter(context, timeZoneList)
        binding.rvTimezone.adapter = mTimezoneAdapter
        binding.rvTimezone.layoutManager = LinearLayoutManager(context)
        binding.rvTimezone.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mTimezoneAdapter.setOnTimezoneSelectListener { position ->
            if (position == timezone) return@setOnTimezoneSelectListener

            // Reads two-digit hour and minute fields at characters 6–7 and 9–10 of the entry.
            // Entries before index 34 have 12 subtracted from the hour and later ones have 12
            // added, then h takes the absolute value: an hour field of 05 gives 7 below index 34
            // and 17 from 34 on.
            var hour = ("" + timeZoneList[position].subSequence(6, 8)).toInt()
            val minute = ("" + timeZoneList[position].subSequence(9, 11)).toInt()
            val h: Int
            if (position < 34) {
                hour -= 12
                h = Math.abs(hour)
            } else {
                hour += 12
                h = Math.abs(hour)
            }
            // Minutes become hundredths of an hour, truncated: 30 gives 50 and 45 gives 75.
            val m = (minute * 100 / 60f).toInt()
            mKeeperTimePresenter.setTimezone(uid, position, h, m)
            showUpdating()
        }
        // Runs before the presenter is attached, so it only marks the index from the extra; no
        // dialog exists yet to dismiss.
        showSelectTimezone(timezone)
        mKeeperTimePresenter.attachView(this)
        mKeeperTimePresenter.registerBus()
    }

    /**
     * Creates the dialog once and reuses it for later updates.
     */
    private fun showUpdating() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(context)
            mProgressDialog?.setMessage(getString(R.string.uploading))
            mProgressDialog?.setCancelable(false)
        }
        mProgressDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mKeeperTimePresenter.detachView()
        mKeeperTimePresenter.unregisterBus()
    }

    private fun dismissUpdating() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog?.isShowing()!!) {
            mProgressDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Builds the intent carrying the uid and timezone extras that onCreate reads; a missing
         * timezone extra reads as 0.
         */
        fun newInstance(context: Context, uid: String, timezone: Int): Intent {
            val intent = Intent(context, KeeperTimezoneActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("timezone", timezone)
            return intent
        }
    }
}
