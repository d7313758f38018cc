/*
 * Edits a device's temporary password and the time window it is valid for. onCreate reads the
 * device MAC and type from the intent, attaches itself to the presenter, registers its bus, shows
 * the loading dialog and requests the current setting; updateTemporaryPassword then fills the
 * switch and time fields. Both times live in startTime and overtime as twelve-digit yyyyMMddHHmm
 * strings, set from the loaded record or from the picker. The done action validates the form,
 * turns the window into seconds and sends it through the presenter, and setTemporaryPasswordResult
 * closes the screen on code "0". onDestroy detaches the presenter and unregisters its bus.
 */
package com.cyterel.smarthomemvp.task.editdevice.temporaryPassword

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityMvpSetTemporaryPasswordBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SetTemporaryPasswordActivity : BaseActivity(), SetTemporaryPasswordContract.View, View.OnClickListener {

    private lateinit var binding: ActivityMvpSetTemporaryPasswordBinding

    var mSetTemporaryPasswordPresenter = SetTemporaryPasswordPresenter()

    private var progressDialog: ProgressDialog? = null
    private var devMac = ""
    private var type = ""
    /**
     * An empty string means no time has been chosen yet; the save checks reject that state.
     */
    private var startTime = ""
    private var overtime = ""

    override fun updateTemporaryPassword(temporaryPassword: TemporaryPasswordBean?) {
        if (temporaryPassword == null) {
            binding.enableSwitch.isChecked = false
            binding.layoutTemporaryPassword!!.container.visibility = View.GONE
        } else {
            val duration = temporaryPassword.duration
            // The record counts as enabled only when duration is non-empty and not zero and both
            // times are exactly twelve characters. The disabled form sent on save, with zeroed
            // times and duration "0", falls into the else branch.
            if (duration.isNotEmpty() && duration.toInt() != 0 && temporaryPassword.start_time.length == 12 && temporaryPassword.end_time.length == 12) {
                binding.layoutTemporaryPassword!!.container.visibility = View.VISIBLE
                binding.enableSwitch.isChecked = true
                startTime = temporaryPassword.start_time
                overtime = temporaryPassword.end_time
                binding.layoutTemporaryPassword!!.tvStartTime.text = startTime
                binding.layoutTemporaryPassword!!.tvEndTime.text = overtime
            } else {
                binding.enableSwitch.isChecked = false
                binding.layoutTemporaryPassword!!.container.visibility = View.GONE
            }
        }
    }

    override fun setTemporaryPasswordResult(code: String) {
        // Only "0" closes the screen; any other code leaves the form filled in and shows a toast.
        if (code == "0") {
            finish()
        } else {
            toast(R.string.set_temporary_password)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_start_time -> {
                // The stored value is passed so that the picker opens at the time already chosen
                // rather than at the current time.
                showTimeSelector(startTime, v)
            }

            R.id.layout_end_time -> {
                showTimeSelector(overtime, v)
            }
        }
    }

    override fun showLoadingDialog() {
        // The dialog is only created in onCreate, so calls made before that do nothing.
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    override fun hideLoadingDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showToast(text: String) {
        toast(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_mvp_set_temporary_password
        )
        devMac = intent.getStringExtra("dev_mac")
        type = intent.getStringExtra("type")
        mSetTemporaryPasswordPresenter.attachView(this)
        mSetTemporaryPasswordPresenter.registerBus()
        binding.toolbar!!.tb.title = ""
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.toolbar!!.setTitle(getString(R.string.temporary_password))
        // Toggling only shows or hides the fields. The switch state is read again on save to
        // decide which values are sent.
        binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.layoutTemporaryPassword!!.container.visibility = View.VISIBLE
            } else {
                binding.layoutTemporaryPassword!!.container.visibility = View.GONE
            }
        }
        // For "LOCK_HOME" the start time cannot be chosen; the save handler replaces it with the
        // current minute.
        if (type == "LOCK_HOME") {
            binding.layoutTemporaryPassword!!.tvStartTimeTitle.visibility = View.GONE
            binding.layoutTemporaryPassword!!.layoutStartTime.visibility = View.GONE
        } else {
            binding.layoutTemporaryPassword!!.tvStartTimeTitle.visibility = View.VISIBLE
            binding.layoutTemporaryPassword!!.layoutStartTime.visibility = View.VISIBLE
        }
        binding.layoutTemporaryPassword!!.layoutStartTime.setOnClickListener(this)
        binding.layoutTemporaryPassword!!.layoutEndTime.setOnClickListener(this)
        progressDialog = ProgressDialog(context)
        progressDialog!!.setTitle(R.string.loading)
        progressDialog!!.setMessage(getString(R.string.loading_tips))
        // Shown before the request so the form is covered until the current setting has been
        // loaded.
        progressDialog?.show()
        mSetTemporaryPasswordPresenter.getTemporaryPassword(devMac)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_done -> {
                if (type == "LOCK_HOME") {
                    // This overwrites any loaded start time, so for "LOCK_HOME" the window always
                    // begins at the moment of saving.
                    val format = SimpleDateFormat("yyyyMMddHHmm")
                    startTime = format.format(Date(System.currentTimeMillis()))
                }
                var password = binding.layoutTemporaryPassword!!.etPassword.text.toString()
                var passwordAgain = binding.layoutTemporaryPassword!!.etPasswordRe.text.toString()

                // Checks run in this order: password, repeat, match, start, end. The first failure
                // shows a toast and returns true, so the menu event stays consumed.
                if (password.isBlank()) {
                    toast(R.string.please_input_password)
                    return true
                }
                if (passwordAgain.isBlank()) {
                    toast(R.string.please_input_password_again)
                    return true
                }
                if (password != passwordAgain) {
                    toast(R.string.password_not_the_same)
                    return true
                }
                // Both times are required even when the switch is off, because these checks run
                // before the switch is read.
                if (startTime.isBlank()) {
                    toast(R.string.please_select_start_time)
                    return true
                }
                if (overtime.isBlank()) {
                    toast(R.string.please_select_end_time)
                    return true
                }
                val startTimeStamp = dateToStamp(startTime)
                val endTimeStamp = dateToStamp(overtime)
                // The result is in seconds. For example, a start of 12:00 and an end of 13:30 on
                // the same day give 5,400,000 ms, which is 5400. Equal times give 0, which is
                // accepted, because only negative values are rejected.
                val durationLong = (endTimeStamp - startTimeStamp) / 1000
                Log.i("durationLog", "持续时间 == $durationLong")
                if (durationLong < 0) {
                    toast(R.string.time_unreasonable)
                    return true
                }
                progressDialog?.show()

                if (binding.enableSwitch.isChecked) {
                    mSetTemporaryPasswordPresenter.setTemporaryPassword(devMac, startTime, overtime, durationLong.toString(), password)
                } else {
                    // When the switch is off, zeroed times and a duration of "0" are sent together
                    // with the password.
                    mSetTemporaryPasswordPresenter.setTemporaryPassword(devMac, "000000000000", "000000000000", "0", password)
                }

            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView and registerBus in onCreate.
        mSetTemporaryPasswordPresenter.detachView()
        mSetTemporaryPasswordPresenter.unregisterBus()
    }

    private fun showTimeSelector(settingTime: String, view: View) {
        val currentTimestamp = System.currentTimeMillis()
        val instance = Calendar.getInstance()
        instance.timeInMillis = currentTimestamp
        val currentYear = instance.get(Calendar.YEAR)
        val currentMonth = instance.get(Calendar.MONTH)
        val currentDay = instance.get(Calendar.DAY_OF_MONTH)
        val currentHour = instance.get(Calendar.HOUR_OF_DAY)
        val currentMinute = instance.get(Calendar.MINUTE)
        // By default the picker starts at the current minute.
        var startDate = Calendar.getInstance()
        startDate.set(currentYear, currentMonth, currentDay, currentHour, currentMinute)
        //终止时间
        var endDate = Calendar.getInstance()
        endDate.set(currentYear + 100, currentMonth, currentDay, currentHour, currentMinute)

        // settingTime must be a twelve-digit yyyyMMddHHmm string, because every substring below
        // assumes that layout.
        if (settingTime.isNotBlank()) {
            Log.i("MinLog", "settingTime.substring(10, 12).toInt() == ${settingTime.substring(10, 12).toInt()}")
            startDate = Calendar.getInstance()
            startDate.set(
                settingTime.substring(0, 4).toInt(), // id = 0 year
                settingTime.substring(4, 6).toInt() - 1, // id = 1 month 月份区间是 0-11 所以设置应 -1
                settingTime.substring(6, 8).toInt(), // id = 2 day
                settingTime.substring(8, 10).toInt(), // id = 3 hour
                settingTime.substring(10, 12).toInt() // id = 4 minute
            )
        }

        // The start or end field is chosen from the view passed in by onClick, not from the
        // listener's own v argument.
        TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            var format = SimpleDateFormat("yyyyMMddHHmm")
            var date = Date(date.time)
            when (view.id) {
                R.id.layout_start_time -> {
                    startTime = format.format(date)
                    binding.layoutTemporaryPassword!!.tvStartTime.text = startTime
                }
                R.id.layout_end_time -> {
                    overtime = format.format(date)
                    binding.layoutTemporaryPassword!!.tvEndTime.text = overtime
                }
            }
        }).isCyclic(false).setDate(startDate)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setTitleColor(Color.parseColor("#EDF0F2"))
            .setCancelColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setCancelText(getString(R.string.cancel))
            .setSubmitColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setSubmitText(getString(R.string.confirm))
            .setBgColor(ContextCompat.getColor(context, R.color.white))
            .setContentTextSize(20)
            .build().show()
    }

    /**
     * Parses in the device's default time zone and returns epoch milliseconds. Both ends of the
     * window are parsed the same way before they are subtracted.
     */
    private fun dateToStamp(s: String?): Long {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val date: Date = simpleDateFormat.parse(s)
        return date.time
    }
}
