/*
 * Handles the server's answer to one user-insert request: a failure logs the exception, a reply
 * logs its retcode field next to the whole body under the CheckAuthorityLog tag, and nothing else
 * reads either result.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log
import com.cyterel.smarthome.app.utils.JsonUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Reply to api_ins_wx sent when the authority check reported is_unionid "0" (the account exists
 * only by openid): the user record is written again with the unionid. Only logged.
 */
class OpenidResponseCallback : StringCallback() {

    override fun onError(call: Call, e: Exception, id: Int) {
        Log.i("CheckAuthorityLog", "insert user (openid) failed: $e")
    }

    override fun onResponse(response: String, id: Int) {
        val retCode = JsonUtils.jsonStringToString(response, "retcode")
        Log.i("CheckAuthorityLog", "insert user (openid) retcode == $retCode response == $response")
    }
}
