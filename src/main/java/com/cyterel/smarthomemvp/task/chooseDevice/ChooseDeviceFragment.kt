/*
 * Abstract fragment that shows a device list as a three-column grid of expandable groups;
 * subclasses fill in the adapter through initAdapter and the data through initData. onCreate
 * attaches the presenter and registers it on the event bus, and onDestroy undoes both.
 * onViewCreated wraps the adapter in an expandable item manager before binding it to the
 * RecyclerView. onDestroyView releases the manager and the wrapped adapters, so a recreated view
 * starts fresh.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.cyterel.smarthome.databinding.FragmentMvpDeviceControlBinding
import com.cyterel.smarthomemvp.base.BaseFragment

/**
 * 选择设备Fragment
 */
abstract class ChooseDeviceFragment : BaseFragment(), ChooseDeviceFragmentContract.View {

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    protected lateinit var binding: FragmentMvpDeviceControlBinding

    protected var adapter: ChooseDeviceAdapter? = null

    protected var expMgr: RecyclerViewExpandableItemManager? = null

    protected var type = 1

    var mChooseDeviceFragmentPresenter: ChooseDeviceFragmentPresenter = ChooseDeviceFragmentPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mChooseDeviceFragmentPresenter.attachView(this)
        mChooseDeviceFragmentPresenter.registerBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMvpDeviceControlBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing null restores no saved expansion state; built before initAdapter runs.
        expMgr = RecyclerViewExpandableItemManager(null)
        initAdapter()
        // If initAdapter leaves adapter null, grid setup is skipped but initData still runs.
        if (adapter != null) {
            adapter!!.setHasStableIds(true)

            // Every group starts expanded.
            expMgr!!.setDefaultGroupsExpandedState(true)
            val manager = GridLayoutManager(activity, 3)

            // group headers span the full row, children take one cell each
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == RecyclerView.NO_POSITION)
                        1
                    else
                        if (RecyclerViewExpandableItemManager.getPackedPositionChild(expMgr!!.getExpandablePosition(position)) == -1)
                            3
                        else
                            1
                }
            }
            binding.rcvDeviceList.layoutManager = manager

            // The RecyclerView holds the wrapper, not adapter itself; onDestroyView releases this
            // chain.
            binding.rcvDeviceList.adapter = expMgr!!.createWrappedAdapter(adapter!!)

            val animator = binding.rcvDeviceList.itemAnimator as SimpleItemAnimator

            // Turns off the fade that would otherwise play when an item changes.
            animator.supportsChangeAnimations = false
            expMgr!!.attachRecyclerView(binding.rcvDeviceList)
        }

        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (expMgr != null) {
            // Nulled after release, so the next onViewCreated builds a new manager.
            expMgr!!.release()
            expMgr = null
        }

        if (binding.rcvDeviceList.adapter != null) {
            // Releases each layer of the wrapper chain created in onViewCreated.
            WrapperAdapterUtils.releaseAll(binding.rcvDeviceList.adapter)
            binding.rcvDeviceList.adapter = null
        }

        if (binding.rcvDeviceList != null) {
            binding.rcvDeviceList.itemAnimator = null
            binding.rcvDeviceList.adapter = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mChooseDeviceFragmentPresenter.detachView()
        mChooseDeviceFragmentPresenter.unregisterBus()
    }

    abstract fun initData()

    abstract fun initAdapter()
}
