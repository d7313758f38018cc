/*
 * Lets a user create an account or, when started with the binding type, attach a phone number or
 * email to an existing account. onCreate reads the "type" extra, attaches the presenter and sets
 * up the form: email instead of phone when MyApplication reports English, and fewer fields in
 * binding mode. Button clicks check the input and hand it to RegisterPresenter, which reports back
 * through the View callbacks below. The chosen area code is saved in shared preferences and
 * refreshed when AreaCodeActivity returns for request code 1.
 */
package com.cyterel.smarthomemvp.task.account.register

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.activity.ScanActivity
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.databinding.ActivityMvpRegisterBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.base.IView
import com.cyterel.smarthomemvp.task.account.MyInputFilter
import com.cyterel.smarthomemvp.task.account.areaCode.AreaCodeActivity
import com.cyterel.smarthomemvp.task.main.MainActivity

class RegisterActivity : BaseActivity(), RegisterContract.View, View.OnClickListener {

    /**
     * Values for the "type" intent extra; an intent without the extra counts as TYPE_REGISTER.
     */
    companion object {
        val TYPE_REGISTER = 0
        var TYPE_BINDING = 1
            private set
    }

    /**
     * Set once in onCreate. It decides which fields are shown, what usedFor is sent with a code
     * request, and whether saving calls register or an update method.
     */
    private var type = 0

    var mRegisterPresenter = RegisterPresenter()
    private lateinit var binding: ActivityMvpRegisterBinding
    private lateinit var progressDialog: ProgressDialog
    /**
     * Assigned only on the phone path in onCreate. The country code button, the only way to reach
     * onActivityResult's use of spu, is hidden on the email path.
     */
    private lateinit var spu: SharedPreferencesUtils


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", TYPE_REGISTER)
        // Attached before the views are built and detached in onDestroy, so the presenter can call
        // back only while this activity is alive.
        mRegisterPresenter.attachView(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_register)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.btnGetCode.setOnClickListener(this)
        binding.btnRegisterAndLogin.setOnClickListener(this)
        binding.btnCountryCode.setOnClickListener(this)

        // One filter array is shared by all five input fields.
        val inputFilters = arrayOf<InputFilter>(MyInputFilter())
        binding.etCode.filters = inputFilters
        binding.etPhoneNumber.filters = inputFilters
        binding.etAccount.filters = inputFilters
        binding.etPassword.filters = inputFilters
        binding.etPasswordRe.filters = inputFilters

        if (MyApplication.getInstance().isEn) {
            binding.btnCountryCode.visibility = View.GONE
            binding.etPhoneNumber.setHint(R.string.please_input_mail)
            binding.tvPhoneNumber.setText(R.string.email)
        } else {
            binding.tvPhoneNumber.setText(R.string.phone_number)
            binding.btnCountryCode.visibility = View.VISIBLE
            binding.etPhoneNumber.setHint(R.string.please_input_phone_number)
            // Reads the saved area code and falls back to "86" when it is missing or blank, so the
            // label shows "+86" by default.
            spu = SharedPreferencesUtils(getContext(), "cyterelSERVER")
            var code = spu.getString("area_code", "86")
            if (code.isNullOrBlank()) {
                code = "86"
            }
            Log.i("AreaCode", "code == $code")
            binding.tvCountryCode.text = ("+" + code)

        }

