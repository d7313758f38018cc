/*
 * Lets the user pick a brand for a device of a given type and then hands off to model selection.
 * onCreate reads the type, MAC and port extras, sets up the toolbar and decides from the locale
 * whether English brand names are shown. It then wires the letter-sorted brand list and the search
 * view, and asks the presenter to load brands; the presenter answers through updateBrandList.
 * Search filters brandList in memory. Picking a brand from either list, or adding a custom one,
 * ends in brandSelect. A result code of 1 from the model screen is passed back and this screen
 * closes.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.github.promeg.pinyinhelper.Pinyin
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.widget.EditDialog
import com.cyterel.smarthome.databinding.ActivityMvpChoseBrandBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter.BrandAdapter
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.adapter.SearchBrandResultAdapter
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity.BrandBean
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.ChoseModelActivity

/**
 * Implements the view side of the contract: the presenter drives loading state, toasts and the
 * brand data through the overridden methods below.
 */
class ChoseBrandActivity : BaseActivity(), ChoseBrandContract.View {
    private lateinit var binding: ActivityMvpChoseBrandBinding
    /**
     * Also decides whether any data is loaded: without it the presenter is never asked for brands.
     */
    private var type: String? = null //品牌的type
    private var devMac: String? = null //设备mac
    private var devPort: String? = null //设备端口
    /**
     * Chooses which name field is searched, shown and passed on when a brand is selected.
     */
    private var isEn: Boolean = false //是否非中文环境(显示英文品牌名)

    private var brand: String? = null //品牌名称
    private var brandAndModel: String? = null //品牌+型号
    private lateinit var searchResultAdapter: SearchBrandResultAdapter //搜索结果适配器

    var mChoseBrandPresenter: ChoseBrandPresenter = ChoseBrandPresenter()//presenter

