/*
 * Lists rooms as groups, each with a grid of that room's devices for managing them. For each room
 * row, getView finds that room's device list in childDatas by room id, builds a ManagerGridAdapter
 * over it and sends taps and long presses to the shared itemClickListener. The inner adapter draws
 * each device with its icon, a hidden-device mark and a signal-strength image.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;
import java.util.Map;

/**
 * 设备管理分房间Adapter
 */
public class DeviceManagerAdapter extends BaseDeviceListAdapter {
    /**
     * Sets the row order; childDatas must hold a list under the id of every room here.
     */
    private List<Room> roomGroupDatas;

    public DeviceManagerAdapter(Context context, List<Room> groupDatas, Map<String, List<Device>> childDatas) {
        this.context = context;
        this.roomGroupDatas = groupDatas;
        this.childDatas = childDatas;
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
        Room group = roomGroupDatas.get(position);
        holder.tv_name.setText(group.getMc());
        // A missing key gives null, which the grid adapter's constructor cannot sort, so each room
        // needs a list, even an empty one.
        final List<Device> deviceList = childDatas.get(group.getRoom_id());
        // A new grid adapter is built on each bind; its constructor sorts deviceList in place, so
        // the positions the listeners below receive index the same order the grid shows.
        ManagerGridAdapter gridAdapter = new ManagerGridAdapter(context, deviceList);
        holder.gv_item_list.setAdapter(gridAdapter);
        // This screen hides the group buttons whatever the mode.
        holder.iv_all_open.setVisibility(View.GONE);
        holder.iv_all_close.setVisibility(View.GONE);
        //点击设备
        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onClick(device);
                }
            }
        });
        //长按设备
        holder.gv_item_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    Device device = deviceList.get(position);
                    itemClickListener.onLongClick(device);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    private class ManagerGridAdapter extends BaseDeviceGridAdapter {
        public ManagerGridAdapter(Context context, List<Device> datas) {
            super(context, datas);
        }

        @Override
        public void getView(int position, GridViewHolder holder) {
            Device device = deviceDatas.get(position);
            //设置设备图标
            DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
            holder.tv_name.setText(device.getDev_mc());
            // A level of "-1" adds the hide_sign mark; getLevel must not return null.
            if (device.getLevel().equals("-1")) {
                holder.iv_data.setBackgroundResource(R.drawable.hide_sign);
                holder.iv_data.setVisibility(View.VISIBLE);
            } else {
                holder.iv_data.setVisibility(View.GONE);
            }
            //信号
            holder.iv_signal.setVisibility(View.VISIBLE);
            int signal = device.getSignal();
            Log.i("new log", "signal == " + signal);
            // The visibility reset just above matters because this branch sets INVISIBLE and a
            // reused cell would keep it. Past -1, the values 60, 80 and 100 split signals into
            // signal1 to signal4; 75 is neither -1 nor under 60 but is under 80, so it shows
            // signal2.
            if (signal == -1) {
                holder.iv_signal.setVisibility(View.INVISIBLE);
            } else if (signal < 60) {
                holder.iv_signal.setImageResource(R.drawable.signal1);
            } else if (signal < 80) {
                holder.iv_signal.setImageResource(R.drawable.signal2);
            } else if (signal < 100) {
                holder.iv_signal.setImageResource(R.drawable.signal3);
            } else {
                holder.iv_signal.setImageResource(R.drawable.signal4);
            }
        }
    }
}
