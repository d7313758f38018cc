/*
 * Fills grid cells for devices and gives those that match a binding entry in mxList a different
 * icon style.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.View;

import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;

public class BindGridAdapter extends BaseDeviceGridAdapter {
    private List<BindMX> mxList;
    private int mode;

    public BindGridAdapter(Context context, List<Device> datas, int mode, List<BindMX> mxList) {
        super(context, datas);
        this.mode = mode;
        this.mxList = mxList;
    }

    @Override
    public void getView(int position, GridViewHolder holder) {
        Device device = deviceDatas.get(position);
        holder.tv_name.setText(device.getDev_mc());
        // Mode 0 uses INVISIBLE rather than GONE, so the room line keeps its space and the cells
        // keep one height.
        if(mode == 0) {
            holder.tv_room.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_room.setVisibility(View.VISIBLE);
            holder.tv_room.setText(device.getRoom_mc());
        }
        // Icon style 2 is passed for a bound device and style 0 for an unbound one.
        if(isSelect(device)){
            DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 2, context);
        }else{
            DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 0, context);
        }
    }

    /**
     * Linear scan of mxList; a device is selected only if one entry matches its mac, port and type
     * all at once, so an entry with the same mac and port but another type gives false.
     */
    public boolean isSelect(Device dev){
        for(int i=0; i<mxList.size(); i++) {
            BindMX mx = mxList.get(i);
            if(mx.getMac().equals(dev.getDev_mac()) && mx.getPort().equals(dev.getDev_port()) && mx.getType().equals(dev.getType())){
                return true;
            }
        }
        return false;
    }
}
