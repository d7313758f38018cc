/*
 * Shows a change-password form, checks its three fields locally, and passes the old and new
 * password to ChangePasswordPresenter. The presenter reports back through the View methods below.
 * A confirmed request drives showLoading, then hideLoading, then updatePasswordSuccess or
 * updatePasswordFail. One progress dialog is built lazily and reused across requests.
 */
package com.cyterel.smarthomemvp.task.setting.changePassword

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityMvpChangePasswordBinding
import com.cyterel.smarthomemvp.base.BaseActivity

class ChangePasswordActivity : BaseActivity(), ChangePasswordContract.View {

    var mChangePasswordPresenter: ChangePasswordPresenter = ChangePasswordPresenter()

    private var pDialog: ProgressDialog? = null

    private lateinit var binding: ActivityMvpChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_mvp_change_password
        )
        // Attached before the confirm listener is set, so the presenter has its view before any
        // change request can start.
        mChangePasswordPresenter.attachView(this)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.btnConfirm.setOnClickListener {
            var oldPassword: String = binding.etOldPassword.text.toString()
            var newPassword: String = binding.etNewPassword.text.toString()
            val newPasswordRe: String = binding.etNewPasswordRe.text.toString()
            // Checks run in field order and stop at the first failure, so only one toast shows.
            // Blank means empty or whitespace only, so "   " fails here.
            if (oldPassword.isBlank()) {
                toast(R.string.please_input_password)
                return@setOnClickListener
            }
            if (newPassword.isBlank()) {
                toast(R.string.please_input_6_digit_new_password)
                return@setOnClickListener
            }
            if (newPasswordRe.isBlank()) {
                toast(R.string.please_input_6_digit_new_password_again)
                return@setOnClickListener
            }
            // Compared exactly without trimming, so "123456" and "123456 " count as different.
            if (newPassword != newPasswordRe) {
                toast(R.string.password_not_the_same)
                return@setOnClickListener
            }
            mChangePasswordPresenter.changePassword(this, oldPassword, newPassword)
        }
    }

    override fun showLoading() {
        if (pDialog == null) {
            pDialog = ProgressDialog(context)
            pDialog!!.setTitle(R.string.loading)
            pDialog!!.setMessage(getString(R.string.loading_tips))
        }
        // Guarded so the dialog is not shown or dismissed while the activity is finishing.
        if (!isFinishing) {
            pDialog?.show()
        }
    }

    override fun hideLoading() {
        if (!isFinishing) {
            pDialog?.dismiss()
        }
    }

    override fun updatePasswordSuccess() {
        toast(R.string.update_password_success)
        // Closes the screen only on success; on failure the typed fields stay for another try.
        finish()
    }

    override fun updatePasswordFail(reason: String) {
        toast(reason)
    }

}
