/*
 * Base fragment that inflates the device-control layout and shows the subclass's adapter in a
 * three-column grid. onViewCreated calls initAdapter before attaching the adapter, so subclasses
 * must assign adapter there; if it stays null, the grid shows no items.
 */
package com.cyterel.smarthomemvp.task.chooseDevice

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.databinding.FragmentMvpDeviceControlBinding
import com.cyterel.smarthomemvp.base.BaseFragment

abstract class ChooseCameraFragment : BaseFragment() {
    protected lateinit var binding: FragmentMvpDeviceControlBinding
    protected var adapter: ChooseCameraAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be set here because onViewCreated reads it.
        binding = FragmentMvpDeviceControlBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        binding.rcvDeviceList.layoutManager = GridLayoutManager(activity, 3)
        binding.rcvDeviceList.adapter = adapter
    }

    abstract fun initAdapter()
}
