/*
 * Shows the devices for one grouping type in a three-column grid, where each group can be
 * expanded. The type comes from the fragment arguments. The presenter is attached in onCreate and
 * detached in onDestroy. It loads the list in onViewCreated and again on every resume, and hands
 * the results back through updateList, updateSingleDeviceStatus and the other view callbacks. The
 * expandable item manager wraps the adapter and turns flat positions into group and child
 * positions for span sizing. The bus is registered only between onResume and onPause.
 */
package com.cyterel.smarthomemvp.task.main.device.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.cyterel.smarthome.databinding.FragmentMvpDeviceControlBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.base.BaseFragment
import com.cyterel.smarthomemvp.task.main.device.DeviceControlFragmentContract
import com.cyterel.smarthomemvp.task.main.device.DeviceControlFragmentPresenter
import com.cyterel.smarthomemvp.task.main.device.adapter.DeviceControlAdapter
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

/**
 * 设备控制界面底下的fragment
 */
class DeviceControlFragment : BaseFragment(), DeviceControlFragmentContract.View {

    /**
     * Created with the fragment, but it can call back into this view only between attachView in
     * onCreate and detachView in onDestroy.
     */
    var mDeviceControlPresenter = DeviceControlFragmentPresenter()

    /**
     * The default is overwritten in onCreate; DeviceFragment passes 1 for rooms or 2 for types.
     */
    private var type: Int = 1

    /**
     * The adapter built in onViewCreated receives whichever manager is current, so it is replaced
     * after each release.
     */
    private var expMgr = RecyclerViewExpandableItemManager(null)

    private lateinit var adapter: DeviceControlAdapter

    private lateinit var binding: FragmentMvpDeviceControlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDeviceControlPresenter.attachView(this)
        // Throws if the fragment was created without arguments, so create it through newInstance.
        type = arguments!!.getInt("type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMvpDeviceControlBinding.inflate(inflater).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty; groups arrive later through updateList when the presenter finishes
        // loading.
        adapter = DeviceControlAdapter(mContext, mutableListOf(), type, expMgr)
        adapter.setHasStableIds(true)
        expMgr.setDefaultGroupsExpandedState(true)
        val manager = GridLayoutManager(activity, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position of -1 means no position, so it falls back to a single cell.
                return if (position != -1) {
                    // Converts the flat adapter position into a packed group/child position; a
                    // child index of -1 marks a group row.
                    val packedPosition = expMgr.getExpandablePosition(position)
                    // 组头占满一行，子项占一格
                    if (RecyclerViewExpandableItemManager.getPackedPositionChild(packedPosition) == -1) {
                        3
                    } else {
                        1
                    }
                } else {
                    1
                }
            }
        }
        binding.rcvDeviceList.layoutManager = manager
        // The RecyclerView gets the manager's wrapped adapter, not DeviceControlAdapter directly.
        binding.rcvDeviceList.adapter = expMgr.createWrappedAdapter(adapter)
        (binding.rcvDeviceList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        expMgr.attachRecyclerView(binding.rcvDeviceList)


        mDeviceControlPresenter.initDeviceList(mContext, type)
    }

    override fun onResume() {
        mDeviceControlPresenter.registerBus()
        // Reloads each time the fragment resumes, right after the bus is registered.
        mDeviceControlPresenter.initDeviceList(mContext, type)
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
        mDeviceControlPresenter.unregisterBus()
    }

    override fun onDestroyView() {
        expMgr.release()
        // A fresh manager lets a recreated view attach again in onViewCreated.
        expMgr = RecyclerViewExpandableItemManager(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores type in the arguments so onCreate can read it back, including after the fragment
         * is recreated.
         */
        fun newInstance(type: Int): DeviceControlFragment {
            val deviceControlFragment = DeviceControlFragment()
            val bundle = Bundle(1)
            bundle.putInt("type", type)
            deviceControlFragment.arguments = bundle
            return deviceControlFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDeviceControlPresenter.detachView()
    }

    override fun updateList(list: List<DeviceControlGroup>) = adapter.updateList(list)

    override fun updateDeviceList() = mDeviceControlPresenter.initDeviceList(mContext, type)

    override fun updateRoomList() {
        // Room changes trigger a reload only for the room grouping (type 1).
        if (type == 1) {
            mDeviceControlPresenter.initDeviceList(mContext, type)
        }
    }

    /**
     * Updates one device through the adapter instead of reloading the whole list.
     */
    override fun updateSingleDeviceStatus(device: Device) = adapter.updateDevice(device, expMgr)

}
