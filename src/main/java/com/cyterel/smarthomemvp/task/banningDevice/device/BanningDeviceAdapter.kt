/*
 * Lists devices in expandable room groups through ChooseDeviceAdapter and marks each device whose
 * id is in a local banned set with a banned label and an "_OFF" icon. Devices outside the set get
 * an "_ON" icon. updateBannedList replaces the set. banDevice and remoteBan add or remove one id,
 * and each change redraws the whole list.
 */
package com.cyterel.smarthomemvp.task.banningDevice.device

import android.content.Context
import android.view.View

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceAdapter
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseDeviceViewHolder
import com.cyterel.smarthomemvp.task.main.device.entity.DeviceControlGroup

import java.util.Locale

class BanningDeviceAdapter(context: Context, data: MutableList<DeviceControlGroup>, manager: RecyclerViewExpandableItemManager) : ChooseDeviceAdapter(context, data, 1 , manager) {
	/**
	 * Holds device ids. banDevice never adds the same id twice, but updateBannedList copies its
	 * input as given.
	 */
	private val banningIds = mutableListOf<String>()


	override fun handleChild(holder: ChooseDeviceViewHolder, device: Device, viewType: Int) {
		// The label text is set on every bind. Only its visibility depends on the ban. INVISIBLE
		// keeps the label's space in the row.
		holder.binding.tvRoom.setText(R.string.banned)
		val prefix: String
		if (banningIds.contains(device.dev_id)) {
			holder.binding.tvRoom.visibility = View.VISIBLE
			prefix = "_OFF"
		} else {
			holder.binding.tvRoom.visibility = View.INVISIBLE
			prefix = "_ON"
		}
		// A pic of "Kg_Lig" on a banned device gives "kg_lig_off". Locale.ENGLISH keeps the
		// lowercasing independent of the device locale. getIdentifier returns 0 when no drawable
		// has that name.
		val drawId = MyApplication.getInstance().resources.getIdentifier((device.pic + prefix).lowercase(Locale.ENGLISH),
			  "drawable", MyApplication.getInstance().packageName)
		if (drawId != 0) {
			holder.binding.ivIcon.setImageResource(drawId)
		} else {
			holder.binding.ivIcon.setImageResource(R.drawable.kg_lig_on)
		}
		holder.binding.tvName.text = device.dev_mc
	}

	fun updateBannedList(ids: List<String>) {
		banningIds.clear()
		banningIds.addAll(ids)
		notifyDataSetChanged()
	}

	fun banDevice(devId: String) {
		// If the id is already present, nothing changes and no redraw happens.
		if (!banningIds.contains(devId)) {
			banningIds.add(devId)
			notifyDataSetChanged()
		}
	}

	fun remoteBan(devId: String) {
		// If the id is absent, nothing changes and no redraw happens.
		if (banningIds.contains(devId)) {
			banningIds.remove(devId)
			notifyDataSetChanged()
		}
	}

}
