/*
 * Renders one row per device type. Each row shows a label from the string resource named after the
 * type, or R.string.unknown, and a DeviceGridAdapter grid of that type's devices in the given
 * mode. Each row also has bulk open and close icons that pass the whole group to
 * DeviceControlUtils.allOpenOrClose. Taps and long taps on grid cells reach the inherited
 * itemClickListener as the tapped Device.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;
import java.util.Map;

public class TypeDeviceListAdapter extends BaseDeviceListAdapter {

	private List<String> typeGroupDatas;
	
	public TypeDeviceListAdapter(Context context, List<String> typeGroupDatas,
			Map<String, List<Device>> childDatas,int mode) {
		this.context = context;
		this.typeGroupDatas = typeGroupDatas;
		this.childDatas = childDatas;
		// Stored in the inherited field and passed to every grid adapter this list creates.
		this.mode = mode;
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
		Log.i("NewTypeLog","type == "+type);
		int resId = context.getResources().getIdentifier(type, "string",
				context.getPackageName());
		if (resId == 0){
			holder.tv_name.setText(R.string.unknown);
		}else{
			holder.tv_name.setText(resId);
		}
		// The listeners below capture this list, so bulk actions and taps act on the group as it
		// was when the row was bound.
		final List<Device> deviceList = childDatas.get(type);
		DeviceGridAdapter adapter = new DeviceGridAdapter(context, deviceList,mode);
		holder.gv_item_list.setAdapter(adapter);
		holder.iv_all_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// true asks to open every device in the group; the close icon below passes false
				// for the same list.
				DeviceControlUtils.allOpenOrClose(deviceList, true);
			}
		});
		holder.iv_all_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeviceControlUtils.allOpenOrClose(deviceList, false);
			}
		});
		holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (itemClickListener != null) {
					// position is the grid cell here and indexes deviceList, the list the grid
					// displays.
					Device device = deviceList.get(position);
					itemClickListener.onClick(device);
				}
			}
		});

		holder.gv_item_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (itemClickListener != null) {
					Device device = deviceList.get(position);
					itemClickListener.onLongClick(device);
				}
				return true;
			}
		});
	}
}
