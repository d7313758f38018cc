/*
 * Hosts a three-page tabbed screen for managing devices, with a toolbar whose back arrow calls
 * onBackPressed. onCreate builds the pages in a fixed order and passes them with titleList to
 * ListFragmentPagerAdapter. It then attaches that adapter to the view pager, binds the tab strip
 * to the pager, and finally calls SocketOperations.getAllSig().
 */
package com.cyterel.smarthomemvp.task.deviceManage.chooseDevice

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ActivityMvpDeviceManagerBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.camera.CameraManageFragment
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.device.DeviceManagerFragment
import com.cyterel.smarthomemvp.task.main.device.adapter.ListFragmentPagerAdapter

class DeviceManagerActivity:BaseActivity() {
    private lateinit var binding:ActivityMvpDeviceManagerBinding
    /**
     * String resource ids for the tab labels, kept in the same order as the pages added to
     * fragmentList below: device, camera, security.
     */
    private val titleList = mutableListOf(R.string.device, R.string.camera, R.string.security)
    private val fragmentList:ArrayList<Fragment> = ArrayList()
    private lateinit var adapter: ListFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_mvp_device_manager)
        // Blanks the inner Toolbar's own title before it becomes the action bar; the visible
        // heading is set through the binding's title property on the next line.
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.title = getString(R.string.device_manager)
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener {
            onBackPressed()
        }

        // The first and third pages are the same fragment type, told apart only by the argument 0
        // or 1; the third page sits under the security label.
        fragmentList.add(DeviceManagerFragment.newInstance(0))
        fragmentList.add(CameraManageFragment())
        fragmentList.add(DeviceManagerFragment.newInstance(1))
        adapter = ListFragmentPagerAdapter(this,supportFragmentManager,fragmentList,titleList)
        binding.vpContainer.adapter = adapter

        binding.tabTitle.tabMode = TabLayout.MODE_FIXED
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[0]))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[1]))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[2]))
        binding.tabTitle.setupWithViewPager(binding.vpContainer)

        SocketOperations.getAllSig()
    }
}
