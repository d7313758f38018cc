/*
 * Shows devices grouped by room for building scene triggers, with one grid per room row built from
 * childDatas under the room's id. isSelect finds the sta of the trigger whose mac and port match a
 * device. The grid adapter uses that sta and the device type to choose icon flag 1 or 0 and the
 * label in tv_room. Taps and long presses pass the cell's Device to the inherited
 * itemClickListener.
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
import com.cyterel.smarthome.scene.entity.Trigger;

import java.util.List;
import java.util.Map;

public class SetTriggerAdapter extends BaseDeviceListAdapter {

    private List<Room> roomGroupDatas;
    /**
     * Read by isSelect each time a cell binds, so changes appear after the rooms are rebound.
     */
    private List<Trigger> triggers;

    public SetTriggerAdapter(Context context, List<Room> roomGroupDatas, Map<String, List<Device>> childDatas, List<Trigger> triggers) {
        this.context = context;
        this.roomGroupDatas = roomGroupDatas;
        this.childDatas = childDatas;
        this.triggers = triggers;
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
        // A fresh grid adapter is made per bind, and its cells look up triggers through the outer
        // isSelect.
        TriggerGridAdapter adapter = new TriggerGridAdapter(context, deviceList, triggers);
        holder.gv_item_list.setAdapter(adapter);

        holder.iv_all_open.setVisibility(View.GONE);
        holder.iv_all_close.setVisibility(View.GONE);

        holder.gv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // position is the cell index within this room's grid and shadows the room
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
                // Consuming the long press keeps the grid from also delivering a click for it.
                return true;
            }
        });
    }

    private class TriggerGridAdapter extends BaseDeviceGridAdapter {
        private List<Trigger> triggers;

        public TriggerGridAdapter(Context context, List<Device> deviceDatas, List<Trigger> triggers) {
            super(context, deviceDatas);
            this.triggers = triggers;
        }

        @Override
        public void getView(int position, GridViewHolder holder) {
            Device device = deviceDatas.get(position);
            String select = isSelect(device);
            // No matching trigger, or an empty sta, leaves the cell unselected. INVISIBLE hides
            // the label but keeps its space.
            if (select == null || select.equals("")) {
                DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 0, context);
                holder.tv_room.setVisibility(View.INVISIBLE);
            }else {
                // The contains check runs first, so a type containing LOCK never reaches the exact
                // ZT_HWGY test. For locks, any non-empty sta shows the same label.
                if (device.getType().contains("LOCK")) {
                    //门锁
                    DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                    holder.tv_room.setText(R.string.open_lock);
                    holder.tv_room.setVisibility(View.VISIBLE);
                } else if (device.getType().equals("ZT_HWGY")){
                    // 人体感应
                    if (select.equals("01")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        holder.tv_room.setText(R.string.someone);
                        holder.tv_room.setVisibility(View.VISIBLE);
                    } else if (select.equals("00")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        holder.tv_room.setText(R.string.no_one);
                        holder.tv_room.setVisibility(View.VISIBLE);
                    } else if (select.equals("all")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        // For all, both resource strings are read and joined with a slash, giving
                        // text of the form someone/no_one.
                        holder.tv_room.setText(context.getString(R.string.someone) + "/" + context.getString(R.string.no_one));
                        holder.tv_room.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other device types follow the same 01, 00 and all pattern with their open,
                    // close and open_or_close labels. As in the ZT_HWGY branch, a sta outside
                    // those three sets neither icon nor label.
                    if (select.equals("01")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        holder.tv_room.setText(R.string.open);
                        holder.tv_room.setVisibility(View.VISIBLE);
                    } else if (select.equals("00")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        holder.tv_room.setText(R.string.close);
                        holder.tv_room.setVisibility(View.VISIBLE);
                    } else if (select.equals("all")) {
                        DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                        holder.tv_room.setText(R.string.open_or_close);
                        holder.tv_room.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The name is set in every case, after whichever branch ran.
            holder.tv_name.setText(device.getDev_mc());
        }
    }

    /**
     * Linear scan that returns the sta of the first trigger with the same mac and port as the
     * device, or null when none matches. For example, a device matching a trigger with sta 01 gets
     * 01, and the grid then shows the open label.
     */
    public String isSelect(Device device){
        for (int i = 0; i < triggers.size(); i++) {
            Trigger trigger = triggers.get(i);
            if (device.getDev_mac().equals(trigger.getMac()) && device.getDev_port().equals(trigger.getPort())) {
                return trigger.getSta();
            }
        }
        return  null;
    }
}
