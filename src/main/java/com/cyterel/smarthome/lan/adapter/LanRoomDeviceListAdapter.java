/*
 * Lists rooms as groups, each with a grid of its devices. The devices come from childDatas, keyed
 * by the room's name. Each bind wires that room's all-on and all-off buttons and forwards grid
 * taps and long presses to the base class's itemClickListener.
 */
package com.cyterel.smarthome.lan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.DeviceGridAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;
import java.util.Map;

public class LanRoomDeviceListAdapter extends BaseDeviceListAdapter {

    private List<Room> roomGroupDatas;

    /**
     * The context, child map and mode are stored in fields inherited from BaseDeviceListAdapter,
     * which getView reads on every bind.
     */
    public LanRoomDeviceListAdapter(Context context, List<Room> roomGroupDatas, Map<String, List<Device>> childDatas, int mode) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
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
    public void getView(int position, GroupViewHolder groupViewHolder) {
        // Children are looked up by room name (getMc), so two rooms with the same name show the
        // same device list.
        Room roomGroupData = roomGroupDatas.get(position);
        groupViewHolder.tv_name.setText(roomGroupData.getMc());
        final List<Device> deviceList = childDatas.get(roomGroupData.getMc());
        // A new grid adapter is built on every bind, so a recycled holder always shows the current
        // room's devices rather than a previous room's.
        groupViewHolder.gridAdapter = new DeviceGridAdapter(context, deviceList, mode);
        groupViewHolder.gv_item_list.setAdapter(groupViewHolder.gridAdapter);
        // The listeners capture this bind's deviceList, and rebinding a holder replaces them, so
        // the buttons act on the room currently shown.
        groupViewHolder.iv_all_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceControlUtils.allOpenOrClose(deviceList, true);
            }
        });
        groupViewHolder.iv_all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceControlUtils.allOpenOrClose(deviceList, false);
            }
        });
        groupViewHolder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps are ignored; the grid position indexes directly into
                // this room's device list.
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onClick(device);
                }
            }
        });
        groupViewHolder.gv_item_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onLongClick(device);
                }
                // Returning true consumes the long press, so a separate item click is not
                // delivered for the same gesture.
                return true;

            }
        });
    }
}
