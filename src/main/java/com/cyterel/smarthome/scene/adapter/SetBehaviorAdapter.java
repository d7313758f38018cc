/*
 * Shows devices grouped by room for picking a single device, with one grid per room row built from
 * childDatas under the room's id. The picked id is kept in dev_id and read by the inner grid
 * adapter while it binds each cell. setSelectId stores a new id and calls notifyDataSetChanged,
 * which rebinds the rooms and builds fresh grids that mark the new device. Taps and long presses
 * in a grid pass the tapped Device to the inherited itemClickListener.
 */
package com.cyterel.smarthome.scene.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;
import java.util.Map;

public class SetBehaviorAdapter extends BaseDeviceListAdapter {

    private List<Room> roomGroupDatas;
    private String dev_id;
    public SetBehaviorAdapter(Context context, List<Room> roomGroupDatas, Map<String, List<Device>> childDatas, String dev_id) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
        // A null id is stored as an empty string, which matches only a device whose id is empty.
        this.dev_id = dev_id == null ? "" : dev_id;
    }

    @Override
    public int getCount() {
        return roomGroupDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return roomGroupDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void getView(final int position, GroupViewHolder holder) {
        Room room = roomGroupDatas.get(position);
        holder.tv_name.setText(room.getMc());
        // Map lookup by room id. A room with no entry hands a null list to the grid adapter.
        final List<Device> deviceList = childDatas.get(room.getRoom_id());
        BehaviorGridAdapter adapter = new BehaviorGridAdapter(context, deviceList);
        holder.gv_item_list.setAdapter(adapter);

        holder.iv_all_open.setVisibility(View.GONE);
        holder.iv_all_close.setVisibility(View.GONE);

        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onClick(device);
                }
            }
        });
        holder.gv_item_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onLongClick(device);
                }
                // Returning true consumes the long press, so the grid does not also deliver a
                // click for it.
                return true;
            }
        });
    }

    public void setSelectId(String device_id){
        this.dev_id = device_id;
        notifyDataSetChanged();
    }

    private class BehaviorGridAdapter extends BaseDeviceGridAdapter {
        public BehaviorGridAdapter(Context context, List<Device> deviceDatas) {
            super(context, deviceDatas);
        }

        @Override
        public void getView(int position, GridViewHolder holder) {
            Device device = deviceDatas.get(position);
            // The device whose id equals dev_id gets flag 1 in setSceneDeviceIcon, and every other
            // device gets flag 0.
            if (device.getDev_id().equals(dev_id)) {
                DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
            } else {
                DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 0, context);
            }
            holder.tv_name.setText(device.getDev_mc());
        }
    }
}