    lateinit var brandAdapter: BrandAdapter //品牌适配器 (字母排序)
    /**
     * Single shared list instance used by the sorted adapter, the search filter and the duplicate
     * check; it is refilled in place and never reassigned.
     */
    val brandList = java.util.ArrayList<BrandBean>()//品牌数据


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_chose_brand)
        // Attached before anything can trigger a presenter call and detached in onDestroy, so
        // callbacks only reach a live view.
        mChoseBrandPresenter.attachView(this)
        type = intent.getStringExtra("type")
        devMac = intent.getStringExtra("dev_mac")
        devPort = intent.getStringExtra("dev_port")


        //初始化titlebar
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.setTitle(getString(R.string.chose_brand))
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }

        //判断语言
        val locale = (if (Build.VERSION.SDK_INT >= 24) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        })!!
        // Goes by country, not language, so only a CN country gives Chinese names; for example
        // zh-TW yields isEn = true.
        isEn = locale.country != "CN"


        //初始化品牌树状菜单
        binding.ilBrand.setLayoutManager(GridLayoutManager(getContext(), 1))
        brandAdapter = BrandAdapter(getContext(), isEn)
        binding.ilBrand.setAdapter(brandAdapter)
        binding.ilBrand.setOverlayStyle_Center() //居中显示
        binding.ilBrand.setCompareMode(1)

        //开始初始化搜索栏
        binding.toolbar!!.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                Log.i("SearchLog", "onQueryTextSubmit " + query)
                return false
            }

            // Filtering runs on every keystroke over the full brandList and returns false so the
            // search view keeps its default handling.
            override fun onQueryTextChange(newText: String?): Boolean {
                Log.i("SearchLog", "onQueryTextChange " + newText)

                val resultList = java.util.ArrayList<BrandBean>()
                // Blank input yields an empty result, which hides the result list below.
                if (newText!!.isNotBlank()) {
                    for (brand in this@ChoseBrandActivity.brandList) {
                        // Matching is a case-insensitive substring test, so "so" matches "Sony". A
                        // brand with no English name falls back to its Chinese name even in
                        // English mode.
                        if (isEn && brand.en != null) {
                            if (brand.en.contains(newText, true))
                                resultList.add(brand)
                        } else {
                            if (brand.brand.contains(newText, true))
                                resultList.add(brand)
                        }
                    }
                }
                Log.i("SearchLog", "resultList.size == " + resultList.size)
                // searchResultAdapter is assigned further down in onCreate; this listener only
                // runs on user input, after onCreate has returned.
                searchResultAdapter.updateResult(resultList)
                if (resultList.size > 0)
                    binding.rcvSearchResult.visibility = View.VISIBLE
                else
                    binding.rcvSearchResult.visibility = View.GONE
                return false
            }
        })

        binding!!.toolbar!!.searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                binding.ivShadow.visibility = View.VISIBLE
            }

            // Closing the search hides and clears the results and removes the dimming overlay
            // shown while searching.
            override fun onSearchViewClosed() {
                binding.rcvSearchResult.visibility = View.GONE
                searchResultAdapter.clearResult()
                binding.ivShadow.visibility = View.GONE
            }
        })
        //初始化适配器
        searchResultAdapter = SearchBrandResultAdapter(getContext(), mutableListOf(), isEn)
        binding.rcvSearchResult.adapter = searchResultAdapter
        binding.rcvSearchResult.layoutManager = LinearLayoutManager(getContext())
        binding.rcvSearchResult.visibility = View.GONE
        // Tapping the dimmed area closes the search, which triggers onSearchViewClosed above.
        binding.ivShadow.setOnClickListener { binding.toolbar!!.searchView.closeSearch() }

        //为品牌树状菜单和结果列表添加监听事件
        searchResultAdapter.setOnBrandSelectListener {
            // Both lists pass the same name field that is displayed: English when isEn, Chinese
            // otherwise.
            if (isEn)
                brandSelect(it.en)
            else
                brandSelect(it.brand)
        }
        this.brandAdapter.setOnBrandSelectListener {
            if (isEn)
                brandSelect(it.en)
            else
                brandSelect(it.brand)
        }
        //如果没有type,就不初始化数据
        if (type != null) {
            mChoseBrandPresenter.initBrandList(type!!, isEn)
        }

    }

    //用户选择完品牌就会走这个方法 进入相应品牌下的型号选择
    fun brandSelect(brand: String?) {
        // Request code 2 is what onActivityResult checks for. The device extras are forwarded
        // unchanged so the model screen can finish the edit.
        val intent = Intent(this@ChoseBrandActivity, ChoseModelActivity::class.java)
        intent.putExtra("brand", brand)
        intent.putExtra("dev_mac", devMac)
        intent.putExtra("dev_port", devPort)
        intent.putExtra("type", type)
        startActivityForResult(intent, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        mChoseBrandPresenter.detachView()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_and_add, menu)
        if (menu != null) {
            val item = menu.findItem(R.id.action_search)
            // Binds the search view to the toolbar's search item so tapping it opens the search.
            binding.toolbar!!.searchView.setMenuItem(item)
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            if (item.itemId == R.id.action_add) {
                //添加自定义品牌
                val editText = EditText(this)
                editText.setBackgroundResource(R.drawable.input_frame)
                editText.setPadding(10, 0, 10, 0)
                editText.setTextSize(16f)
                editText.setHint(R.string.input_brand_name_tips)
                EditDialog.Builder(this)
                        .setTitle(R.string.edit_name)
                        .setEditText(editText)
                        .setMaxInput(6)
                        .setNegativeButton { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton { dialog, _ ->
                            val inputValue = editText.getText().toString().trim()
                            // The input is trimmed first, so whitespace-only input counts as
                            // empty. In that case a toast is shown and the dialog stays open.
                            if (inputValue != "") {
                                // The duplicate check compares only the Chinese brand field,
                                // exactly and case-sensitively.
                                if (isExist(inputValue)) {
                                    Toast.makeText(this@ChoseBrandActivity, R.string.brand_exist, Toast.LENGTH_SHORT).show()
                                } else {//将用户新增的品牌添加到品牌列表中
                                    val pinyinWithoutTone = Pinyin.toPinyin(inputValue, "")//拼音
                                    // The typed name fills every name field, including the English
                                    // one, so a custom brand shows the same text in both modes.
                                    // The pinyin is joined with no separator.
                                    val brandBean = BrandBean(inputValue, "0", pinyinWithoutTone, inputValue, inputValue)
                                    brandList.add(brandBean)
                                    // The adapter is refreshed so the new brand appears in the
                                    // sorted list before the model screen opens.
                                    brandAdapter.setDatas(brandList, null)
                                    brandSelect(inputValue)
                                }
                                dialog.dismiss()
                            } else {
                                Toast.makeText(this@ChoseBrandActivity, R.string.you_have_not_entered_any_content, Toast.LENGTH_SHORT).show()
                            }
                        }
                        .create()
                        .show()
            }

        }


        return true
    }

    override fun showLoadingDialog() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun hideLoadingDialog() {
        binding.pbLoading.visibility = View.GONE
    }

    override fun showToast(text: String) {
        toast(text)
    }

    /**
     * Clearing and refilling the shared list keeps search and isExist in step. Any custom brands
     * added earlier in this session are dropped.
     */
    override fun updateBrandList(brandGroupList: List<BrandBean>) {
        brandList.clear()
        brandList.addAll(brandGroupList)
        brandAdapter.setDatas(brandList, null)

    }

    /**
     * Linear scan that returns on the first match; an empty list always gives false.
     */
    fun isExist(originalBrand: String): Boolean {
        for (band in brandList) {
            if (band.brand == originalBrand)
                return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 1 from the model screen is relayed to this screen's caller, with
        // the same data intent. Any other result leaves the user here to pick again.
        if (requestCode == 2 && resultCode == 1) {
            setResult(1, data)
            finish()

        }

    }
}
