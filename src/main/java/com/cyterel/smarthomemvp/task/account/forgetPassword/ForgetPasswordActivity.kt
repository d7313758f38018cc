/*
 * Password-reset screen: it collects an account, a phone number or email, a verification code and
 * a new password typed twice, and passes them to ForgetPasswordPresenter. The presenter is
 * attached in onCreate and detached in onDestroy, and it reports back through the View callbacks.
 * showToast, setVerificationCode and getCodeStatus wrap their work in runOnUiThread, so the
 * presenter may call them off the main thread. MyApplication's isEn flag picks email or phone
 * mode, both at setup and when a code is requested. The area code is chosen in AreaCodeActivity
 * under request code 1 and saved in shared preferences.
 */
package com.cyterel.smarthomemvp.task.account.forgetPassword

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.View

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.databinding.ActivityMvpForgetPasswordBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.MyInputFilter
import com.cyterel.smarthomemvp.task.account.areaCode.AreaCodeActivity

/**
 * 忘记密码页面
 */
class ForgetPasswordActivity:BaseActivity(),ForgetPasswordContract.View,View.OnClickListener{

    private lateinit var binding:ActivityMvpForgetPasswordBinding
    private lateinit var progressDialog: ProgressDialog
    /**
     * Assigned only in the phone-mode branch of onCreate; onActivityResult writes to it, and the
     * country-code button that leads there is hidden in email mode.
     */
    private lateinit var spu: SharedPreferencesUtils

    /**
     * Created with the activity, but it has no view until attachView runs in onCreate.
     */
    val mForgetPasswordPresenter: ForgetPasswordPresenter = ForgetPasswordPresenter()

    /**
     * 给View提供显示toast的方法,切换到主线程执行
     */
    override fun showToast(str: String){
        runOnUiThread {
            toast(str)
        }
    }


    /**
     * Puts the given code into the verification-code field on the UI thread.
     */
    override fun setVerificationCode(code: String) {
        runOnUiThread {
            binding.etCode.setText(code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachView runs before binding is assigned, so a presenter callback that touched binding
        // at this point would fail on the uninitialized lateinit.
        mForgetPasswordPresenter.attachView(this)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_mvp_forget_password)
        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.btnGetCode.setOnClickListener(this)
        binding.btnRegisterAndLogin.setOnClickListener(this)
        binding.btnCountryCode.setOnClickListener(this)

        // A single filter instance is shared by all five input fields, so its rules apply to every
        // field alike.
        val filter = MyInputFilter()
        val filters = arrayOf(filter)
        binding.etAccount.filters = filters
        binding.etPassword.filters = filters
        binding.etPasswordRe.filters = filters
        binding.etPhoneNumber.filters = filters
        binding.etCode.filters = filters

        // 根据系统语言获取邮箱或者是手机号
        val isEn = MyApplication.getInstance().isEn
        if(isEn){
            binding.btnCountryCode.visibility = View.GONE
            binding.etPhoneNumber.setHint(R.string.please_input_mail)
            binding.tvPhoneNumber.setText(R.string.email)
        }else{
            binding.tvPhoneNumber.setText(R.string.phone_number)
            binding.btnCountryCode.visibility = View.VISIBLE
            binding.etPhoneNumber.setHint(R.string.please_input_phone_number)
            //获取区号
            spu = SharedPreferencesUtils(getContext(),"cyterelSERVER")
            val code = spu.getString("area_code","86")
            // A stored blank value also falls back to "86", so the label never shows a bare "+".
            // For example, a stored "" is shown as "+86".
            var codes = if(code.isNullOrBlank()){
                "86"
            }else{
                code
            }
            Log.i("AreaCode","code == $codes")
            binding.tvCountryCode.setText("+"+codes)
        }
        // Built after both branches so the dialog exists in either mode; it is only shown or
        // hidden through isShowLoadingDialog.
        progressDialog = ProgressDialog(getContext())
        progressDialog.setTitle(R.string.uploading)
        progressDialog.setMessage(getString(R.string.uploading_tips))
    }

    override fun onDestroy() {
        super.onDestroy()
        mForgetPasswordPresenter.detachView()
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it.id){
                // A blank field stops before any presenter call in both modes: email mode skips
                // the call through its else, and phone mode returns early. The country code is
                // read from the label with its leading "+", for example "+86".
                R.id.btn_get_code ->{
                    val number = binding.etPhoneNumber.text.toString()
                    val isEn = MyApplication.getInstance().isEn
                    if (isEn){
                        if(number.isBlank()){
                            toast(R.string.input_email)
                        }else{
                            mForgetPasswordPresenter.getMailCode(number)
                        }
                    }else{
                        if(number.isBlank()){
                            toast(R.string.please_input_phone_number)
                            return
                        }
                        mForgetPasswordPresenter.getCode(number, binding.tvCountryCode.text.toString())
                    }
                }
                // Checks run in order and return at the first failure, so only one toast appears.
                // The two passwords are compared exactly, and only after both are non-blank.
                R.id.btn_register_and_login ->{
                    val account = binding.etAccount.text.toString()
                   val number = binding.etPhoneNumber.text.toString()
                    val code = binding.etCode.text.toString()
                    val pwd = binding.etPassword.text.toString()
                    val pwdRe = binding.etPasswordRe.text.toString()

                    if(account.isBlank()){
                        toast(R.string.please_input_account)
                        return
                    }
                    if(number.isBlank()){
                        toast(R.string.please_input_phone_number)
                        return
                    }
                    if(code.isBlank()){
                        toast(R.string.please_input_verification_code)
                        return
                    }
                    if(pwd.isBlank()){
                        toast(R.string.please_input_password)
                        return
                    }
                    if (pwdRe.isBlank()){
                        toast(R.string.please_input_password_again)
                        return
                    }
                    if(pwd != pwdRe){
                        toast(R.string.password_not_the_same)
                        return
                    }

                    mForgetPasswordPresenter.setNewPassword(getContext(),account,number,pwd,code,binding.tvCountryCode.text.toString())
                    }
                R.id.btn_country_code ->{
                    // Request code 1 must match the check in onActivityResult.
                    startActivityForResult(Intent(getContext(),AreaCodeActivity::class.java),1)
                }
            }

        }

    }

    /**
     * Sets both the enabled state and the label of the get-code button in one UI-thread step.
     */
    override fun getCodeStatus(enable: Boolean, text: String) {
        runOnUiThread {
            binding.btnGetCode.apply {
                setEnabled(enable)
                setText(text)
            }
        }
    }

    /**
     * Unlike the toast and code callbacks, this does not switch threads, so it must be called on
     * the main thread.
     */
    override fun isShowLoadingDialog(isShow: Boolean) {
        if (isShow){
            progressDialog.show()
        }else{
            progressDialog.dismiss()
        }
    }

    /**
     * On success the screen closes; on failure with a null tipsId nothing is shown.
     */
    override fun setPasswordResult(success: Boolean, tipsId: Int?) {
        if (success){
            toast(R.string.modify_success)
            finish()
        }else{
            if (tipsId!=null) toast(tipsId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored. A missing "code" extra leaves
        // both the label and the preferences unchanged. A saved code is picked up by the next
        // onCreate.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null){
            val code = data.getStringExtra("code")
            code?.let{
                spu.putString("area_code",it)
                binding.tvCountryCode.setText("+"+it)
            }
        }
    }
}
