/*
 * Draws device grid cells whose content depends on a page mode, with an editing flag that shows
 * delete buttons in mode 2.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.View;

import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;

/**
 * 某个房间下或者设备列表的Device的GridAdapter
 */
public class DeviceGridAdapter extends BaseDeviceGridAdapter {
    /**
     * 页面模式
     */
    private int mode;
    /**
     * 是否处于编辑状态
     */
    private boolean editing = false;

    public DeviceGridAdapter(Context context, List<Device> datas, int mode) {
        super(context, datas);
        this.mode = mode;
    }

    @Override
    public void getView(final int position, GridViewHolder holder) {
        Device device = deviceDatas.get(position);
        // Modes 3 and 4 show only a style-1 scene icon; other modes let setDeviceIcon fill the
        // icon along with the data image and text.
        if (mode == 3 || mode == 4) {
            DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
        } else {
            DeviceControlUtils.setDeviceIcon(device, holder.iv_icon, holder.iv_data, holder.tv_data, context);
        }
        holder.tv_name.setText(device.getDev_mc());
        // Only mode 1 shows the room line; other modes leave it as the layout set it.
        if (mode == 1) {
            holder.tv_room.setText(device.getRoom_mc());
            holder.tv_room.setVisibility(View.VISIBLE);
        }
        if (mode == 2) {
            if (editing) {
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
            }
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Redraws at once so every visible cell picks up the new delete-button state.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }
}
