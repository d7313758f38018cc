/*
 * Handles registration, verification-code requests and phone or mail changes for the register
 * screen, and reports the results through RegisterContract.View. Code requests run on plain
 * threads that also start a 60-second countdown, which updates the code button. Registration and
 * updates run as AsyncTasks that show the loading dialog before the work and hide it afterwards.
 * RegisterTask's background step reduces everything to a short string ("0", "1", a retcode) or
 * null, and onPostExecute maps that string to a navigation or a message. Every view call goes
 * through getView()?, so a callback is dropped when no view is attached.
 */
package com.cyterel.smarthomemvp.task.account.register

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.MD5Utils
import com.cyterel.smarthome.app.utils.PhoneUUIDHelper
import com.valsadex.accountmanagement.AccountManager
import com.valsadex.accountmanagement.ResultBean
import com.zhy.http.okhttp.OkHttpUtils
import java.io.IOException
import org.json.JSONException

class RegisterPresenter : RegisterContract.Presenter() {

    fun register(context: Context, account: String, phoneNumber: String, password: String, code: String, countryCode: String) {
        // Arguments are passed by position; RegisterTask.doInBackground reads them as params[0] to
        // params[4], so this order must match that one.
        RegisterTask(context).execute(account, phoneNumber, password, code, countryCode)
    }

    /**
     * 获取手机验证码
     */
    fun getCode(phoneNumber: String, countryCode: String, type: String) {
        object : Thread() {
            override fun run() {
                super.run()
                // The countdown starts before the request, so the code button is disabled even
                // when the request then throws.
                CountDownThread().start()
                try {
                    // The returned result is not inspected; only an exception reaches the user, as
                    // a toast of its text.
                    AccountManager.getInstance().getVerificationCode(phoneNumber, type, "text", countryCode)
                } catch (e: Exception) {
                    getView()?.showToast(e.toString())
                }
            }
        }.start()
    }

    /**
     * 获取邮箱验证码
     */
    fun getMailCode(eMail: String, type: String) {
        object : Thread() {
            override fun run() {
                super.run()
                CountDownThread().start()
                try {
                    val resultBean = AccountManager.getInstance().getEmailCode(eMail, type, "text")
                    // The result is only logged, and the countdown keeps running whatever the
                    // outcome.
                    Log.i("GetCodeLog", resultBean.result.toString())
                } catch (e: Exception) {
                    Log.i("GetCodeLog", e.toString())
                    getView()?.showToast(e.toString())
                }
            }
        }.start()
    }

    fun updMobile(context: Context, mobile: String, code: String, password: String, countryCode: String) {
        // Four params are passed; index 3 is the country code, which the task reads only when
        // isMail is false.
        UpdateMobileOrMailTask(context, false).execute(mobile, code, password, countryCode)
    }

    fun updMail(context: Context, mobile: String, code: String, password: String) {
        // Only three params are passed, so isMail must be true here; with false the task would
        // read params[3] and go out of bounds.
        UpdateMobileOrMailTask(context, true).execute(mobile, code, password)
    }

    /**
     * Each code request creates a new instance with its own restTime, so overlapping requests run
     * separate countdowns that all update the same view.
     */
    inner class CountDownThread : Thread() {

        private var restTime : Int = 60

        override fun run() {
            super.run()
            // The view is captured once at the start; if none is attached, nothing runs, not even
            // the sleeps.
            getView()?.let {
                it.getCodeStatus(false, "60s")
                // Trace: it shows "60s", then 59 → "59s" and so on down to 0 → "0s", sleeping one
                // second after each step, so the button re-enables about 60 seconds later.
                while (restTime > 0) {
                    restTime--
                    it.getCodeStatus(false, "${restTime}s")
                    Thread.sleep(1000L)
                }
                it.getCodeStatus(true, MyApplication.getInstance().getString(R.string.get_verification_code))
            }
        }
    }

