/*
 * Runs the account login off the main thread in an AsyncTask and turns the service's reply into
 * view callbacks. The loading dialog is shown before the request and hidden when it ends. A null
 * result or a non-200 code maps to the network-error tip, while a 200 reply is sorted by its
 * "retcode". Only "010200" counts as success: the unionid from the reply's data object is stored
 * on the application and passed to the view, which then calls checkAuthority.
 */
package com.cyterel.smarthomemvp.task.account.login.accountLogin

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.account.login.CheckAuthorityTask
import com.valsadex.accountmanagement.AccountManager
import com.valsadex.accountmanagement.ResultBean

import java.io.IOException

import org.json.JSONException

class AccountLoginPresenter : AccountLoginContract.Presenter() {


    fun login(account: String, password: String) {
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once; the argument order must match doInBackground's params[0] and params[1].
        LoginTask().execute(account, password)
    }

    fun checkAuthority(context: Context, progressDialog: ProgressDialog, unionid: String) {
        CheckAuthorityTask(context, progressDialog).execute(unionid)
    }

    /**
     * An inner class so it can reach the presenter's view from onPreExecute and onPostExecute.
     */
    inner class LoginTask : AsyncTask<String, Void, ResultBean?>() {

        override fun onPreExecute() {
            super.onPreExecute()
            view?.isShowLoadingDialog(true)
        }

        override fun doInBackground(vararg params: String): ResultBean? {

            val account = params[0]
            val password = params[1]
            // IOException and JSONException become a null result, which onPostExecute reports as
            // net_error; other exceptions are not caught here.
            return try {
                AccountManager.getInstance().loginByAccount(account, password)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(result: ResultBean?) {
            super.onPostExecute(result)
            // If view is null, nothing in this block runs, not even hiding the dialog.
            view?.apply {
                isShowLoadingDialog(false)
                if (result == null) {
                    loginResult(false, R.string.net_error, null)
                } else {
                    if (result.code == 200) {
                        // Reads "retcode" from the JSON string in result.result; if code is null,
                        // control skips the when and falls through to login_result_else.
                        val code = JsonUtils.jsonStringToString(result.result, "retcode")

                        code?.let {
                            // Each matched case returns so the generic failure below is not also
                            // sent; for example "010201" shows only login_result_010201.
                            when (it) {
                                "010200" -> {
                                    // unionid sits one level down: the "data" value is read as a
                                    // JSON string first, then "unionid" is read from it.
                                    val unionid = JsonUtils.jsonStringToString(JsonUtils.jsonStringToString(result.result, "data"), "unionid")
                                    MyApplication.getInstance().unionid = unionid
                                    loginResult(true, null, unionid)
                                    return
                                }
                                "010201" -> {
                                    loginResult(false, R.string.login_result_010201, null)
                                    return
                                }
                                "010206" -> {
                                    loginResult(false, R.string.login_result_010206, null)
                                    return
                                }
                                "010208" -> {
                                    loginResult(false, R.string.login_result_010208, null)
                                    return
                                }
                                "010209" -> {
                                    loginResult(false, R.string.login_result_010209, null)
                                    return
                                }
                                "010210" -> {
                                    loginResult(false, R.string.login_result_010210, null)
                                    return
                                }
                            }
                        }
                        // Reached for a missing retcode or any value not listed above.
                        loginResult(false, R.string.login_result_else, null)
                    } else {
                        // Any code other than 200 shows the same tip as a null result.
                        loginResult(false, R.string.net_error, null)
                    }
                }
            }
        }
    }

}
