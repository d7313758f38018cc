/*
 * Runs the phone or email login flow off the main thread and reports back to the attached view. A
 * code request starts a 60-second CountDownThread and calls AccountManager on a plain worker
 * thread. LoginTask performs the login in an AsyncTask and maps the server's retcode to a result
 * or a message. A successful login hands the unionid to the view, which then calls checkAuthority.
 * Each callback fetches the view through getView(), so work that finishes after detachView is
 * skipped when that returns null.
 */
package com.cyterel.smarthomemvp.task.account.login.phoneLogin

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.account.login.CheckAuthorityTask
import com.valsadex.accountmanagement.AccountManager
import com.valsadex.accountmanagement.ResultBean

import java.io.IOException

import org.json.JSONException

class PhoneLoginPresenter : PhoneLoginContract.Presenter() {

    fun login(phoneNumber: String, code: String, countryCode: String) {
        // The arguments are read back by index in doInBackground, so the order must stay phone,
        // code, country code.
        LoginTask().execute(phoneNumber, code, countryCode)
    }

    fun checkAuthority(context: Context, progressDialog: ProgressDialog, unionid: String) {
        CheckAuthorityTask(context, progressDialog).execute(unionid)
    }

    fun getCode(phoneNumber: String, countryCode: String) {
        // The countdown starts before the network call and is not stopped if the request throws.
        // The button therefore stays disabled for the full 60 seconds in either case.
        object : Thread() {
            override fun run() {
                super.run()
                CountDownThread().start()
                try {
                    AccountManager.getInstance().getVerificationCode(phoneNumber, "login", "text", countryCode)
                }catch (e:Exception){
                    // This runs on the worker thread; the fragment posts the toast to the UI
                    // thread.
                    getView()?.showToast(e.toString())
                }
            }
        }.start()
    }

    fun getMailCode(eMail: String) {
        object : Thread() {
            override fun run() {
                super.run()
                CountDownThread().start()
                try {
                    // Same flow as getCode, but the request carries no country code.
                    AccountManager.getInstance().getEmailCode(eMail, "login", "text")
                }catch (e:Exception){
                    getView()?.showToast(e.toString())
                }
            }
        }.start()
    }

    inner class LoginTask : AsyncTask<String, Void, ResultBean?>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.isShowLoadingDialog(true)
        }

        /**
         * Only IOException and JSONException are caught and turned into null, which onPostExecute
         * reports as a network error.
         */
        override fun doInBackground(vararg params: String): ResultBean? {
            val phoneNumber = params[0]
            val code = params[1]
            val countryCode = params[2]
            try {
                return AccountManager.getInstance().loginByPhone(phoneNumber, code, countryCode)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: ResultBean?) {
            super.onPostExecute(result)
            // If the view is gone, the result is ignored and the loading dialog is left untouched.
            val view = getView() ?: return
            view.isShowLoadingDialog(false)
            if (result == null) {
                view.loginResult(false, R.string.net_error, null)
                return
            }
            // Any code other than 200 is reported the same way as a missing result.
            if (result.code != 200) {
                view.loginResult(false, R.string.net_error, null)
                return
            }
            Log.i("LoginResult", result.result)
            // The body is JSON whose "retcode" field picks the outcome. Its "data" field is itself
            // a JSON string holding "unionid".
            val retcode = JsonUtils.jsonStringToString(result.result, "retcode")

            // Only "010200" counts as success. "010209" sends the user to registration, and any
            // retcode not listed gets the generic message.
            when (retcode) {
                "010200" -> {
                    val data = JsonUtils.jsonStringToString(result.result, "data")
                    val unionid = JsonUtils.jsonStringToString(data, "unionid")
                    // Stored app-wide before the view is told, so it is set before the authority
                    // check starts.
                    MyApplication.getInstance().unionid = unionid
                    view.loginResult(true, null, unionid)
                }
                "010201" -> view.loginResult(false, R.string.login_result_010201, null)
                "010206" -> view.loginResult(false, R.string.login_result_010206, null)
                "010208" -> view.loginResult(false, R.string.login_result_010208, null)
                "010209" -> view.jumpToRegister()
                "010210" -> view.loginResult(false, R.string.login_result_010210, null)
                else -> view.loginResult(false, R.string.login_result_else, null)
            }
        }
    }

    // Counts down 60 seconds before the code can be requested again
    inner class CountDownThread : Thread() {
        /**
         * Held per instance, so each code request counts a fresh 60 seconds.
         */
        private var restTime = 60

        override fun run() {
            super.run()
            // The view is read again before each update; once it is detached, the countdown stops.
            val view = getView() ?: return
            view.getCodeStatus(false, "60s")
            // Each pass decrements before updating, so after the initial "60s" the labels run from
            // "59s" down to "0s" about one second apart. The button is then re-enabled with its
            // default label.
            while (restTime > 0) {
                restTime--
                (getView() ?: return).getCodeStatus(false, "${restTime}s")
                Thread.sleep(1000)
            }
            (getView() ?: return).getCodeStatus(true, MyApplication.getInstance().getString(R.string.get_verification_code))
        }
    }
}
