/*
 * Logs the outcome of one user-insert request: on failure the exception, on a reply the retcode
 * read from the JSON body together with the raw text; the request id is ignored and no state
 * changes.
 */
package com.cyterel.smarthomemvp.task.main

import android.util.Log
import com.cyterel.smarthome.app.utils.JsonUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Reply to api_ins_wx sent when the authority check found no row for this unionid: the user record
 * is created on the server. Nothing waits for it, so the outcome is only logged.
 */
class UnionidResponseCallback : StringCallback() {

    override fun onError(call: Call, e: Exception, id: Int) {
        Log.i("CheckAuthorityLog", "insert user (unionid) failed: $e")
    }

    override fun onResponse(response: String, id: Int) {
        val retCode = JsonUtils.jsonStringToString(response, "retcode")
        Log.i("CheckAuthorityLog", "insert user (unionid) retcode == $retCode response == $response")
    }
}
