/*
 * Collects an account and password, checks them for blanks, and hands them to
 * AccountLoginPresenter, which answers through isShowLoadingDialog and loginResult. The presenter
 * is attached in onCreate and detached in onDestroy. The "cyterelSERVER" preferences store links
 * the runs: onViewCreated prefills the account field from "last_account", and a successful login
 * writes that key back. On success the fragment's own progress dialog is handed to the presenter's
 * authority check.
 */
package com.cyterel.smarthomemvp.task.account.login.accountLogin

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.databinding.FragmentMvpAccountLoginBinding
import com.cyterel.smarthomemvp.task.account.MyInputFilter
import com.cyterel.smarthomemvp.task.account.forgetPassword.ForgetPasswordActivity
import com.cyterel.smarthomemvp.task.account.login.BaseLogonFragment
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity

class AccountLoginFragment : BaseLogonFragment(), AccountLoginContract.View, View.OnClickListener {

    var mAccountLoginPresenter = AccountLoginPresenter()
    private var binding: FragmentMvpAccountLoginBinding? = null
    private lateinit var progressDialog: ProgressDialog
    private lateinit var spu: SharedPreferencesUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAccountLoginPresenter.attachView(this)
        // Created in onCreate so it is ready before onViewCreated reads the saved account.
        spu = SharedPreferencesUtils(context, "cyterelSERVER")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMvpAccountLoginBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            btnRegister.setOnClickListener(this@AccountLoginFragment)
            btnFindPassword.setOnClickListener(this@AccountLoginFragment)
            // One MyInputFilter instance is shared by both fields.
            val filters = arrayOf<InputFilter>(MyInputFilter())
            etAccount.filters = filters
            etPassword.filters = filters
            // 预置上次登录账号
            val lastAccount = spu.getString("last_account", "")
            etAccount.setText(lastAccount)
        }
        // The dialog is lateinit, so isShowLoadingDialog and loginResult throw if they run before
        // this point.
        progressDialog = ProgressDialog(context)
        progressDialog.setTitle(R.string.login_ing)
        progressDialog.setMessage(getString(R.string.loading_tips))
    }

    override fun onDestroy() {
        super.onDestroy()
        mAccountLoginPresenter.detachView()
    }

    override fun login() {
        Log.i("LoginLog", "AccountLoginFragment")
        binding?.apply {

            val account = etAccount.text.toString().trim()
            val password = etPassword.text.toString().trim()
            // Both checks return before the presenter is called, so an empty field starts no
            // request. Account is checked first, so with both fields empty only the account prompt
            // shows.
            if (account.isBlank()) {
                toast(R.string.please_input_account)
                return
            }
            if (password.isBlank()) {
                toast(R.string.please_input_password)
                return
            }
            // Returns at once; the presenter's LoginTask reports back later through
            // isShowLoadingDialog and loginResult.
            mAccountLoginPresenter.login(account, password)
        }
    }

    override fun onClick(v: View?) {
        // Only the register and find-password buttons use this listener; any other id does
        // nothing.
        when (v?.id) {
            R.id.btn_register -> startActivity(Intent(activity, RegisterActivity::class.java))
            R.id.btn_find_password -> startActivity(Intent(activity, ForgetPasswordActivity::class.java))
        }
    }

    override fun isShowLoadingDialog(isShow: Boolean) {
        if (isShow) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun loginResult(success: Boolean, tipsId: Int?, unionid: String?) {
        if (success) {
            // Written only on success, so a failed attempt leaves the earlier prefill in place.
            spu.putString("last_account", binding!!.etAccount.text.toString())
            // The success path reuses the same progress dialog for the authority check run by
            // CheckAuthorityTask.
            mAccountLoginPresenter.checkAuthority(mContext, progressDialog, unionid!!)
        } else {
            // Every failure from the presenter supplies a string resource; a null id would show
            // nothing.
            tipsId?.let { toast(it) }
        }
    }
}
