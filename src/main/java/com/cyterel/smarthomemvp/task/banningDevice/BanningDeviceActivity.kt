/*
 * Hosts the banning screen for one user. It reads the user ID from the launching intent and builds
 * three tabs, for devices, cameras and security devices, each given that ID. It binds the tabs to
 * a view pager with fixed tabs, then asks for that user's blacklist through SocketOperations,
 * after all fragments exist.
 */
package com.cyterel.smarthomemvp.task.banningDevice

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ActivityMvpDeviceManagerBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.banningDevice.camera.BanningCameraFragment
import com.cyterel.smarthomemvp.task.banningDevice.device.BanningDeviceFragment
import com.cyterel.smarthomemvp.task.banningDevice.device.BanningDevicePresenter
import com.cyterel.smarthomemvp.task.main.device.adapter.ListFragmentPagerAdapter

class BanningDeviceActivity : BaseActivity() {

    private lateinit var binding : ActivityMvpDeviceManagerBinding
    /**
     * Title resources in page order; index i here must describe fragmentList[i], because both
     * lists go to the same pager adapter.
     */
    private val titleList = mutableListOf(R.string.device, R.string.camera, R.string.security)
    private lateinit var adapter : ListFragmentPagerAdapter
    private val fragmentList = ArrayList<Fragment>()
    private lateinit var userId : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_mvp_device_manager)
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.title = getString(R.string.banning_device)
        setSupportActionBar(binding.toolbar!!.tb)

        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener {
            onBackPressed()
        }

        // The launching intent must carry "user_id"; the same value is passed to all three tabs
        // and to the blacklist request.
        userId = intent.getStringExtra("user_id")

        // The device and security tabs share one fragment class and differ only in the presenter
        // type constant passed in.
        fragmentList.add(BanningDeviceFragment.newInstance(BanningDevicePresenter.TYPE_DEVICE, userId))
        fragmentList.add(BanningCameraFragment.newInstance(userId))
        fragmentList.add(BanningDeviceFragment.newInstance(BanningDevicePresenter.TYPE_SECURITY, userId))

        adapter = ListFragmentPagerAdapter(this,supportFragmentManager,fragmentList,titleList)
        binding.vpContainer.adapter = adapter

        binding.tabTitle.tabMode = TabLayout.MODE_FIXED
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[0]))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[1]))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[2]))
        binding.tabTitle.setupWithViewPager(binding.vpContainer)

        SocketOperations.getBlackList(userId)
    }
}
