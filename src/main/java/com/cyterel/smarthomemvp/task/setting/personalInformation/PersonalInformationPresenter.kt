/*
 * Fetches the signed-in account's details by token on a background AsyncTask and forwards them to
 * the view. It also relays three EventBus events to matching view calls. The task shows loading
 * and calls loginByToken. It then hides loading and passes a parsed AccountInfoBean, a message
 * naming an unexpected retcode, or a network error. The @Subscribe handlers only call the view and
 * do not depend on the task.
 */
package com.cyterel.smarthomemvp.task.setting.personalInformation

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.google.gson.Gson
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.setting.even.FileNameEven
import com.cyterel.smarthomemvp.task.setting.even.UpdateUserIconEven
import com.cyterel.smarthomemvp.task.setting.even.UpdateUserNameEven
import com.valsadex.accountmanagement.AccountManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalInformationPresenter : PersonalInformationContract.Presenter() {


    fun getAccountMessage(context: Context) {
        // A fresh task is created per call, since an AsyncTask instance can execute only once.
        GetAccountMessageTask(context).execute()
    }

    /**
     * Inner, so getView() reaches the enclosing presenter's view.
     */
    private inner class GetAccountMessageTask internal constructor(val context: Context) : AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.showLoading()
        }

        /**
         * On an exception null is returned, so onPostExecute takes the network-error branch
         * rather than the retcode lookup.
         */
        override fun doInBackground(vararg params: Void?): String? {
            try {
                val bean = AccountManager.getInstance().loginByToken()
                var result: String? = null
                // Codes other than 200 also yield null and end in the network-error message.
                if (bean.getCode() == 200) {
                    result = bean.getResult()
                }
                return result
            } catch (e: Exception) {
                return null
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            getView()?.hideLoading()
            if (result != null) {
                when (JsonUtils.jsonStringToString(result, "retcode")) {
                    "010300" -> {  //登陆成功
                        // The info sits at data.account_info, so the data object is taken out as a
                        // string and then read again for account_info.
                        val data_data = JsonUtils.jsonStringToString(
                            JsonUtils.jsonStringToString(
                                result,
                                "data"
                            ), "account_info"
                        )
                        Log.i("accountLog", "account_info == $data_data")
                        // Gson fills properties whose names match the JSON keys; for example,
                        // "account_name" fills account_name.
                        val accountInfoBean = Gson().fromJson(data_data, AccountInfoBean::class.java)
                        getView()?.updateAccountInfo(accountInfoBean)
                    }
                    else ->
                        getView()?.showMsg(
                            context.getString(R.string.login_result_else) + ":" + JsonUtils.jsonStringToString(
                                result,
                                "retcode"
                            )
                        )
                }
            } else {
                getView()?.showMsg(context.getString(R.string.network_error))
            }
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver these on the main thread, so they can call the view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFileName(even: FileNameEven) {
        getView()?.uploadIcon(even.fileName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserName(even: UpdateUserNameEven) {
        getView()?.updateNameSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserIcon(even: UpdateUserIconEven) {
        getView()?.updateIconSuccess()
    }
}
