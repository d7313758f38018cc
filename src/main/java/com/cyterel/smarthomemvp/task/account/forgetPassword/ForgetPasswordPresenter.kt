/*
 * Drives the forgot-password screen. It requests a verification code by SMS or by email on a new
 * thread, runs a 60-second countdown that locks the get-code button, and submits the new password
 * through an AsyncTask. Every result reaches the UI only through the nullable view, so an update
 * is skipped when no view is attached. The countdown starts before the code request, so the button
 * is locked even when the request throws.
 */
package com.cyterel.smarthomemvp.task.account.forgetPassword

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.valsadex.accountmanagement.AccountManager
import com.valsadex.accountmanagement.ResultBean

import java.io.IOException

import org.json.JSONException

class ForgetPasswordPresenter : ForgetPasswordContract.Presenter() {
    fun setNewPassword(
        context: Context, account: String, phoneNumber: String,
        password: String, code: String, countryCode: String
    ) {
        // The argument order here must match the indexes read in doInBackground: account, phone
        // number, password, code, then country code.
        SetNewPasswordTask(context).execute(account, phoneNumber, password, code, countryCode)
    }

    /**
     * 获取并发送验证码到手机
     */
    fun getCode(phoneNumber: String, countryCode: String) {
        val th: Thread = object : Thread() {
            override fun run() {
                super.run()
                CountDownThread().start() //获得验证码按钮倒计时
                //访问服务器获取验证码
                try {
                    // An exception from the request is shown to the view as its toString text, and
                    // the countdown keeps running anyway.
                    AccountManager.getInstance().getVerificationCode(phoneNumber, "other", "text", countryCode)
                } catch (e: Exception) {
                    view?.showToast(e.toString())
                }
            }
        }
        th.start()
    }

    /**
     * Works like getCode, but it requests the code by email and passes no country code.
     */
    fun getMailCode(eMail: String) {
        val th: Thread = object : Thread() {
            override fun run() {
                super.run()
                CountDownThread().start() //获得验证码按钮倒计时
                //访问服务器获取验证码
                try {
                    AccountManager.getInstance().getEmailCode(eMail, "other", "text")
                } catch (e: Exception) {
                    view?.showToast(e.toString())
                }
            }
        }
        th.start()
    }

    /**
     * 获得验证码按钮倒计时线程
     */
    inner class CountDownThread : Thread() {
        /**
         * Each request creates a fresh thread, so every countdown starts again from 60.
         */
        private var restTime = 60//一次获取验证码的间隔时间默认60S

        override fun run() {
            super.run()
            view?.run {
                // The button first shows "60s", then "59s" down to "0s" after each decrement. That
                // gives 61 labels and 60 one-second sleeps, about 60 seconds in all.
                getCodeStatus(false, "60s")
                while (restTime > 0) { //倒计时进行中
                    --restTime
                    getCodeStatus(false, "${restTime}s")
                    sleep(1000)
                }
                // After the loop, the button is re-enabled with the default label from the app
                // resources.
                val text = MyApplication.getInstance().getString(R.string.get_verification_code)
                getCodeStatus(true, text) //按钮状态恢复默认状态
            }
        }
    }


    /**
     * 设置新密码
     */
    inner class SetNewPasswordTask(val context: Context) : AsyncTask<String, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            view?.isShowLoadingDialog(true)
        }

        /**
         * Expects five strings in the order that setNewPassword passes them. Fewer strings would
         * throw an index error before any request is made.
         */
        override fun doInBackground(vararg stringsPassword: String): String? {//账号，手机号，密码，验证码，国家码
            val account = stringsPassword[0] //账号
            val phoneNumber = stringsPassword[1] //手机号
            val password = stringsPassword[2] //密码
            val code = stringsPassword[3] //验证码
            val countryCode = stringsPassword[4] //国家码
            var result: ResultBean?
            var retcode: String? = null
            try {
                // The library call takes the code before the password, which differs from the
                // order of the inputs.
                result = AccountManager.getInstance().setNewPassword(account, phoneNumber, code, password,countryCode)
                // The result is parsed only when its code is 200. Any other code leaves retcode
                // null.
                if (result!!.code == 200) {
                    Log.i("setPasswordLog", "result == " + result!!.result)
                    retcode = JsonUtils.jsonStringToString(result!!.result, "retcode")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return retcode
        }

        override fun onPostExecute(retcode: String?) {
            super.onPostExecute(retcode)
            view?.run {
                isShowLoadingDialog(false)
                // "010500" is treated as success, and two other codes map to their own messages. A
                // null value or any other code shows the generic login failure string.
                when (retcode) {
                    "010500" -> setPasswordResult(true, null)
                    "010508" -> setPasswordResult(false, R.string.set_password_result_010508)
                    "010512" -> setPasswordResult(false, R.string.set_password_result_010512)
                    else -> setPasswordResult(false, R.string.login_result_else)
                }
            }
        }
    }

}