    inner class RegisterTask(val context: Context) : AsyncTask<String, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.isShowLoadingDialog(true)
        }

        /**
         * Returns "0" when no gateway row is found and "1" when one is found and stored. Other
         * retcodes come back unchanged, and null means a code other than 200 or a caught
         * exception.
         */
        override fun doInBackground(vararg params: String): String? {
            val name = params[0]
            val mobile = params[1]
            val password = params[2]
            val verificationCode = params[3]
            val countryCode = params[4]

            try {
                val resultBean = AccountManager.getInstance().register(name, mobile, password, verificationCode, countryCode)
                // Only code 200 goes on to parse retcode; anything else returns null, which
                // onPostExecute shows as net_error.
                if (resultBean.code == 200) {
                    val retcode = JsonUtils.jsonStringToString(resultBean.result, "retcode")

                    // Each listed failure retcode returns itself, as does the else branch, so
                    // every retcode other than "010100" reaches onPostExecute unchanged.
                    when (retcode) {
                        "010100" -> {//注册成功
                            // unionid sits inside the nested "data" object and is stored on the
                            // application before any of the follow-up requests below are made.
                            val data = JsonUtils.jsonStringToString(resultBean.result, "data")
                            val unionid = JsonUtils.jsonStringToString(data, "unionid")
                            //全局变量保存
                            val application = MyApplication.getInstance()
                            application.setUnionid(unionid)
                            //1、绑定
                            val bindBeanResult = AccountManager.getInstance()
                                .binding("app", MD5Utils.getMD5(PhoneUUIDHelper.getUUID(context)))
                            // The binding result is only logged; a failed binding does not stop
                            // registration from continuing.
                            Log.i("RegisetLog", bindBeanResult.result)
                            //2、接口判断
                            //2.1 判断unionid是否存在，不存在则使用openid新增
                            val is_unionUrl = HttpInterfaces.api_is_unionid
                                .replace("[unionid]", unionid)
                            // body()!! throws when there is no body; the exception is caught below
                            // and the task returns null.
                            val body = OkHttpUtils.get().url(is_unionUrl).build().execute().body()!!
                            val jsonList = JsonUtils.jsonStringToList(body.string(), arrayOf("is_unionid"), "result")
                            // jsonList[0] throws on an empty list, and that also ends in a null
                            // result.
                            val resultMap = jsonList[0] as Map<String, String>
                            if (resultMap["is_unionid"] == "0") {
                                //新建
                                var wxInfo = "{\"openid\":\"[openid]\",\"nickname\":\"unknown\",\"sex\":1,\"language\":\"\",\"city\":\"\",\"province\":\"\",\"country\":\"\",\"headimgurl\":\"\",\"privilege\":\"\",\"unionid\":\"[unionid]\"}"

                                // Both placeholders get the same unionid, so the inserted record's
                                // openid equals its unionid.
                                wxInfo = wxInfo.replace("[unionid]", unionid)
                                wxInfo = wxInfo.replace("[openid]", unionid)
                                val insertNew = HttpInterfaces.api_ins_wx + wxInfo
                                // The insert's response is not checked; the lookup below runs
                                // either way.
                                OkHttpUtils.get().url(insertNew).build().execute()
                            }
                            //2.2 查找
                            val selectUrl = HttpInterfaces.api_is_gw_mac.replace("[unionid]", unionid)
                            val selectBody = OkHttpUtils.get().url(selectUrl).build().execute().body()!!
                            val selectList = JsonUtils.jsonStringToList(selectBody.string(),
                                                                        arrayOf("id", "gw_mac", "tag"), "result")
                            // An empty list returns "0" (jumpToScan); otherwise only the first
                            // row's gw_mac is saved and "1" leads to jumpToMain.
                            if (selectList.isEmpty()) {//查找不到
                                Log.i("abc", "gw_mac == null")
                                return "0"
                            } else {
                                Log.i("abc", "gw_mac != null")
                                val gw_mac = selectList[0]["gw_mac"].toString()
                                //保存MAC地址至全局变量
                                val application = MyApplication.getInstance()
                                application.setGw_mac(gw_mac)
                                return "1"
                            }
                        }
                        "010101" -> return "010101"
                        "010108" -> return "010108"
                        "010109" -> return "010109"
                        "010110" -> return "010110"
                        "010112" -> return "010112"
                        "010113" -> return "010113"
                        else -> return retcode
                    }
                } else {
                   return null
                }
            } catch (e: IOException) {
                // Each catch only prints the trace and falls through to the null return below.
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The dialog is hidden before any result handling, so it closes on every path, null
            // included.
            getView()?.let {
                it.isShowLoadingDialog(false)
                if (result == null) {
                    it.registerFalse(R.string.net_error)
                    return
                }

                // Known retcodes map to their own string resources; any other value R shows the
                // login_result_else text followed by ":" and R.
                when (result) {
                    "0" -> it.jumpToScan()
                    "1" -> it.jumpToMain()
                    "010101" -> it.registerFalse(R.string.register_result_010101)
                    "010108" -> it.registerFalse(R.string.register_result_010108)
                    "010109" -> {
                        // For "010109" the message variant depends on isEn(), not on whether the
                        // account used mail.
                        if (MyApplication.getInstance().isEn()) {
                            it.registerFalse(R.string.register_result_010109_mail)
                        } else {
                            it.registerFalse(R.string.register_result_010109)
                        }
                    }
                    "010110" -> it.registerFalse(R.string.register_result_010110)
                    "010112" -> it.registerFalse(R.string.register_result_010112)
                    "010113" -> it.registerFalse(R.string.register_result_010113)
                    else -> it.registerFalse(context.getString(R.string.login_result_else) + ":" + result)

                }
            }
        }
    }

    /**
     * isMail chooses between updMail and updMobile and decides whether params holds a country
     * code.
     */
    inner class UpdateMobileOrMailTask(val context: Context, val isMail: Boolean) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            getView()?.isShowLoadingDialog(true)
        }

        override fun doInBackground(vararg params : String) : String? {
            val mobile = params[0]
            val verificationCode = params[1]
            val password = params[2]
            // updMail passes no country code
            val countryCode = if (isMail) "" else params[3]
            try {
                val resultBean: ResultBean = if (!isMail) {
                    AccountManager.getInstance().updMobile(mobile, verificationCode, password, countryCode)
                } else {
                    AccountManager.getInstance().updMail(mobile, verificationCode, password)
                }
                if (resultBean.code == 200) {
                    // The raw result JSON is returned for onPostExecute to parse; a code other
                    // than 200 falls through to null.
                    return resultBean.result
                }
            } catch (e : Exception) {
                // The exception text becomes the result; it fails to parse as JSON in
                // onPostExecute, so the catch there shows it as a toast.
                return e.toString()
            }
            return null
        }

        override fun onPostExecute(result : String?) {
            super.onPostExecute(result)
            getView()?.let {
                it.isShowLoadingDialog(false)
                if (result != null) {
                    try {
                        val retcode = JsonUtils.jsonStringToString(result, "retcode")
                        // Only the last two characters of retcode decide the outcome; for example
                        // "010205" gives "05", which shows login_result_010210.
                        if (retcode.takeLast(2) == "00") {
                            it.updSuccess()
                        } else {
                            val substring = retcode.takeLast(2)
                            when (substring) {
                                "05" -> it.showToast(context.getString(R.string.login_result_010210))
                                "09" -> it.showToast(context.getString(R.string.login_result_010210))
                                "10" -> it.showToast(context.getString(R.string.password_error))
                                "11" -> {
                                    // Unlike RegisterTask, the "11" case picks the mail variant
                                    // from isMail rather than from the app language.
                                    if (isMail) {
                                        it.showToast(context.getString(R.string.register_result_010109_mail))
                                    } else {
                                        it.showToast(context.getString(R.string.register_result_010109))
                                    }
                                }
                                else -> it.showToast(context.getString(R.string.ezviz_unknown_error) + retcode)
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse failure, including exception text from doInBackground, is
                        // shown exactly as received.
                        it.showToast(result)
                    }
                } else {
                    // Null comes only from a code other than 200 in doInBackground.
                    it.showToast(context.getString(R.string.network_error))
                }

            }
        }

    }
}
