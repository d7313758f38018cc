/*
 * Loads the brand list for a device type over HTTP and passes the view only brands that have a
 * name in the chosen language. initBrandList shows the loading dialog and builds the URL from a
 * template. On a response it parses the result field as JSON into BrandBean objects, filters them
 * into curBrandList, and hides the dialog before updating the view. On failure it hides the dialog
 * and shows the error text.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity.BrandBean
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

class ChoseBrandPresenter : ChoseBrandContract.Presenter() {

    /**
     * Reused between calls and cleared on each response, so the view gets the same list instance
     * each time.
     */
    private val curBrandList = ArrayList<BrandBean>()

    fun initBrandList(type: String, isEn: Boolean) {
        view?.showLoadingDialog()
        val url = HttpInterfaces.api_sel_brand_list.replace("[type]", type, false)
        OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                // On error the loading dialog is hidden before the message is shown.
                view?.hideLoadingDialog()
                view?.showToast(e.toString())
            }

            override fun onResponse(response: String?, id: Int) {
                Log.i("ChoseBrandLog","response == $response")
                val result = JsonUtils.jsonStringToString(response, "result")
                val type = object : TypeToken<ArrayList<BrandBean>>() {}
                val brandBeanList = Gson().fromJson<List<BrandBean>>(result, type.type)
                curBrandList.clear()
                // Keeps a brand only if the name for the chosen language is non-null and not
                // blank, so a name of only spaces drops the brand.
                for (brandBean in brandBeanList) {
                    if (isEn) {
                        if (brandBean.en != null && !brandBean.en.isBlank()) {
                            curBrandList.add(brandBean)
                        }
                    } else {
                        if (brandBean.brand != null && !brandBean.brand.isBlank()) {
                            curBrandList.add(brandBean)
                        }
                    }
                }
                view?.hideLoadingDialog()
                view?.updateBrandList(curBrandList)
            }
        })
    }


}