        // Binding mode needs no account name or repeated password, so those fields and their
        // labels are hidden.
        if (type == TYPE_BINDING) {
            binding.etAccount.visibility = View.GONE
            binding.etPasswordRe.visibility = View.GONE
            binding.tvAccount.visibility = View.GONE
            binding.tvPasswordRe.visibility = View.GONE
            binding.tilPasswordRe.visibility = View.GONE
            binding.btnRegisterAndLogin.setText(R.string.confirm)
        }
        // Created once and reused; isShowLoadingDialog shows or dismisses it.
        progressDialog = ProgressDialog(getContext())
        progressDialog.setTitle(R.string.registering)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRegisterPresenter.detachView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_get_code -> {
                val phone = binding.etPhoneNumber.text.toString()
                // Any type other than TYPE_REGISTER requests a code for "other".
                val usedFor = if (type == TYPE_REGISTER) {
                    "register"
                } else {
                    "other"
                }
                if (MyApplication.getInstance().isEn) {
                    if (phone.isBlank()) {
                        toast(R.string.input_email)
                        return
                    }
                    mRegisterPresenter.getMailCode(phone, usedFor)
                } else {
                    if (phone.isBlank()) {
                        toast(R.string.please_input_phone_number)
                        return
                    }
                    // Sends the label text with its "+" prefix, for example "+86", not the bare
                    // code.
                    mRegisterPresenter.getCode(phone, binding.tvCountryCode.text.toString(), usedFor)
                }

            }
            R.id.btn_register_and_login -> {
                // These values are trimmed, so "  abc  " is checked and sent as "abc". The
                // get-code path above sends the phone untrimmed.
                val account = binding.etAccount.text.toString().trim()
                val phone = binding.etPhoneNumber.text.toString().trim()
                val code = binding.etCode.text.toString().trim()
                val password = binding.etPassword.text.toString().trim()
                val passwordRe = binding.etPasswordRe.text.toString().trim()

                // In register mode the trimmed account needs at least 6 characters, so "abc12" is
                // rejected.
                if (type == TYPE_REGISTER) {
                    if (account.isBlank()) {
                        toast(R.string.please_input_account)
                        return
                    }
                    if (account.length < 6) {
                        toast(R.string.account_no_less_than_six_digits)
                        return
                    }
                }


                if (phone.isBlank()) {
                    toast(R.string.please_input_phone_number)
                    return
                }

                if (code.isBlank()) {
                    toast(R.string.please_input_verification_code)
                    return
                }

                if (password.isBlank()) {
                    toast(R.string.please_input_password)
                    return
                }

                // The repeated password is checked only in register mode, since that field is
                // hidden otherwise.
                if (type == TYPE_REGISTER) {
                    if (passwordRe.isBlank()) {
                        toast(R.string.please_input_password_again)
                        return
                    }

                    if (password != passwordRe) {
                        toast(R.string.password_not_the_same)
                        return
                    }
                }


                // Register mode creates the account. Any other type updates the email or phone,
                // depending on locale.
                if (type == TYPE_REGISTER)
                    mRegisterPresenter.register(getContext(), account, phone, password, code, binding.tvCountryCode.text.toString())
                else {
                    if (MyApplication.getInstance().isEn) {
                        mRegisterPresenter.updMail(getContext(), phone, code, password)
                    } else {
                        mRegisterPresenter.updMobile(getContext(), phone, code, password, binding.tvCountryCode.text.toString())
                    }
                }
            }
            R.id.btn_country_code -> {
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(Intent(getContext(), AreaCodeActivity::class.java), 1)
            }

        }
    }

    override fun getCodeStatus(enable: Boolean, text: String) {
        // Wrapped in runOnUiThread, so the presenter may call this from a background thread. The
        // same holds for showToast and setVerificationCode.
        runOnUiThread { binding.btnGetCode.isEnabled = enable;binding.btnGetCode.text = text }
    }

    override fun isShowLoadingDialog(isShow: Boolean) {
        // Not posted to the UI thread, so it must be called on the main thread.
        if (isShow) progressDialog.show() else progressDialog.dismiss()
    }

    override fun registerFalse(tipsId: Int?) {
        // A null id shows nothing.
        if (tipsId != null) {
            toast(tipsId)
        }
    }

    /**
     * Starts the next screen without finishing this one.
     */
    override fun jumpToScan() {
        val intent = Intent(getContext(), ScanActivity::class.java)
        getContext().startActivity(intent)
    }

    override fun jumpToMain() {
        val intent = Intent(getContext(), MainActivity::class.java)
        getContext().startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent or a missing "code" extra leaves both the saved and the shown
                    // area code unchanged. Otherwise the code is saved and shown with "+".
                    data?.getStringExtra("code")?.run {
                        spu.putString("area_code", this)
                        binding.tvCountryCode.text = ("+" + this)
                    }

                }
            }
        }
    }

    override fun showToast(str: String) {
        runOnUiThread {
            toast(str)
        }
    }

    /**
     * Unlike showToast, this overload is not posted to the UI thread.
     */
    override fun registerFalse(string: String) {
        toast(string)
    }

    override fun setVerificationCode(code: String) {
        runOnUiThread { binding.etCode.setText(code) }
    }

    override fun updSuccess() {
        toast(R.string.update_success)
        // Reports RESULT_OK to the caller before closing, so a screen that started this one for a
        // result can react to the update.
        setResult(Activity.RESULT_OK)
        finish()
    }


}
