/*
 * Loads the area-code list on a background thread with an AsyncTask and hands it to the attached
 * view on the main thread. A null result signals failure.
 */
package com.cyterel.smarthomemvp.task.account.areaCode

import android.os.AsyncTask

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.app.utils.JsonUtils
import com.valsadex.accountmanagement.AccountManager

class AreaCodePresenter: AreaCodeContract.Presenter() {
    fun getAreaCode(isEn:Boolean){
        GetAreaCodeTask(isEn).execute()
    }

    inner class GetAreaCodeTask(private val isEn:Boolean): AsyncTask<Void, Void, MutableList<AreaCode>?>(){
        override fun doInBackground(vararg params: Void?): MutableList<AreaCode>? {
            val instance = AccountManager.getInstance()
            val countryCode = instance.countryCode
            // Both the code 200 and a retcode of "010700" are required. Any other combination
            // returns null, which the view treats as failure.
            if (countryCode.code == 200 && JsonUtils.jsonStringToString(countryCode.result,"retcode") == "010700"){
                // 成功
                val s = JsonUtils.jsonStringToString(countryCode.result,"data")
                // The list is nested as JSON at result → data → code_list, so it is unwrapped in
                // two steps before Gson maps it to AreaCode items.
                val code_list = JsonUtils.jsonStringToString(s,"code_list")
                return Gson().fromJson<MutableList<AreaCode>>(code_list, object :TypeToken<ArrayList<AreaCode>>(){}.type)
            }

            return null
        }

        override fun onPostExecute(result: MutableList<AreaCode>?) {
            super.onPostExecute(result)
            // This runs on the main thread. If the view was detached before the task finished,
            // view is null and the result is dropped.
            view?.showAreaCode(result)
        }
    }
}
