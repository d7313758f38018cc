/*
 * Shows a list of devices as grid cells, sorting that list once when built and leaving each cell's
 * content to subclasses. getView inflates or reuses an item_device cell, gets its view holder from
 * the view tag, then passes the position and holder to the abstract getView(int, GridViewHolder).
 * The adapter keeps the caller's list object itself, so both the sort and update change that
 * shared list in place.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device的文件的GridAdapter的基类
 */
public abstract class BaseDeviceGridAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; the constructor sorts it and update refills it.
     */
    protected List<Device> deviceDatas;
    protected Context context;

    public BaseDeviceGridAdapter(Context context, List<Device> deviceDatas) {
        this.context = context;
        this.deviceDatas = deviceDatas;
        // Sorts the caller's list in place by Device's natural order, so the list must not be
        // null; lists later passed to update are not sorted again.
        Collections.sort(deviceDatas);
    }

    @Override
    public int getCount() {
        return deviceDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different device once update changes
        // the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
            holder = new GridViewHolder(convertView);
        } else {
            // Every view this adapter inflates gets its tag from the GridViewHolder constructor,
            // so the cast finds a holder.
            holder = (GridViewHolder) convertView.getTag();
        }
        // Reused cells keep the values of the position they last showed, so a subclass must set
        // each field it changes in every branch.
        getView(position, holder);
        return convertView;
    }

    /**
     * Clears and refills the same list object, so any other holder of that list sees the new
     * contents. The incoming contents are copied before clearing, so passing the adapter's own list keeps them.
     */
    public void update(List<Device> list) {
        List<Device> copy = new ArrayList<Device>(list);
        deviceDatas.clear();
        deviceDatas.addAll(copy);
        this.notifyDataSetChanged();
    }

    public abstract void getView(int position, GridViewHolder holder);

    public class GridViewHolder {
        /**
         * 设备图标
         */
        public ImageView iv_icon;
        /**
         * 设备数据
         */
        public ImageView iv_data;
        /**
         * 设备数据
         */
        public TextView tv_data;
        /**
         * 设备名称
         */
        public TextView tv_name;
        /**
         * 设备所属房间
         */
        public TextView tv_room;
        /**
         * 删除按钮
         */
        public ImageView iv_delete;
        /**
         * 信号按钮
         */
        public ImageView iv_signal;

        public GridViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_data = (ImageView) view.findViewById(R.id.iv_data);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_room = (TextView) view.findViewById(R.id.tv_room);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_signal = (ImageView) view.findViewById(R.id.iv_signal);
            // Storing the holder as the tag lets getView skip these lookups when a cell is reused.
            view.setTag(this);
        }
    }
}
