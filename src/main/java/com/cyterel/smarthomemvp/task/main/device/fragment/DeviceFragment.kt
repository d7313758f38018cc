/*
 * Hosts two DeviceControlFragment pages, one grouped by room and one by type, in a ViewPager under
 * a fixed tab strip. onCreate builds the pages and the pager adapter once. onViewCreated attaches
 * them to the freshly inflated view and links the tabs to the pager. titleList and fragmentList
 * share the same index order.
 */
package com.cyterel.smarthomemvp.task.main.device.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.FragmentMvpDeviceBinding
import com.cyterel.smarthomemvp.base.BaseFragment
import com.cyterel.smarthomemvp.task.main.device.adapter.ListFragmentPagerAdapter

/**
 * 设备操作的主fragment 主要容纳二级fragment
 */
class DeviceFragment : BaseFragment() {

    companion object {
        /**
         * Passed as the type argument to DeviceControlFragment; only 1 also reloads on room
         * changes.
         */
        const val TYPE_ROOM = 1
        const val TYPE_TYPE = 2
    }

    /**
     * Index 0 must stay the room title and index 1 the type title, matching the order of
     * fragmentList.
     */
    private val titleList = mutableListOf(
            R.string.room,
            R.string.type)

    private val fragmentList = mutableListOf<Fragment>()
    private lateinit var adapter: ListFragmentPagerAdapter

    private lateinit var binding: FragmentMvpDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentList.add(DeviceControlFragment.newInstance(TYPE_ROOM))
        fragmentList.add(DeviceControlFragment.newInstance(TYPE_TYPE))
        // Uses childFragmentManager because the pages are nested inside this fragment.
        adapter = ListFragmentPagerAdapter(activity!!,childFragmentManager,fragmentList,titleList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMvpDeviceBinding.inflate(inflater).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabTitle.tabMode = TabLayout.MODE_FIXED
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[0]))
        binding.tabTitle.addTab(binding.tabTitle.newTab().setText(titleList[1]))
        binding.viewPager.adapter = adapter
        // Links tab selection and page swipes so each one follows the other.
        binding.tabTitle.setupWithViewPager(binding.viewPager)
    }
}
