/*
 * Handles the reply to a check on whether the user's unionid is stored. The JSON "result" list is
 * read for its "is_unionid" field. An empty list or an "is_unionid" of "0" makes it send a
 * follow-up GET built from the presenter's USER_MSG_MODEL. Failures show up only as a toast on the
 * presenter's view.
 */
package com.cyterel.smarthomemvp.task.main

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class CheckAuthorityCallback(private val task: MainPresenter.CheckAuthorityTask, private val spuData: SharedPreferencesUtils) : StringCallback() {


    /**
     * The view is nullable, so once it has gone the error is dropped silently.
     */
    override fun onError(call: Call, e: Exception, id: Int) {//请求失败
        task.presenter.view?.showToast(e.toString())
    }

    override fun onResponse(response: String, id: Int) {//请求成功
        // One map per entry in the "result" array, each keyed by "is_unionid".
        val  resultList = JsonUtils.jsonStringToList(response, arrayOf("is_unionid"), "result")
        // With no entries, the unionid fills both the "[unionid]" and "[openid]" placeholders, and
        // the reply goes to UnionidResponseCallback.
        if (resultList.isEmpty()) {
            val unionid = MyApplication.getInstance().unionid
            val realModel = task.presenter.USER_MSG_MODEL
                    .replace("[unionid]", unionid)
                    .replace("[openid]", unionid)
            val api = HttpInterfaces.api_ins_wx + realModel
            OkHttpUtils.get().url(api).build().execute(UnionidResponseCallback())
        } else {
            val unionid = MyApplication.getInstance().unionid
            // Only the first entry is checked. A "0" sends the same URL, but its reply goes to
            // OpenidResponseCallback.
            if (resultList[0]["is_unionid"] == "0") {
                val realModel = task.presenter.USER_MSG_MODEL
                        .replace("[unionid]", unionid)
                        .replace("[openid]", unionid)
                val api = HttpInterfaces.api_ins_wx + realModel
                OkHttpUtils.get().url(api).build().execute(OpenidResponseCallback())
            }
            // This is stored after any non-empty reply, whatever its value, but never after an
            // empty one.
            spuData.putBoolean("is_unionid", true)
        }
    }
}
