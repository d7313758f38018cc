/*
 * Lists rooms as groups, each showing the room name and a grid of that room's devices built by
 * BindGridAdapter together with the shared mxList. It implements getView(int, GroupViewHolder)
 * from BaseDeviceListAdapter and fills the inherited context and childDatas fields in its
 * constructor. The group-wide open and close buttons are hidden. Clicks and long clicks on a grid
 * cell are forwarded to the inherited itemClickListener as the tapped Device.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;

import java.util.List;
import java.util.Map;

public class RoomDeviceBindAdapter extends BaseDeviceListAdapter {

    /**
     * Its order sets the group positions; each room's id is the key into childDatas.
     */
    private List<Room> roomGroupDatas;
    /**
     * Handed unchanged to every room's BindGridAdapter.
     */
    private List<BindMX> mxList;

    public RoomDeviceBindAdapter(Context context, List<Room> roomGroupDatas,
            Map<String, List<Device>> childDatas, List<BindMX> mxList) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
        this.mxList = mxList;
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
        // A room with no entry in childDatas gives a null list here, which is passed on to the
        // grid adapter as is.
        final List<Device> deviceList = childDatas.get(room.getRoom_id());
        // A fresh grid adapter is built on every bind, so each grid always shows the current
        // contents of childDatas.
        BindGridAdapter adapter = new BindGridAdapter(context, deviceList, 0, mxList);
        holder.gv_item_list.setAdapter(adapter);
        holder.iv_all_open.setVisibility(View.GONE);
        holder.iv_all_close.setVisibility(View.GONE);
        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // This position is the cell index inside the room's grid, shadowing the group
                    // position, and it indexes that room's deviceList.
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
                // Returning true marks the long press as consumed, so no ordinary click is
                // delivered for it.
                return true;
            }

        });
    }
}
