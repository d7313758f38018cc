/*
 * Shows a list of area codes for the user to pick from. onCreate reads the device locale and asks
 * the presenter for the list. A loading indicator stays visible until the presenter calls
 * showAreaCode. showAreaCode then either shows a failure toast or fills the indexed list. Picking
 * an entry returns that entry's country_code as the activity result and closes the screen. The
 * presenter is attached in onCreate and detached in onDestroy, which bounds when its callback can
 * reach this screen.
 */
package com.cyterel.smarthomemvp.task.account.areaCode

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityMvpAreaCodeBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.areaCode.adapter.AreaCodeAdapter

class AreaCodeActivity : BaseActivity(), AreaCodeContract.View {
    private lateinit var adapter: AreaCodeAdapter
    private lateinit var binding: ActivityMvpAreaCodeBinding
    /**
     * Set once in onCreate from the locale. The same value goes to the presenter request and to
     * the adapter, so both use one language flag.
     */
    private var isEn: Boolean = false
    private lateinit var progressDialog: ProgressDialog

    var mAreaCodePresenter: AreaCodePresenter = AreaCodePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attach before getAreaCode runs so that the task's result has a view to deliver to.
        mAreaCodePresenter.attachView(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_area_code)
        binding.toolbar!!.tb.title = ""
        this@AreaCodeActivity.setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.title = getString(R.string.chose_area_code)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.arrow_back)
        binding.toolbar!!.tb.setNavigationOnClickListener {
            onBackPressed()
        }

        progressDialog = ProgressDialog(getContext())
        progressDialog.setTitle(R.string.registering)

        // API 24+ reads the first of the configured locales, and older versions read the single
        // legacy locale. A country of "CN" gives isEn false, and any other country gives true.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) resources.configuration.locales[0]
        else resources.configuration.locale

        isEn = locale.country != "CN"
        mAreaCodePresenter.getAreaCode(isEn)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAreaCodePresenter.detachView()
    }

    /**
     * A null list means the fetch failed. The loading indicator is hidden in both branches, and
     * only a non-null list, even an empty one, reaches the adapter.
     */
    override fun showAreaCode(areaCodes: MutableList<AreaCode>?) {
        binding.pbLoading.visibility = View.GONE
        if (areaCodes == null) {
            toast(R.string.get_area_code_fail)
        } else {
            binding.ilAreaCode.setLayoutManager(GridLayoutManager(getContext(), 1))
            adapter = AreaCodeAdapter(getContext(), isEn)
            binding.ilAreaCode.setAdapter(adapter)
            binding.ilAreaCode.setOverlayStyle_Center()
            binding.ilAreaCode.setCompareMode(1)
            adapter.setDatas(areaCodes, null)
            // The chosen entry's country_code is put under the "code" extra with RESULT_OK. The
            // activity then finishes, so the starting screen receives the selection.
            adapter.setOnAreaSelectListener {
                val intent = Intent()
                intent.putExtra("code", it.country_code)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
