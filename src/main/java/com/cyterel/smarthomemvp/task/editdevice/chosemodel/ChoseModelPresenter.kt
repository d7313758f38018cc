/*
 * Fetches the model list for a type and brand from a web endpoint, splits it by lid and pushes all
 * three lists to the view. The two split lists are fields that are cleared and refilled on each
 * response, so the view gets the same list objects every time.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class ChoseModelPresenter: ChoseModelContract.Presenter() {

    private val hxdModelList = ArrayList<ModelBean>()
    private val studyModelList = ArrayList<ModelBean>()

    fun initBrandList(type:String,brand:String,isEn: Boolean){
        view?.showLoadingDialog()
        var selModelListUrl = HttpInterfaces.api_sel_model_list
        selModelListUrl = selModelListUrl.replace("[type]",type).replace("[brand]",brand)
        // Placeholders are replaced one after another, and only [language] depends on isEn: it
        // becomes en or zh.
        selModelListUrl = if(isEn) selModelListUrl.replace("[language]","en") else selModelListUrl.replace("[language]","zh")
        OkHttpUtils.get().url(selModelListUrl).build().execute(object : StringCallback(){
            override fun onError(call: Call?, e: Exception?, id: Int) {
                view?.hideLoadingDialog()
                // On failure the dialog is hidden and the exception's text is shown as it is.
                view?.showToast(e.toString())
            }

            override fun onResponse(response: String?, id: Int) {
                // 解析模型
                val modelListStr = JsonUtils.jsonStringToString(response,"result")
                val gson = Gson()
                val modelList = gson.fromJson<ArrayList<ModelBean>>(modelListStr,object : TypeToken<ArrayList<ModelBean>>() {}.type)

                // 分类
                studyModelList.clear()
                hxdModelList.clear()
                for (m in modelList){
                    // A lid above 10000, e.g. 10001, goes to the study list, while 10000 or less
                    // goes to the hxd list. A lid that is not an integer throws here.
                    if (Integer.parseInt(m.lid) > 10000) studyModelList.add(m)
                    else hxdModelList.add(m)
                }

                // 通知View
                view?.let {
                    it.hideLoadingDialog()
                    it.updateModelList(modelList,hxdModelList,studyModelList)
                }
            }
        })
    }
}
