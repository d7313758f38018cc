/*
 * Checks the stored login through AccountManager's token login. If the call answers with code 200
 * and the retcode in its result JSON equals "010308", it posts a BackToLogin event on the default
 * EventBus. JSON, IO and runtime exceptions are printed and caught, so run never passes them to
 * the thread running it.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.even.BackToLogin
import com.valsadex.accountmanagement.AccountManager
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

object LoginMessageRunnable:Runnable{
    override fun run() {
        try {
            val bean =AccountManager.getInstance().loginByToken()
            // Any other code ends run without posting anything.
            if (bean.code==200){
                val result =bean.result
                Log.i("LoginLog", "result == "+result)
                val retCode = JsonUtils.jsonStringToString(result, "retcode")

                // Any other retcode leaves things as they are.
                if (retCode == "010308"){
                    EventBus.getDefault().post(BackToLogin())
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }catch (e:RuntimeException){
            e.printStackTrace()
        }
    }
}
