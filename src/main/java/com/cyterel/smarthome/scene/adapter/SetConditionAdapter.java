/*
 * Shows devices grouped by room for building scene conditions, with one grid per room row built
 * from childDatas under the room's id. All grids share the conditions list. A cell counts as
 * chosen when some Condition has the same mac and port as its device. Chosen cells get icon flag 1
 * and a tv_room label taken from the condition's sta code, and all other cells get flag 0. Taps
 * and long presses pass the cell's Device to the inherited itemClickListener.
 */
package com.cyterel.smarthome.scene.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.scene.entity.Condition;

import java.util.List;
import java.util.Map;

public class SetConditionAdapter extends BaseDeviceListAdapter {

    private List<Room> roomGroupDatas;
    /**
     * Held by reference and handed to each grid adapter, so edits to this list show once the rooms
     * are rebound.
     */
    private List<Condition> conditions;

    public SetConditionAdapter(Context context, List<Room> roomGroupDatas, Map<String, List<Device>> childDatas, List<Condition> conditions) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
        this.conditions = conditions;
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
        final List<Device> deviceList = childDatas.get(room.getRoom_id());
        // A new grid adapter is made on every bind, so each rebind picks up the current
        // conditions.
        ConditionGridAdapter adapter = new ConditionGridAdapter(context, deviceList, conditions);
        holder.gv_item_list.setAdapter(adapter);

        holder.iv_all_open.setVisibility(View.GONE);
        holder.iv_all_close.setVisibility(View.GONE);

        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // position here is the cell index within this room's grid, not the room
                    // position.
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
                return true;
            }
        });
    }

    private class ConditionGridAdapter extends BaseDeviceGridAdapter {
        List<Condition> conditions;

        public ConditionGridAdapter(Context context, List<Device> deviceDatas, List<Condition> conditions) {
            super(context, deviceDatas);
            this.conditions = conditions;
        }

        @Override
        public void getView(int position, GridViewHolder holder) {
            Device device = deviceDatas.get(position);
            holder.tv_name.setText(device.getDev_mc());
            // The first condition matching both mac and port decides the cell, and the return
            // stops the loop. Reaching the end of the loop means nothing matched.
            for (int i = 0; i < conditions.size(); i++) {
                Condition condition = conditions.get(i);
                if (device.getDev_mac().equals(condition.getMac()) && device.getDev_port().equals(condition.getPort())) {
                    DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                    holder.tv_room.setVisibility(View.VISIBLE);
                    // Any type containing LOCK takes this branch. Each of four sta codes picks its
                    // own door label, and any other code sets no text.
                    if (device.getType().contains("LOCK")){
                        if (condition.getSta().equals("850100")){
                            holder.tv_room.setText(R.string.work_when_door_open);
                        }else if (condition.getSta().equals("850305")){
                            holder.tv_room.setText(R.string.work_when_door_close);
                        }else if (condition.getSta().equals("850306")){
                            holder.tv_room.setText(R.string.work_when_door_lock);
                        }else if (condition.getSta().equals("850307")){
                            holder.tv_room.setText(R.string.work_when_door_back_lock);
                        }

                    }else {
                        // For other devices only 00 picks the close label. Any other sta, such as
                        // 01, picks the open label.
                        if (condition.getSta().equals("00")) {
                            holder.tv_room.setText(R.string.work_when_device_close);
                        } else {
                            holder.tv_room.setText(R.string.work_when_device_open);
                        }
                    }
                    return;
                }
            }
            // Reached only when no condition matches, so the cell gets flag 0.
            DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 0, context);
        }
    }
}
