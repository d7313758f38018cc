/*
 * Changes the password on a background AsyncTask and turns the account service's reply into view
 * callbacks. onPreExecute shows loading. doInBackground calls modifyPassword and keeps the reply
 * body only for code 200. onPostExecute hides loading and then acts on the body's retcode.
 */
package com.cyterel.smarthomemvp.task.setting.changePassword

import android.content.Context
import android.os.AsyncTask
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.valsadex.accountmanagement.AccountManager

class ChangePasswordPresenter : ChangePasswordContract.Presenter() {

    fun changePassword(context: Context, old: String, new: String) {
        // A new task is created per call, since an AsyncTask instance can execute only once.
        ChangePasswordTask(context).execute(old, new)
    }

    /**
     * Inner, so getView() reaches the enclosing presenter's view.
     */
    inner class ChangePasswordTask internal constructor(val context: Context) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.showLoading()
        }

        override fun doInBackground(vararg params: String): String? {
            // params[0] is the old password and params[1] the new one, in the order changePassword
            // passes them.
            val resultBean = AccountManager.getInstance().modifyPassword(params[0], params[1])
            var result: String? = null
            // Any code other than 200 leaves result null, which onPostExecute reports with the
            // network-error string.
            if (resultBean.getCode() == 200) {
                result = resultBean.getResult()
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            getView()?.hideLoading()
            if (result != null) {
                when (JsonUtils.jsonStringToString(result, "retcode")) {
                    "010400" -> {//修改密码成功
                        getView()?.updatePasswordSuccess()
                    }
                    "010405" -> {//密码错误
                        getView()?.updatePasswordFail(context.getString(R.string.password_error))
                    }
                }
            } else {//网络故障
                getView()?.updatePasswordFail(context.getString(R.string.network_error))
            }

        }
    }
}
