/*
 * Renders one row per device type for a binding screen, with a label and a BindGridAdapter grid of
 * that type's devices built with mxList. The bulk on/off icons are hidden, and taps and long taps
 * on grid cells are passed to the inherited itemClickListener as the tapped Device.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.entity.Device;

import java.util.List;
import java.util.Map;

public class TypeDeviceBindAdapter extends BaseDeviceListAdapter {

	/**
	 * Sets the row order; each entry is a key into childDatas and also the name of the string
	 * resource used as the row label.
	 */
	private List<String> typeGroupDatas;

	private List<BindMX> mxList;

	public TypeDeviceBindAdapter(Context context, List<String> typeGroupDatas,
			Map<String, List<Device>> childDatas, List<BindMX> mxList) {
		this.context = context;
		this.typeGroupDatas = typeGroupDatas;
		this.childDatas = childDatas;
		this.mxList = mxList;
	}

	@Override
	public int getCount() {
		return typeGroupDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return typeGroupDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void getView(int position, GroupViewHolder holder) {
		String type = typeGroupDatas.get(position);
		// getIdentifier returns 0 when no string resource has this name, which selects the
		// R.string.unknown fallback below.
		int resId = context.getResources().getIdentifier(type, "string",
				context.getPackageName());
		if (resId == 0){
			holder.tv_name.setText(R.string.unknown);
		}else{
			holder.tv_name.setText(resId);
		}
		final List<Device> deviceList = childDatas.get(type);
		final BindGridAdapter adapter = new BindGridAdapter(context, deviceList,1,mxList);
		holder.gv_item_list.setAdapter(adapter);
		holder.iv_all_open.setVisibility(View.GONE);
		holder.iv_all_close.setVisibility(View.GONE);
		holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				if (itemClickListener != null) {
					// This position is the grid cell, not the row, and indexes the same deviceList
					// the grid adapter was given.
					Device device = deviceList.get(position);
					itemClickListener.onClick(device);
				}
			}
		});
		holder.gv_item_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (itemClickListener != null) {
					Device device = deviceList.get(position);
					itemClickListener.onLongClick(device);
				}
				// Returning true marks the long press as consumed, so the grid does not also
				// deliver a click for it.
				return true;
			}
		});
	}
}
