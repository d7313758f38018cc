/*
 * Shows the models of one brand and device type in two tabbed lists and returns the one the user
 * picks. The brand, type, device MAC and port come in as intent extras. The presenter fills the
 * lists on every onResume and calls back into updateModelList. Picking a model from either tab or
 * from search goes through modelSelect, which either closes with the result or opens a control
 * screen first. Results from child screens opened with request code 2 are passed straight back.
 * The user can also add a custom model, which is uploaded and then the list is reloaded.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.widget.EditDialog
import com.cyterel.smarthome.databinding.ActivityMvpChoseModelBinding
import com.cyterel.smarthome.device.activity.HWKTControlActivity
import com.cyterel.smarthome.device.activity.IntelligentMatchingActivity
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.adapter.SearchModelResultAdapter
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean
import com.cyterel.smarthomemvp.task.main.device.adapter.ListFragmentPagerAdapter
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.util.ArrayList
import java.util.Locale

class ChoseModelActivity : BaseActivity(), ChoseModelContract.View {

    private lateinit var binding: ActivityMvpChoseModelBinding
    var mChoseModelPresenter : ChoseModelPresenter = ChoseModelPresenter()
    /**
     * Page order must match the title list handed to the pager adapter: index 0 is hxdFragment and
     * index 1 is studyFragment.
     */
    private val fragmentList = ArrayList<Fragment>()
    private lateinit var adapter : ListFragmentPagerAdapter

    private var devMac: String? = null
    private var devPort: String? = null
    var brand: String? = null
    @JvmField var type: String? = null
    /**
     * Full model list from the last presenter load, plus any model added locally while its upload
     * is pending; search and isExist both read it.
     */
    val modelList = ArrayList<ModelBean>()
    /**
     * True whenever the locale's country is not "CN". It picks the language the presenter loads
     * and decides which URL placeholder carries the brand.
     */
    var isEn = false
    private lateinit var hxdFragment: ModelListFragment
    private lateinit var studyFragment: ModelListFragment
    private lateinit var searchResultAdapter: SearchModelResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_mvp_chose_model)
        mChoseModelPresenter.attachView(this)


        val toolbar = binding.toolbar!!.tb
        toolbar.title = ""
        binding.toolbar!!.setTitle(getString(R.string.chose_model))
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }

        val locale :  Locale
        // Configuration.locale is deprecated from API 24, so the first entry of the locale list is
        // read there instead.
        locale =  if (android.os.Build.VERSION.SDK_INT >= 24) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }
        // For example, zh_CN gives false, while en_US or zh_TW gives true.
        isEn = locale.country != "CN"

        brand = intent.getStringExtra("brand")
        devMac = intent.getStringExtra("dev_mac")
        devPort = intent.getStringExtra("dev_port")
        type = intent.getStringExtra("type")

        hxdFragment = ModelListFragment()
        studyFragment = ModelListFragment()
        hxdFragment.setOnModelSelectListener {
            modelSelect(it)
        }
        studyFragment.setOnModelSelectListener {
            modelSelect(it)
        }
        fragmentList.add(hxdFragment)
        fragmentList.add(studyFragment)
        adapter = ListFragmentPagerAdapter(getContext(),supportFragmentManager,
                fragmentList,arrayListOf(R.string.model_hxd,R.string.model_study))
        binding.vpModel.adapter = adapter
        binding.tabTitle.tabMode = TabLayout.MODE_FIXED
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(R.string.model_hxd))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(R.string.model_study))
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the titles shown come
        // from the adapter's list.
        binding.tabTitle.setupWithViewPager(binding.vpModel)

        binding.toolbar!!.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener{
            override fun onQueryTextChange(newText: String?): Boolean {
                Log.i("SearchLog","onQueryTextChange $newText")
                val resultList = ArrayList<ModelBean>()
                // A blank query leaves resultList empty, which hides the result list instead of
                // matching every model.
                if (!newText!!.isBlank()){
                    for (modelBean in modelList){
                        // Matching is a case-insensitive substring test, so "ab" matches a model
                        // named "XAB-12".
                        if (modelBean.model.contains(newText,true)){
                            resultList.add(modelBean)
                        }
                    }
                }
                Log.i("SearchLog","resultList.size == ${resultList.size}")
                // Each keystroke replaces the whole result set rather than adding to it.
                searchResultAdapter.updateResult(resultList)
                if (resultList.size > 0){
                    binding.rcvSearchResult.visibility = View.VISIBLE
                }else{
                    binding.rcvSearchResult.visibility = View.GONE
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                Log.i("SearchLog","onQueryTextSubmit $query")
                return false
            }

        })

        binding.toolbar!!.searchView.setOnSearchViewListener(object :MaterialSearchView.SearchViewListener{
            override fun  onSearchViewShown(){
                binding.ivShadow.visibility = View.VISIBLE
            }
            override fun onSearchViewClosed() {
                binding.rcvSearchResult.visibility = View.GONE
                // Closing the search, including through the shadow click below, always empties and
                // hides the results, so the next search starts clean.
                searchResultAdapter.clearResult()
                binding.ivShadow.visibility = View.GONE
            }
        })
        searchResultAdapter = SearchModelResultAdapter(getContext(),ArrayList())
        binding.rcvSearchResult.adapter = searchResultAdapter
        binding.rcvSearchResult.layoutManager = LinearLayoutManager(getContext())
        binding.rcvSearchResult.visibility = View.GONE
        searchResultAdapter.setOnModelSelectListener { modelSelect(it) }

        binding.ivShadow.setOnClickListener {
            binding.toolbar!!.searchView.closeSearch()
        }

        binding.btnFindModel.setOnClickListener {
            val findModelIntent = Intent(this, IntelligentMatchingActivity::class.java)
            findModelIntent.putExtra("dev_mac", devMac)
            findModelIntent.putExtra("dev_port", devPort)
            findModelIntent.putExtra("brand",brand)
            startActivityForResult(findModelIntent, 2)
        }
    }

    private fun modelSelect(model: ModelBean){
        // Only HW_KT models whose numeric lid is below 10000 go to the control screen first. For
        // example, lid "523" opens HWKTControlActivity, while "12001" returns at once.
        if (type == "HW_KT" && model.lid.toInt() < 10000) {
            val intent = Intent(this, HWKTControlActivity::class.java)
            intent.putExtra("lid",model.lid)
            intent.putExtra("dev_mac", devMac)
            intent.putExtra("dev_port", devPort)
            intent.putExtra("mode", 0)
            intent.putExtra("brand",brand)
            intent.putExtra("model",model.model)
            // The result of this screen comes back through onActivityResult under request code 2.
            startActivityForResult(intent, 2)
        } else {
            val data = Intent()
            data.putExtra("lid", model.lid)
            data.putExtra("brand", model.brand)
            data.putExtra("model", model.model)
            // Result code 1 with lid, brand and model is what onActivityResult also treats as
            // success from child screens.
            setResult(1, data)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads each time the screen resumes, including after returning from a child
        // activity. Both type and brand extras must be present.
        mChoseModelPresenter.initBrandList(type!!,brand!!,isEn)
    }

    override fun onDestroy() {
        super.onDestroy()
        mChoseModelPresenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_and_add,menu)
        menu?.let {
            val searchItem:MenuItem = menu.findItem(R.id.action_search)
            // Ties the search view to the toolbar's search item so tapping it opens the
            // MaterialSearchView.
            binding.toolbar!!.searchView.setMenuItem(searchItem)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.action_add ->{
                val etContent = EditText(getContext())
                etContent.setBackgroundResource(R.drawable.input_frame)
                etContent.setPadding(10,0,10,0)
                etContent.textSize = 16f

                etContent.setHint(R.string.input_brand_name_tips)
                val dialog = EditDialog.Builder(getContext())
                        .setTitle(R.string.edit_name)
                        .setEditText(etContent)
                        .setMaxInput(6)
                        .setNegativeButton(DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                        .setPositiveButton(DialogInterface.OnClickListener { dialog, which ->
                            val content = etContent.text.toString()
                            // Whitespace-only input counts as empty. dismiss is only called in the
                            // non-empty branch.
                            if (content.trim() == "")
                                toast(R.string.you_have_not_entered_any_content)
                            else{
                                val newModeName = content.trim()
                                // The duplicate check is an exact, case-sensitive match against
                                // the current modelList.
                                if (isExist(newModeName))
                                    toast(R.string.brand_exist)
                                else{
                                    val modelBean = ModelBean(brand!!, newModeName, "", "", "", "")
                                    // Added to modelList before the upload so search and the
                                    // duplicate check see it at once. UpdateNewModeCallback
                                    // removes it again if the request fails.
                                    modelList.add(modelBean)

                                    val url: String
                                    // In English mode the brand goes into the [en] placeholder and
                                    // [brand] is left empty. Otherwise the brand fills [brand] and
                                    // [en] is emptied.
                                    if (isEn)
                                        url = HttpInterfaces.api_ins_brand_list.replace("[brand]", "").replace("[model]", newModeName).replace("[type]", type!!).replace("[en]", brand!!)
                                    else
                                        url = HttpInterfaces.api_ins_brand_list.replace("[brand]", brand!!).replace("[model]", newModeName).replace("[type]", type!!).replace("[en]", "")
                                    showLoadingDialog()
                                    // The callback keeps the added model so that an error can undo
                                    // the local add.
                                    OkHttpUtils.get().url(url).build().execute(UpdateNewModeCallback().also { it.addedModel = modelBean })
                                }
                                dialog.dismiss()
                            }
                        })
                        .create()
                dialog.show()
            }
        }
        return true
    }

    override fun showLoadingDialog() {
        // The model list and the progress bar swap visibility, so only one of them shows at a
        // time.
        binding.rlModel.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun hideLoadingDialog() {
        binding.rlModel.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
    }

    override fun showToast(text: String) {
        toast(text)
    }

    override fun updateModelList(allModelList: List<ModelBean>, hxdList: List<ModelBean>, studyList: List<ModelBean>) {
        Log.d("ModelLog","updateModelList")
        // Replaces, not merges, the local list, so a model added but not yet returned by the
        // server is dropped here.
        modelList.clear()
        modelList.addAll(allModelList)
        hxdFragment.updateModelList(hxdList)
        studyFragment.updateModelList(studyList)
    }

    /**
     * Handles the upload of a user-added model. addedModel must be set before execute so that
     * onError can remove it from modelList.
     */
    inner class UpdateNewModeCallback : StringCallback() {

        var addedModel: ModelBean? = null

        override fun onError (call: Call, e: Exception, id: Int) {
            // Rolls back the optimistic add from onOptionsItemSelected and restores the list view.
            addedModel?.let { modelList.remove(it) }
            hideLoadingDialog()
            toast(R.string.upload_fail)
        }

        override fun onResponse (response: String, id: Int) {
            JsonUtils.jsonStringToString(response, "result") //用来获取服务器返回值
            // On success the list is fetched again from the presenter. updateModelList then
            // replaces the local copy, including the added model.
            mChoseModelPresenter.initBrandList(type!!,brand!!,isEn)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both IntelligentMatchingActivity and HWKTControlActivity are started with request code
        // 2. Result code 1 from either is forwarded unchanged and this screen closes.
        if (requestCode == 2 && resultCode == 1) {
            setResult(1, data)
            finish()
        }
    }

    /**
     * Linear scan over modelList comparing model names exactly. Used to reject a new model whose
     * name already exists.
     */
    fun isExist(name: String): Boolean {
        for (item in modelList) {
            if (item.model == name)
                return true
        }
        return false
    }
}
