/*
 * Lists rooms as groups, each showing the room name, a DeviceGridAdapter grid of that room's
 * devices in the given mode, and buttons to switch all of them on or off. It implements
 * getView(int, GroupViewHolder) from BaseDeviceListAdapter and fills the inherited context,
 * childDatas and mode fields. The all-on and all-off buttons call
 * DeviceControlUtils.allOpenOrClose with the room's device list. Grid clicks and long clicks reach
 * the inherited itemClickListener as the tapped Device.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;
import java.util.Map;

public class RoomDeviceListAdapter extends BaseDeviceListAdapter {

    private List<Room> roomGroupDatas;

    public RoomDeviceListAdapter(Context context, List<Room> roomGroupDatas, Map<String, List<Device>> childDatas, int mode) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
        // Stored in the inherited field and passed to every room's grid adapter.
        this.mode = mode;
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
    public void getView(int position, GroupViewHolder holder) {
        Room room = roomGroupDatas.get(position);
        holder.tv_name.setText(room.getMc());

        // Looked up by room id; a room missing from childDatas yields null, which flows into the
        // grid adapter and the group buttons.
        final List<Device> deviceList = childDatas.get(room.getRoom_id());
        // Kept on the holder so code that has the holder can reach the grid adapter currently
        // bound to that row.
        holder.gridAdapter = new DeviceGridAdapter(context, deviceList, mode);
        holder.gv_item_list.setAdapter(holder.gridAdapter);
        // Both button listeners capture this room's list, so they switch only this room's devices:
        // true for all on, false for all off.
        holder.iv_all_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceControlUtils.allOpenOrClose(deviceList, true);
            }
        });
        holder.iv_all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceControlUtils.allOpenOrClose(deviceList, false);
            }
        });
        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // The grid cell index, not the group position, selects the device.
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
                // Consuming the long press keeps a plain click from following it.
                return true;
            }

        });
    }

}
