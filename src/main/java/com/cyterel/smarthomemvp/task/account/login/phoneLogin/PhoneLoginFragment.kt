/*
 * Handles logging in with a phone number, or with an email address when the app runs in English
 * mode, plus a one-time verification code. It forwards user actions to a PhoneLoginPresenter,
 * which is attached in onCreate and detached in onDestroy. The presenter calls back through the
 * contract's View methods to toggle the progress dialog, report results, update the code button
 * and show toasts. The chosen area code is kept in SharedPreferencesUtils under "area_code" and is
 * shown with a leading plus sign.
 */
package com.cyterel.smarthomemvp.task.account.login.phoneLogin

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.databinding.FragmentMvpPhoneLoginBinding
import com.cyterel.smarthomemvp.task.account.MyInputFilter
import com.cyterel.smarthomemvp.task.account.areaCode.AreaCodeActivity
import com.cyterel.smarthomemvp.task.account.login.BaseLogonFragment
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity

class PhoneLoginFragment : BaseLogonFragment(), PhoneLoginContract.View {
    private lateinit var binding: FragmentMvpPhoneLoginBinding

    /**
     * Created with the fragment, but it only reaches this fragment between attachView in onCreate
     * and detachView in onDestroy.
     */
    var mPhoneLoginPresenter = PhoneLoginPresenter()
    private lateinit var progressDialog: ProgressDialog
    private lateinit var spu: SharedPreferencesUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here, before any click handler is set, means callbacks from getCode or login
        // can reach this fragment.
        mPhoneLoginPresenter.attachView(this)
        spu = SharedPreferencesUtils(context, "cyterelSERVER")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMvpPhoneLoginBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In English mode the field holds an email and no area code is sent. Otherwise the
        // displayed label, such as "+86", is passed along as shown, plus sign included.
        binding.tvGetCode.setOnClickListener {
            val phone = binding.etPhoneNumber.text.toString()
            if (MyApplication.getInstance().isEn) {
                if (phone.isBlank()) {
                    toast(R.string.input_email)
                    return@setOnClickListener
                }
                mPhoneLoginPresenter.getMailCode(phone)
            } else {
                if (phone.isBlank()) {
                    toast(R.string.please_input_phone_number)
                    return@setOnClickListener
                }
                mPhoneLoginPresenter.getCode(phone, binding.tvCountryCode.text.toString())
            }

        }

        binding.btnCountryCode.setOnClickListener {
            val intent = Intent(context, AreaCodeActivity::class.java)
            // Started through the host activity with request code 1, so the result is delivered to
            // the activity rather than to this fragment.
            activity!!.startActivityForResult(intent, 1)
        }

        // Built on each view creation. Both isShowLoadingDialog and the authority check after
        // login use it, so it must exist before login can run.
        progressDialog = ProgressDialog(context)
        progressDialog.setTitle(R.string.login_ing)
        progressDialog.setMessage(getString(R.string.loading_tips))

        // A single filter instance is shared by both fields.
        val myInputFilter = arrayOf<InputFilter>(MyInputFilter())
        binding.etCode.filters = myInputFilter
        binding.etPhoneNumber.filters = myInputFilter
    }

    /**
     * Runs every time the screen comes back, for example after AreaCodeActivity closes, so the
     * area code label is refreshed from preferences.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.getInstance().isEn) {
            binding.btnCountryCode.visibility = View.GONE
            binding.etPhoneNumber.setHint(R.string.please_input_mail)
        } else {
            spu = SharedPreferencesUtils(context, "cyterelSERVER")
            var code = spu.getString("area_code", "86")
            // A blank stored value also falls back to "86", so the label reads "+86" and not just
            // "+".
            if (code == null || code.isBlank()) {
                code = "86"
            }
            Log.i("AreaCode", "code == " + code)
            binding.tvCountryCode.text = "+$code"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPhoneLoginPresenter.detachView()
    }

    /**
     * Both fields are trimmed before the blank checks. The country code is sent as displayed text,
     * for example "+86".
     */
    override fun login() {
        val phoneNumber = binding.etPhoneNumber.text.toString().trim()
        val code = "${binding.etCode.text}".trim()
        if (phoneNumber.isBlank()) {
            toast(R.string.please_input_phone_number)
            return
        }
        if (code.isBlank()) {
            toast(R.string.please_input_verification_code)
            return
        }
        mPhoneLoginPresenter.login(phoneNumber, code, binding.tvCountryCode.text.toString())

    }

    override fun isShowLoadingDialog(isShow: Boolean) {
        if (isShow) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * On success the unionid goes to the authority check, which reuses this fragment's progress
     * dialog. On failure a message is shown only if a string id was given.
     */
    override fun loginResult(success: Boolean, tipsId: Int?, unionid: String?) {
        if (success) {
            mPhoneLoginPresenter.checkAuthority(mContext,progressDialog, unionid!!)
        } else if (tipsId != null) {
            toast(tipsId)
        }
    }

    override fun jumpToRegister() {
        toast(R.string.phone_not_binding)
        val intent = Intent(mContext, RegisterActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * Called from the presenter's countdown thread, so the button update is posted to the UI
     * thread.
     */
    override fun getCodeStatus(enable: Boolean, text: String) {
        activity!!.runOnUiThread {
            binding.tvGetCode.isEnabled = enable
            binding.tvGetCode.text = text
        }
    }

    /**
     * Saves the code without a plus sign and shows it with one; for example "44" is stored and
     * displayed as "+44".
     */
    fun setAreaCode(code: String) {
        spu.putString("area_code", code)
        binding.tvCountryCode.text = "+$code"
    }

    /**
     * Presenter worker threads call this with exception text, so the toast is posted to the UI
     * thread.
     */
    override fun showToast(str: String) {
        activity!!.runOnUiThread {
            toast(str)
        }
    }

    /**
     * Posts the update to the UI thread so callers on background threads can use it.
     */
    override fun setVerificationCode(code: String) {
        activity!!.runOnUiThread {
            binding.etCode.setText(code)
        }
    }
}
